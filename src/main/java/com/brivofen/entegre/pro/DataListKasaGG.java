/*
 * Holds one cash voucher as ten values set once by the constructor and read back by getters.
 * Nothing here parses or checks them, so Tarih, Tutar and the code fields stay exactly as the
 * caller passed them, nulls included.
 */
package com.brivofen.entegre.pro;

import java.io.Serializable;

/**
 * One income or expense voucher row of FrmKasa's list (TBLKASAHAR). Tarih is in display form,
 * Tutar in SQLite number form, Tipi "1" cash / "2" credit card / "3" transfer, GelirGider
 * "GELIR" or "GIDER".
 */
public class DataListKasaGG implements Serializable {

    /**
     * Kept at 1, so a serialized row still reads back after a field is added, with the new field
     * left null or zero.
     */
    private static final long serialVersionUID = 1L;

    private String Kod;
    private String Ad;
    private String Idkey;
    private int Id;
    private String Tarih;
    private String Tutar;
    private String Numara;
    private String Tipi;
    private String Kasa;
    private String GelirGider;

    /**
     * Nine of the ten arguments are Strings, so two swapped text arguments still compile. Id is
     * the fourth argument, between idkey and tarih, and kasa and gelirGider come last.
     */
    public DataListKasaGG(String kod, String ad, String idkey, int id, String tarih, String tutar,
                          String numara, String tipi, String kasa, String gelirGider) {
        this.Kod = kod;
        this.Ad = ad;
        this.Idkey = idkey;
        this.Id = id;
        this.Tarih = tarih;
        this.Tutar = tutar;
        this.Numara = numara;
        this.Tipi = tipi;
        this.Kasa = kasa;
        this.GelirGider = gelirGider;
    }

    public String getKod() {
        return Kod;
    }

    public String getAd() {
        return Ad;
    }

    public String getIdkey() {
        return Idkey;
    }

    public int getId() {
        return Id;
    }

    public String getTarih() {
        return Tarih;
    }

    public String getTutar() {
        return Tutar;
    }

    public String getNumara() {
        return Numara;
    }

    public String getTipi() {
        return Tipi;
    }

    public String getKasa() {
        return Kasa;
    }

    public String getGelirGider() {
        return GelirGider;
    }
}
