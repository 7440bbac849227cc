/*
 * Carries one customer's card and totals as fourteen values fixed by the constructor. Getters hand
 * them back unchanged, and the row does no formatting, parsing or null checks of its own.
 */
package com.brivofen.entegre.pro;

/**
 * One customer row (TBLCASABIT) of the customer list.
 */
public class DataListMusteri {
    private String Kod;
    private String Ad;
    private String Durum;
    private String Idkey;
    private int Id;
    private String Adres;
    private String Tel;
    private String Eposta;
    /**
     * Bakiye, TBorc and TAlacak are kept as text, so any sum or comparison must parse them first,
     * in whatever number format the caller used.
     */
    private String Bakiye;
    private byte[] MusResim;
    private String Cep;
    private String Web;
    private String TBorc;
    private String TAlacak;

    /**
     * Twelve of the fourteen arguments are Strings, so swapping two of them compiles without
     * error. Id is the fifth argument and the picture is the tenth.
     */
    public DataListMusteri(String Kod, String Ad, String Durum, String Idkey, int Id, String Adres, String Tel, String Eposta, String Bakiye, byte[] MusResim, String Cep, String Web, String TBorc, String TAlacak) {
        this.Kod = Kod;
        this.Ad = Ad;
        this.Durum = Durum;
        this.Idkey = Idkey;
        this.Id = Id;
        this.Adres = Adres;
        this.Tel = Tel;
        this.Eposta = Eposta;
        this.Bakiye = Bakiye;
        // The picture array is stored by reference, not copied, so later writes to the caller's
        // array show through getMusResim. It is null if null is passed.
        this.MusResim = MusResim;
        this.Cep = Cep;
        this.Web = Web;
        this.TBorc = TBorc;
        this.TAlacak = TAlacak;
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

    public String getAdres() {
        return Adres;
    }

    public String getTel() {
        return Tel;
    }

    public String getEposta() {
        return Eposta;
    }

    public String getBakiye() {
        return Bakiye;
    }

    public byte[] getMusResim() {
        return MusResim;
    }

    public String getCep() {
        return Cep;
    }

    public String getWeb() {
        return Web;
    }

    public String getTBorc() {
        return TBorc;
    }

    public String getTAlacak() {
        return TAlacak;
    }
}
