package com.brivofen.entegre.pro;

/**
 * One customer code 1 row (TBLCARIKOD1).
 * The same row as DataListMusGrupKod, under the name its callers use.
 */
public class DataListMusKod1 extends DataListMusGrupKod {

    public DataListMusKod1(String Kod, String Ad, String Durum, String Idkey, int Id) {
        super(Kod, Ad, Durum, Idkey, Id);
    }
}
