package com.brivofen.entegre.pro;

/**
 * One customer code 4 row (TBLCARIKOD4).
 */
public class DataListMusKod4 {
    private String Kod;
    private String Ad;
    private String Durum;
    private String Idkey;
    private int Id;

    public DataListMusKod4(String Kod, String Ad, String Durum, String Idkey, int Id) {
        this.Kod = Kod;
        this.Ad = Ad;
        this.Durum = Durum;
        this.Idkey = Idkey;
        this.Id = Id;
    }

    public String getKod() {
        return Kod;
    }

    public String getAd() {
        return Ad;
    }

    public String getDurum() {
        return Durum;
    }

    public String getIdkey() {
        return Idkey;
    }

    public int getId() {
        return Id;
    }
}
