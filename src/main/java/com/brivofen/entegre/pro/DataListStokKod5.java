package com.brivofen.entegre.pro;

import java.io.Serializable;

/**
 * One stock code 5 row (TBLSTOKKOD5: GRUP_KOD, GRUP_ISIM, DURUM, IDKEY, ID).
 */
public class DataListStokKod5 implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Kod;
    private String Ad;
    private String Durum;
    private String Idkey;
    private int Id;

    public DataListStokKod5(String Kod, String Ad, String Durum, String Idkey, int Id) {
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
