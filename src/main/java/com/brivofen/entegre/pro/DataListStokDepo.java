/*
 * One depot row with seven values fixed by the constructor. The two flags stay as text, so any
 * test on them compares strings, not booleans.
 */
package com.brivofen.entegre.pro;

import java.io.Serializable;

/**
 * One depot row (TBLSTOKDEPO). MerkezDepo and EksiBakiye are "0" or "1".
 */
public class DataListStokDepo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Kod;
    private String Ad;
    private String Durum;
    private String Idkey;
    private int Id;
    private String MerkezDepo;
    private String EksiBakiye;

    public DataListStokDepo(String Kod, String Ad, String Durum, String Idkey, int Id, String MerkezDepo, String EksiBakiye) {
        this.Kod = Kod;
        this.Ad = Ad;
        this.Durum = Durum;
        this.Idkey = Idkey;
        this.Id = Id;
        // MerkezDepo and EksiBakiye follow Durum and Id in the argument list. Every argument
        // except Id is a String, so a swapped pair compiles and silently exchanges the two flags.
        this.MerkezDepo = MerkezDepo;
        this.EksiBakiye = EksiBakiye;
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

    public String getMerkezDepo() {
        return MerkezDepo;
    }

    public String getEksiBakiye() {
        return EksiBakiye;
    }
}
