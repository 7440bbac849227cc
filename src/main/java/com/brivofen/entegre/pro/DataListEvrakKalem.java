package com.brivofen.entegre.pro;

import java.io.Serializable;

/**
 * One line of a document (a TBLSTHAR row) as shown by DataAdapterEvrakKalem. Miktar and Fiyat are
 * display text (FrmMain's separators), which the adapter turns back with SayiFormatSqliteSet; Id
 * is TBLSTHAR.ID.
 */
public class DataListEvrakKalem implements Serializable {

    private static final long serialVersionUID = 1L;

    private int    Id;
    private String Kod;
    private String Ad;
    private byte[] StokResim;
    private String Miktar;
    private String Fiyat;

    public DataListEvrakKalem(String Kod, String Ad, byte[] StokResim, String Miktar, String Fiyat, int Id){
        this.Kod       = Kod;
        this.Ad        = Ad;
        this.StokResim = StokResim;
        this.Miktar    = Miktar;
        this.Fiyat     = Fiyat;
        this.Id        = Id;
    }

    public int getId() {
        return this.Id;
    }

    public String getKod() {
        return this.Kod;
    }

    public String getAd() {
        return this.Ad;
    }

    public byte[] getStokResim() {
        return this.StokResim;
    }

    public String getMiktar() {
        return this.Miktar;
    }

    public String getFiyat() {
        return this.Fiyat;
    }
}
