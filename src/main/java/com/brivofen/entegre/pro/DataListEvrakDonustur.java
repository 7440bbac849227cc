package com.brivofen.entegre.pro;

import java.io.Serializable;

/**
 * One line of the source document in FrmEvrakDonustur. Id is the source line's TBLSTHAR.ID, kept
 * in YEDEK9 of the copied line under FrmEvrakDonustur.YENI_IDKEY. Secim tells whether the line is
 * taken into the new document.
 */
public class DataListEvrakDonustur implements Serializable {

    private static final long serialVersionUID = 1L;

    private String  Kod;
    private String  Ad;
    private byte[]  StokResim;
    private String  Miktar;
    private int     Id;
    private boolean Secim;

    public DataListEvrakDonustur(String Kod, String Ad, byte[] StokResim, String Miktar, int Id, boolean Secim){
        this.Kod       = Kod;
        this.Ad        = Ad;
        this.StokResim = StokResim == null ? new byte[0] : StokResim;
        this.Miktar    = Miktar == null ? "" : Miktar;
        this.Id        = Id;
        this.Secim     = Secim;
    }

    public String getKod() { return Kod; }
    public String getAd() { return Ad; }
    public byte[] getStokResim() { return StokResim; }
    public String getMiktar() { return Miktar; }
    public int getId() { return Id; }
    public boolean getSecim() { return Secim; }
    public void setSecim(boolean Secim) { this.Secim = Secim; }
}
