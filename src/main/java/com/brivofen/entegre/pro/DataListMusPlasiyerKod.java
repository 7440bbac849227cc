package com.brivofen.entegre.pro;

/**
 * One salesperson row (TBLCARIPLASIYER).
 * The same row as DataListMusGrupKod, under the name its callers use.
 */
public class DataListMusPlasiyerKod extends DataListMusGrupKod {

    public DataListMusPlasiyerKod(String Kod, String Ad, String Durum, String Idkey, int Id) {
        super(Kod, Ad, Durum, Idkey, Id);
    }
}
