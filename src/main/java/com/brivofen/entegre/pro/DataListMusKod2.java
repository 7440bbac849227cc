package com.brivofen.entegre.pro;

/**
 * One customer code 2 row (TBLCARIKOD2).
 * The same row as DataListMusGrupKod, under the name its callers use.
 */
public class DataListMusKod2 extends DataListMusGrupKod {

    public DataListMusKod2(String Kod, String Ad, String Durum, String Idkey, int Id) {
        super(Kod, Ad, Durum, Idkey, Id);
    }
}
