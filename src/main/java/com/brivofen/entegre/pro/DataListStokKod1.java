package com.brivofen.entegre.pro;

/**
 * One stock code 1 row (TBLSTOKKOD1: GRUP_KOD, GRUP_ISIM, DURUM, IDKEY, ID).
 * The same row as DataListStokGrupKod, under the name its callers use.
 */
public class DataListStokKod1 extends DataListStokGrupKod {

    public DataListStokKod1(String Kod, String Ad, String Durum, String Idkey, int Id) {
        super(Kod, Ad, Durum, Idkey, Id);
    }
}
