/*
 * Holds one row of a stock sales report: code, name, quantity, price and amount, each with a
 * getter and setter. The row fulfils the stock sales listener type through getTutar.
 */
package com.brivofen.entegre.pro;

public class RaporDataListStokSatisListesi implements RaporOnLoadMoreListenerStokSatisListesi {

    private String Kod;
    private String Ad;
    private double Miktar;
    private double Fiyat;
    private double Tutar;


    /**
     * Tutar is stored exactly as passed; nothing here derives it from Miktar and Fiyat, so callers
     * keep the three consistent.
     */
    public RaporDataListStokSatisListesi(String kod, String ad, double miktar, double fiyat, double tutar) {
        Kod = kod;
        Ad = ad;
        Miktar = miktar;
        Fiyat = fiyat;
        Tutar = tutar;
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

    public double getMiktar() {return Miktar;}

    public void setMiktar(double miktar) {
        Miktar = miktar;
    }

    public double getFiyat() {return Fiyat;}

    public void setFiyat(double fiyat) {
        Fiyat = fiyat;
    }

    /**
     * This is the single method RaporOnLoadMoreListenerStokSatisListesi demands.
     */
    @Override
    public double getTutar() {
        return Tutar;
    }

    public void setTutar(double tutar) {
        Tutar = tutar;
    }

}
