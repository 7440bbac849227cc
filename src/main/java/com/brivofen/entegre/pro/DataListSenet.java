package com.brivofen.entegre.pro;

/**
 * One note row of FrmCekSenet (TBLCEKSENET, YERI SENET). Tipi "2" = our note, "3" = customer note.
 * Tutar is SQLite number text ('.' decimals); Tarih is the due date in display form; KalanGun is
 * the number of days from today to the due date, or FrmCekSenet.ODENDI when the entry is paid.
 * The same row as DataListCek, under the name its callers use.
 */
public class DataListSenet extends DataListCek {

    public DataListSenet(String Kod, String Ad, String Idkey, int Id, String Tarih, String Tutar, String Numara, String Tipi, long KalanGun) {
        super(Kod, Ad, Idkey, Id, Tarih, Tutar, Numara, Tipi, KalanGun);
    }
}
