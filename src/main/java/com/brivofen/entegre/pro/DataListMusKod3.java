package com.brivofen.entegre.pro;

/**
 * One customer code 3 row (TBLCARIKOD3).
 * The same row as DataListMusGrupKod, under the name its callers use.
 */
public class DataListMusKod3 extends DataListMusGrupKod {

    public DataListMusKod3(String Kod, String Ad, String Durum, String Idkey, int Id) {
        super(Kod, Ad, Durum, Idkey, Id);
    }
}
