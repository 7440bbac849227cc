/*
 * Serializable data holder for one notification entry, with id, title, description, link,
 * category, and date and time strings. It is filled either through the seven-argument constructor
 * or field by field through the setters; the getters return the stored values unchanged.
 */
package com.brivofen.entegre.pro;

import java.io.Serializable;

public class DataListBildirim implements Serializable {
    /**
     * Fixed at 1 so serialized instances stay readable while the field set is unchanged.
     */
    private static final long serialVersionUID = 1L;
    private int Id;
    private String Baslik;
    private String Aciklama;
    private String Link;
    private String Tarih;
    private String Saat;
    private int Kategori;

    public DataListBildirim() {
    }

    /**
     * Argument order is id, title, description, link, category, then date and time, which differs
     * from the field order.
     */
    public DataListBildirim(int id, String baslik, String aciklama,String link, int kategori, String tarih, String saat) {
        this.Id = id;
        this.Baslik = baslik;
        this.Aciklama = aciklama;
        this.Link = link;
        this.Tarih = tarih;
        this.Saat = saat;
        this.Kategori = kategori;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public String getBaslik() {
        return Baslik;
    }

    public void setBaslik(String baslik) {
        this.Baslik = baslik;
    }
    public String getAciklama() {
        return Aciklama;
    }


    public void setAciklama(String aciklama) {
        this.Aciklama = aciklama;
    }

    public String getLink() {
        return Link;
    }
    public void setLink(String link) {
        this.Link= link;
    }
    public String getTarih() {
        return Tarih;
    }

    public void setTarih(String tarih) {
        this.Tarih = tarih;
    }
    public String getSaat() {
        return Saat;
    }
    public void setSaat(String saat) {
        this.Saat= saat;
    }
    public int getKategori() {
        return Kategori;
    }
    /**
     * Sets Kategori, the value getKategori returns.
     */
    public void setKalanGun(int kategori) {
        this.Kategori= kategori;
    }




}
