/*
 * Holds one row of a customer collections report: a code, a name, a date, a type and an amount.
 * Each is set at construction and can be replaced through its setter.
 */
package com.brivofen.entegre.pro;

public class RaporDataListMusteriTahsilatlari implements RaporOnLoadMoreListenerMusteriTahsilatlari {
    private String Kod;
    private String Ad;
    private String Tarih;
    private String Tip;
    private double  Tutar;

    /**
     * Argument order matches the field order: code, name, date, type, amount.
     */
    public RaporDataListMusteriTahsilatlari(String Kod,String Ad,String Tarih,String Tip,double Tutar) {
        this.Kod = Kod;
        this.Ad = Ad;
        this.Tarih = Tarih;
        this.Tip = Tip;
        this.Tutar = Tutar;
    }

    public String getKod() {
        return Kod;
    }

    public void setKod(String Kod) {
        this.Kod = Kod;
    }


    public String getAd() {
        return Ad;
    }

    public void setAd(String Ad) {
        this.Ad = Ad;
    }

    public String getTarih() {
        return Tarih;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }

    public String getTip() {
        return Tip;
    }

    public void setTip(String tip) {
        Tip = tip;
    }

    /**
     * Fulfils the amount getter required by RaporOnLoadMoreListenerMusteriTahsilatlari and returns
     * the stored value unchanged.
     */
    @Override
    public double getTutar() {
        return Tutar;
    }

    public void setTutar(double tutar) {
        Tutar = tutar;
    }
}
