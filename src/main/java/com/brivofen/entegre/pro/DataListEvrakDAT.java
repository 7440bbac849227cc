package com.brivofen.entegre.pro;

/**
 * One row of the DAT document list in FrmEvraklar. Amounts are kept in SQLite form ('.' decimal),
 * as the list adapter parses them.
 * The same row as DataListEvrakSF, under the name its callers use.
 */
public class DataListEvrakDAT extends DataListEvrakSF {

    public DataListEvrakDAT(int Id, String Idkey, String Numara, String Musteri, String Tarih, String Aciklama, String Tutar, String Adet, String Kalem) {
        super(Id, Idkey, Numara, Musteri, Tarih, Aciklama, Tutar, Adet, Kalem);
    }
}
