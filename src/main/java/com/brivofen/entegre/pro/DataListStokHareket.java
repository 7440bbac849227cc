/*
 * Holds one stock movement as fourteen values fixed by the constructor and only read back. No
 * field is computed here, so Bakiye, TBorc and TAlacak carry whatever the caller passed, and any
 * running balance is worked out before the row is built.
 */
package com.brivofen.entegre.pro;

import java.io.Serializable;

/**
 * One stock movement row (TBLSTHAR). Fiyat, Bakiye, TBorc (in) and TAlacak (out) are '.'-decimal text; HKA is the CEVRIM type.
 */
public class DataListStokHareket implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Numara;
    private String Tarih;
    private String Fiyat;
    private String Idkey;
    private int Id;
    private String GCKod;
    /**
     * The amount fields are text, so summing or comparing them needs parsing first. A plain string
     * comparison orders "10" before "9".
     */
    private String Bakiye;
    private String TBorc;
    private String TAlacak;
    private String CariKod;
    private String PlasiyerKod;
    private String HKA;
    private String Depo;
    private String Aciklama;

    /**
     * Thirteen of the fourteen arguments are Strings, and Id is the fifth. Codes and amounts sit
     * side by side, so a swapped pair such as CariKod and PlasiyerKod is not caught when
     * compiling.
     */
    public DataListStokHareket(String Numara, String Tarih, String Fiyat, String Idkey, int Id, String GCKod, String Bakiye, String TBorc, String TAlacak, String CariKod, String PlasiyerKod, String HKA, String Depo, String Aciklama) {
        this.Numara = Numara;
        this.Tarih = Tarih;
        this.Fiyat = Fiyat;
        this.Idkey = Idkey;
        this.Id = Id;
        this.GCKod = GCKod;
        this.Bakiye = Bakiye;
        this.TBorc = TBorc;
        this.TAlacak = TAlacak;
        this.CariKod = CariKod;
        this.PlasiyerKod = PlasiyerKod;
        this.HKA = HKA;
        this.Depo = Depo;
        this.Aciklama = Aciklama;
    }

    public String getNumara() {
        return Numara;
    }

    public String getTarih() {
        return Tarih;
    }

    public String getFiyat() {
        return Fiyat;
    }

    public String getIdkey() {
        return Idkey;
    }

    public int getId() {
        return Id;
    }

    public String getGCKod() {
        return GCKod;
    }

    public String getBakiye() {
        return Bakiye;
    }

    public String getTBorc() {
        return TBorc;
    }

    public String getTAlacak() {
        return TAlacak;
    }

    public String getCariKod() {
        return CariKod;
    }

    public String getPlasiyerKod() {
        return PlasiyerKod;
    }

    public String getHKA() {
        return HKA;
    }

    public String getDepo() {
        return Depo;
    }

    public String getAciklama() {
        return Aciklama;
    }
}
