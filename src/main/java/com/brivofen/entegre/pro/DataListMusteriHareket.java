/*
 * Holds one movement of a customer account: eleven values set once by the constructor and only
 * read back. No field is computed here, so Bakiye must already hold the balance when the row is
 * built.
 */
package com.brivofen.entegre.pro;

/**
 * One account movement row (TBLCAHAR) of a customer, with the running balance.
 */
public class DataListMusteriHareket {
    private String Numara;
    private String Tarih;
    private String VadeTarih;
    private String Idkey;
    private int Id;
    private String Aciklama;
    private String Bakiye;
    /**
     * TBorc, TAlacak and Bakiye are text, so summing or ordering them needs parsing. A string
     * comparison puts "10" before "9".
     */
    private String TBorc;
    private String TAlacak;
    private String HKA;
    private String PlasiyerKod;

    /**
     * Every argument except Id (the fifth) is a String. Swapped text arguments, such as Tarih and
     * VadeTarih, compile but carry the wrong date.
     */
    public DataListMusteriHareket(String Numara, String Tarih, String VadeTarih, String Idkey, int Id, String Aciklama, String Bakiye, String TBorc, String TAlacak, String HKA, String PlasiyerKod) {
        this.Numara = Numara;
        this.Tarih = Tarih;
        this.VadeTarih = VadeTarih;
        this.Idkey = Idkey;
        this.Id = Id;
        this.Aciklama = Aciklama;
        this.Bakiye = Bakiye;
        this.TBorc = TBorc;
        this.TAlacak = TAlacak;
        this.HKA = HKA;
        this.PlasiyerKod = PlasiyerKod;
    }

    public String getNumara() {
        return Numara;
    }

    public String getTarih() {
        return Tarih;
    }

    public String getVadeTarih() {
        return VadeTarih;
    }

    public String getIdkey() {
        return Idkey;
    }

    public int getId() {
        return Id;
    }

    public String getAciklama() {
        return Aciklama;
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

    public String getHKA() {
        return HKA;
    }

    public String getPlasiyerKod() {
        return PlasiyerKod;
    }
}
