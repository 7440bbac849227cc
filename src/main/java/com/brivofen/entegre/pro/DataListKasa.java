package com.brivofen.entegre.pro;

import java.io.Serializable;

/**
 * One cash box row of FrmKasa's list (TBLKASA): code, description, status ("1" active, "0"
 * passive), IDKEY and row ID.
 */
public class DataListKasa implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Kod;
    private String Ad;
    private String Durum;
    private String Idkey;
    private int Id;

    public DataListKasa(String kod, String ad, String durum, String idkey, int id) {
        this.Kod = kod;
        this.Ad = ad;
        this.Durum = durum;
        this.Idkey = idkey;
        this.Id = id;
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
