package com.brivofen.entegre.pro;

/**
 * One customer code 4 row (TBLCARIKOD4).
 * The same row as DataListMusGrupKod, under the name its callers use.
 */
public class DataListMusKod4 extends DataListMusGrupKod {

    public DataListMusKod4(String Kod, String Ad, String Durum, String Idkey, int Id) {
        super(Kod, Ad, Durum, Idkey, Id);
    }
}
