package com.brivofen.entegre.pro;

import java.io.Serializable;

/**
 * One row of the DAT document list in FrmEvraklar. Amounts are kept in SQLite form ('.' decimal),
 * as the list adapter parses them.
 */
public class DataListEvrakDAT implements Serializable {

    private static final long serialVersionUID = 1L;

    private int    Id;
    private String Idkey;
    private String Numara;
    private String Musteri;
    private String Tarih;
    private String Aciklama;
    private String Tutar;
    private String Adet;
    private String Kalem;

    public DataListEvrakDAT(int Id, String Idkey, String Numara, String Musteri, String Tarih, String Aciklama, String Tutar, String Adet, String Kalem){
        this.Id       = Id;
        this.Idkey    = Idkey;
        this.Numara   = Numara;
        this.Musteri  = Musteri;
        this.Tarih    = Tarih;
        this.Aciklama = Aciklama;
        this.Tutar    = Tutar == null ? "" : Tutar;
        this.Adet     = Adet == null ? "" : Adet;
        this.Kalem    = Kalem == null ? "" : Kalem;
    }

    public int getId() { return Id; }
    public String getIdkey() { return Idkey; }
    public String getNumara() { return Numara; }
    public String getMusteri() { return Musteri; }
    public String getTarih() { return Tarih; }
    public String getAciklama() { return Aciklama; }
    public String getTutar() { return Tutar; }
    public String getAdet() { return Adet; }
    public String getKalem() { return Kalem; }
}
