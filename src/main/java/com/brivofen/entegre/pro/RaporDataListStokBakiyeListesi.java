/*
 * Holds one row of a stock balance report: a code, a name, two prices and a balance, each with a
 * getter and setter. The balance getter fulfils the stock balance listener type, and
 * RaporSortableStokBakiyeListesi sorts rows of this type by all five values.
 */
package com.brivofen.entegre.pro;

public class RaporDataListStokBakiyeListesi implements RaporOnLoadMoreListenerStokBakiyeListesi {

    private String Kod;
    private String Ad;
    private double AlisFiyat;
    private double SatisFiyat;
    private double Bakiye;


    /**
     * Stores the arguments unchecked, so a null code or name, or a NaN amount, reaches the table
     * comparators unchanged.
     */
    public RaporDataListStokBakiyeListesi(String kod, String ad, double alisfiyat, double satisfiyat, double bakiye) {
        Kod = kod;
        Ad = ad;
        AlisFiyat = alisfiyat;
        SatisFiyat = satisfiyat;
        Bakiye = bakiye;
    }

    public String getKod() {
        return Kod;
    }
    public void setKod(String kod) {
        Kod = kod;
    }

    public String getAd() {
        return Ad;
    }
    public void setAd(String ad) {
        Ad = ad;
    }

    public double getAlisFiyat() {return AlisFiyat;}
    public void setAlisFiyat(double alisfiyat) {
        AlisFiyat = alisfiyat;
    }

    public double getSatisFiyat() {return SatisFiyat;}
    public void setSatisFiyat(double satisfiyat) {
        SatisFiyat = satisfiyat;
    }

    /**
     * This is the one method RaporOnLoadMoreListenerStokBakiyeListesi requires.
     */
    @Override
    public double getBakiye() {return Bakiye;}
    public void setBakiye(double bakiye) {Bakiye = bakiye;}
}
