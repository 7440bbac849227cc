package com.brivofen.entegre.pro;

/**
 * One row of the due-date analysis of FrmCekSenet (cheques and notes, Tipi "0".."3").
 * Tutar is SQLite number text ('.' decimals); Tarih is the due date in display form; KalanGun is
 * the number of days from today to the due date, or FrmCekSenet.ODENDI when the entry is paid.
 * The same row as DataListCek, under the name its callers use.
 */
public class DataListCekSenetAnaliz extends DataListCek {

    public DataListCekSenetAnaliz(String Kod, String Ad, String Idkey, int Id, String Tarih, String Tutar, String Numara, String Tipi, long KalanGun) {
        super(Kod, Ad, Idkey, Id, Tarih, Tutar, Numara, Tipi, KalanGun);
    }
}
