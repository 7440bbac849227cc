package com.brivofen.entegre.pro;

/**
 * One stock code 2 row (TBLSTOKKOD2: GRUP_KOD, GRUP_ISIM, DURUM, IDKEY, ID).
 * The same row as DataListStokGrupKod, under the name its callers use.
 */
public class DataListStokKod2 extends DataListStokGrupKod {

    public DataListStokKod2(String Kod, String Ad, String Durum, String Idkey, int Id) {
        super(Kod, Ad, Durum, Idkey, Id);
    }
}
