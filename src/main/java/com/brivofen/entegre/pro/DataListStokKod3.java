package com.brivofen.entegre.pro;

/**
 * One stock code 3 row (TBLSTOKKOD3: GRUP_KOD, GRUP_ISIM, DURUM, IDKEY, ID).
 * The same row as DataListStokGrupKod, under the name its callers use.
 */
public class DataListStokKod3 extends DataListStokGrupKod {

    public DataListStokKod3(String Kod, String Ad, String Durum, String Idkey, int Id) {
        super(Kod, Ad, Durum, Idkey, Id);
    }
}
