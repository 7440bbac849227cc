/*
 * Holds one row of a customer balance report: a code, a name, debit, credit and balance amounts,
 * with a getter and setter for each.
 */
package com.brivofen.entegre.pro;

public class RaporDataListMusteriBakiyeListesi implements RaporOnLoadMoreListenerMusteriBakiyeListesi {
    private String Kod;
    private String Ad;
    private double Borc;
    private double Alacak;
    private double Bakiye;

    /**
     * Bakiye is stored exactly as passed, not computed from Borc and Alacak, so the three can
     * disagree if the caller supplies them that way.
     */
    public RaporDataListMusteriBakiyeListesi(String Kod, String Ad, double Borc,double  Alacak, double  Bakiye) {
        this.Kod = Kod;
        this.Ad = Ad;
        this.Borc = Borc;
        this.Alacak = Alacak;
        this.Bakiye = Bakiye;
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

    public double getBorc() {
        return Borc;
    }

    public void setBorc(double borc) {
        Borc = borc;
    }

    public double getAlacak() {
        return Alacak;
    }

    public void setAlacak(double alacak) {
        Alacak = alacak;
    }

    /**
     * Fulfils the getter required by RaporOnLoadMoreListenerMusteriBakiyeListesi.
     */
    @Override
    public double getBakiye() {
        return Bakiye;
    }

    public void setBakiye(double bakiye) {
        Bakiye = bakiye;
    }
}
