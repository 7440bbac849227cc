/*
 * Holds one stock card for the list as eight values fixed by the constructor and read back by
 * getters. Nothing is parsed here, so Miktar and Fiyat stay text and must be parsed before any
 * arithmetic.
 */
package com.brivofen.entegre.pro;

import java.io.Serializable;

/**
 * One stock card row of FrmStoklar (TBLSTSABIT). Miktar and Fiyat are '.'-decimal text.
 */
public class DataListStok implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Kod;
    private String Ad;
    private String Durum;
    private String Idkey;
    private int Id;
    private byte[] StokResim;
    private String Miktar;
    private String Fiyat;

    public DataListStok(String Kod, String Ad, String Durum, String Idkey, int Id, byte[] StokResim, String Miktar, String Fiyat) {
        this.Kod = Kod;
        this.Ad = Ad;
        this.Durum = Durum;
        this.Idkey = Idkey;
        this.Id = Id;
        // The picture bytes are kept by reference and may be null. Since the row is Serializable,
        // the array is written out with it whenever the row is serialized.
        this.StokResim = StokResim;
        this.Miktar = Miktar;
        this.Fiyat = Fiyat;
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

    public byte[] getStokResim() {
        return StokResim;
    }

    public String getMiktar() {
        return Miktar;
    }

    public String getFiyat() {
        return Fiyat;
    }
}
