package com.brivofen.entegre.pro;

import java.io.Serializable;

/**
 * One row of the due-date analysis of FrmCekSenet (cheques and notes, Tipi "0".."3").
 * Tutar is SQLite number text ('.' decimals); Tarih is the due date in display form; KalanGun is
 * the number of days from today to the due date, or 1111111111 when the entry is paid.
 */
public class DataListCekSenetAnaliz implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Kod;
    private String Ad;
    private String Idkey;
    private int    Id;
    private String Tarih;
    private String Tutar;
    private String Numara;
    private String Tipi;
    private long   KalanGun;

    public DataListCekSenetAnaliz(String Kod, String Ad, String Idkey, int Id, String Tarih, String Tutar,
            String Numara, String Tipi, long KalanGun) {
        this.Kod = Kod;
        this.Ad = Ad;
        this.Idkey = Idkey;
        this.Id = Id;
        this.Tarih = Tarih;
        this.Tutar = Tutar;
        this.Numara = Numara;
        this.Tipi = Tipi;
        this.KalanGun = KalanGun;
    }

    public String getKod() { return Kod; }

    public String getAd() { return Ad; }

    public String getIdkey() { return Idkey; }

    public int getId() { return Id; }

    public String getTarih() { return Tarih; }

    public String getTutar() { return Tutar; }

    public String getNumara() { return Numara; }

    public String getTipi() { return Tipi; }

    public long getKalanGun() { return KalanGun; }
}
