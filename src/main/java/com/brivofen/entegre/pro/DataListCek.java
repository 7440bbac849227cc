package com.brivofen.entegre.pro;

import java.io.Serializable;

/**
 * One cheque row of FrmCekSenet (TBLCEKSENET, YERI CEK). Tipi "0" = our cheque, "1" = customer cheque.
 * Tutar is SQLite number text ('.' decimals); Tarih is the due date in display form; KalanGun is
 * the number of days from today to the due date, or FrmCekSenet.ODENDI when the entry is paid.
 */
public class DataListCek implements Serializable {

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

    public DataListCek(String Kod, String Ad, String Idkey, int Id, String Tarih, String Tutar,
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
