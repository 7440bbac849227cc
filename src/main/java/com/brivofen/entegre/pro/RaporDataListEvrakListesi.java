/*
 * Holds one row of a document-list report: a number, a date, a code, a name and an amount, all
 * given at construction and each changeable through a setter.
 */
package com.brivofen.entegre.pro;

public class RaporDataListEvrakListesi implements RaporOnLoadMoreListenerEvrakListesi {
    private String Kod;
    private String Ad;
    private String Numara;
    private String Tarih;
    private double Tutar;

    /**
     * The arguments come in a different order from the fields, Numara and Tarih first, so callers
     * must pass them in this order.
     */
    public RaporDataListEvrakListesi(String Numara,String Tarih,String Kod, String Ad, double Tutar) {
        this.Kod = Kod;
        this.Ad = Ad;
        this.Numara = Numara;
        this.Tarih = Tarih;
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

    public String getNumara() {
        return Numara;
    }

    public void setNumara(String numara) {
        Numara = numara;
    }

    public String getTarih() {
        return Tarih;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }

    /**
     * Fulfils the amount getter required by RaporOnLoadMoreListenerEvrakListesi and returns the
     * stored Tutar.
     */
    @Override
    public double getTutar() {
        return Tutar;
    }

    public void setTutar(double Tutar) {
        this.Tutar = Tutar;
    }
}
