/*
 * A Serializable holder for a code, a name and a boolean flag, each with a getter and setter.
 */
package com.brivofen.entegre.pro;

import java.io.Serializable;

public class RaporDataListString implements Serializable {

    /**
     * A fixed serial version, so the stream identity does not rest on a computed default that
     * changes when members change.
     */
    private static final long serialVersionUID = 1L;
    private boolean Durum;
    private String Kod;
    private String Ad;

    /**
     * Leaves Kod and Ad null and Durum false until the setters are called.
     */
    public RaporDataListString() {
    }

    public RaporDataListString(String Kod, String Ad, boolean Durum) {
        this.Kod = Kod;
        this.Ad = Ad;
        this.Durum = Durum;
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

    public boolean getDurum() {
        return Durum;
    }

    public void setDurum(boolean Durum) {
        this.Durum = Durum;
    }
}
