/*
 * A serializable value holder for one list row: an int Id, a byte array StokResim and twelve
 * String fields. It can be filled in one step through the full constructor, or field by field
 * through the setters after the empty constructor. No method checks, converts or copies anything;
 * each getter returns exactly what was last stored.
 */
package com.brivofen.entegre.pro;

import java.io.Serializable;

public class DataListStokSatisListe implements Serializable {

    /**
     * The serialized form is tied to this fixed value; if it is changed, instances serialized
     * under the old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private int    Id;
    private String Kod;
    private String Ad;
    private String Durum;
    private String Idkey;
    /**
     * The constructor and setter store the caller's array itself, and the getter hands back that
     * same array. A later change to its bytes therefore shows through every reference, and it is
     * serialized with the object.
     */
    private byte[] StokResim;
    /**
     * Amounts, prices and the Kdv fields are kept as text, so nothing here parses or validates
     * them. A caller needing numbers must parse them and handle null or malformed values itself.
     */
    private String Miktar;
    private String Fiyat;
    private String DepoMiktar;
    private String Birim;
    private String Depo;
    private String AKdv;
    private String SKdv;
    private String BirimId;

    public DataListStokSatisListe(){
        //Boş public bir kurucuya ihtiyaç vardır.
    }

    /**
     * The parameter order differs from the field order: Kod, Ad, Durum and Idkey come before Id.
     * Most arguments are String, so swapping two of them still compiles and silently stores values
     * in the wrong fields.
     */
    public DataListStokSatisListe(String Kod,String Ad, String Durum, String Idkey, int Id, byte[] StokResim, String Miktar, String Fiyat, String DepoMiktar, String Birim, String Depo, String AKdv, String SKdv, String BirimId){

        this.Id          = Id;
        this.Kod         = Kod;
        this.Ad          = Ad;
        this.Durum       = Durum;
        this.Idkey       = Idkey;
        this.StokResim   = StokResim;
        this.Miktar      = Miktar;
        this.Fiyat       = Fiyat;
        this.DepoMiktar  = DepoMiktar;
        this.Birim       = Birim;
        this.Depo        = Depo;
        this.AKdv        = AKdv;
        this.SKdv        = SKdv;
        this.BirimId     = BirimId;

    }

    public   int getId()     {
        return this.Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public   String getKod()     {
        return this.Kod;
    }

    public void setKod(String Kod) {
        this.Kod = Kod;
    }

    public   String getAd()     {
        return this.Ad;
    }

    public void setAd(String Ad) {
        this.Ad = Ad;
    }

    public   String getDurum()     {
        return this.Durum;
    }

    public void setDurum(String Durum) {
        this.Durum = Durum;
    }

    public   String getIdkey()     {
        return this.Idkey;
    }

    public void setIdkey(String Idkey) {
        this.Idkey = Idkey;
    }

    public   byte[] getStokResim()     {
        return this.StokResim;
    }

    public void setStokResim(byte[] StokResim) {
        this.StokResim = StokResim;
    }

    public   String getMiktar()     {
        return this.Miktar;
    }

    public void setMiktar(String Miktar) {
        this.Miktar = Miktar;
    }

    public   String getFiyat()     {
        return this.Fiyat;
    }

    public void setFiyat(String Fiyat) {
        this.Fiyat = Fiyat;
    }

    public   String getDepoMiktar()     {
        return this.DepoMiktar;
    }

    public void setDepoMiktar(String DepoMiktar) {
        this.DepoMiktar = DepoMiktar;
    }

    public   String getBirim()     {
        return this.Birim;
    }

    public void setBirim(String Birim) {
        this.Birim = Birim;
    }

    public   String getDepo()     {
        return this.Depo;
    }

    public void setDepo(String Depo) {
        this.Depo = Depo;
    }

    public   String getAKdv()     {
        return this.AKdv;
    }

    public void setAKdv(String AKdv) {
        this.AKdv = AKdv;
    }

    public   String getSKdv()     {
        return this.SKdv;
    }

    public void setSKdv(String SKdv) {
        this.SKdv = SKdv;
    }

    public   String getBirimId()     {
        return this.BirimId;
    }

    public void setBirimId(String BirimId) {
        this.BirimId = BirimId;
    }

}
