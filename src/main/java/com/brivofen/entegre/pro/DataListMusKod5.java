package com.brivofen.entegre.pro;

/**
 * One customer code 5 row (TBLCARIKOD5).
 * The same row as DataListMusGrupKod, under the name its callers use.
 */
public class DataListMusKod5 extends DataListMusGrupKod {

    public DataListMusKod5(String Kod, String Ad, String Durum, String Idkey, int Id) {
        super(Kod, Ad, Durum, Idkey, Id);
    }
}
