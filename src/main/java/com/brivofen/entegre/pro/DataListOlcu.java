/*
 * The smallest of these rows: a unit code with its IDKEY and ID, set once by the constructor.
 * Because it is Serializable, it can be put into a Bundle as a Serializable value.
 */
package com.brivofen.entegre.pro;

import java.io.Serializable;

/**
 * One unit row (TBLSTBIRIM: KOD, IDKEY, ID).
 */
public class DataListOlcu implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Kod;
    private String Idkey;
    private int Id;

    public DataListOlcu(String Kod, String Idkey, int Id) {
        this.Kod = Kod;
        this.Idkey = Idkey;
        this.Id = Id;
    }

    public String getKod() {
        return Kod;
    }

    public String getIdkey() {
        return Idkey;
    }

    public int getId() {
        return Id;
    }
}
