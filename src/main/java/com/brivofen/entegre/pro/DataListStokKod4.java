package com.brivofen.entegre.pro;

/**
 * One stock code 4 row (TBLSTOKKOD4: GRUP_KOD, GRUP_ISIM, DURUM, IDKEY, ID).
 * The same row as DataListStokGrupKod, under the name its callers use.
 */
public class DataListStokKod4 extends DataListStokGrupKod {

    public DataListStokKod4(String Kod, String Ad, String Durum, String Idkey, int Id) {
        super(Kod, Ad, Durum, Idkey, Id);
    }
}
