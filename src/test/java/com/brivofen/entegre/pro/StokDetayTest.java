/*
 * Robolectric tests of the stock detail screen for stock S1. Each test seeds stock and movement
 * rows, opens the detail screen from the stock list through detayAc, drives taps, pickers and
 * dialogs, and then checks the database and the static fields of TabFragmentStokHareket and
 * FrmStokDetay. Totals are read through giris as the in total, out total and balance in
 * comma-decimal form, joined by slashes. The screens pass state through static fields, so hazirla
 * resets the shared setup and the FrmMain and FrmStokHareketKaydi counters before every test.
 */
package com.brivofen.entegre.pro;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.brivofen.entegre.pro.Ortak.bekle;
import static com.brivofen.entegre.pro.Ortak.ekle;
import static com.brivofen.entegre.pro.Ortak.satir;
import static com.brivofen.entegre.pro.Ortak.sonraki;
import static com.brivofen.entegre.pro.Ortak.tek;
import static com.brivofen.entegre.pro.Ortak.tikla;
import static com.brivofen.entegre.pro.StokTest.stok;
import static com.brivofen.entegre.pro.StokTest.yaz;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stock detail: movements, totals, depot filter, sort, manual movements. */
@RunWith(RobolectricTestRunner.class)
public class StokDetayTest {

    @Before
    public void hazirla() {
        Ortak.hazirla();
        FrmMain.MODUL_KAYIT_NUMARASI = 0;
        // GUNCELLE_HAREKET is set to 1 by tapping a manual movement and back to 0 by saving it, so
        // a leftover 1 from another test would carry over.
        FrmStokHareketKaydi.GUNCELLE_HAREKET = 0;
    }

    /**
     * Inserts one movement of stock S1. IDKEY and FISNO are built from the date, and cevrim fills
     * the CEVRIM column, which the tests set to SF or SH.
     */
    static void hareket(String gc, String mik, String depo, String tarih, String sube, String cevrim) {
        ekle("TBLSTHAR", "IDKEY", "H" + tarih + gc + depo, "STOK_KODU", "S1", "SUBE_KODU", sube, "STHAR_GCKOD", gc, "STHAR_GCMIK", mik,
                "DEPO_KODU", depo, "STHAR_TARIH", tarih, "STHAR_NF", "4", "ONAYNUM", "1", "CEVRIM", cevrim, "FISNO", "F" + tarih,
                "STHAR_ACIKLAMA", "a", "STHAR_CARIKOD", "", "PLASIYER_KODU", "");
    }

    /** FrmMain → stock screen → the detail icon of the only stock row. */
    static FrmStokDetay detayAc() {
        // The icon of list row 0 is clicked, so the seeded stock must be the only card.
        FrmStoklar e = StokTest.stoklariAc();
        satir(FrmStoklar.RVStok, 0).itemView.findViewById(R.id.ImgDetay).performClick();
        return sonraki(e, FrmStokDetay.class);
    }

    /**
     * For example, a single in movement of 5 gives "5,00/0,00/5,00".
     */
    static String giris() {
        return TabFragmentStokHareket.txtBorc.getText().toString() + "/" + TabFragmentStokHareket.txtAlacak.getText().toString()
                + "/" + TabFragmentStokHareket.txtBakiye.getText().toString();
    }

    @Test
    public void hareketlerSayfaSayfaVeToplamlarlaGorunur() {
        stok("S1", "Kalem");
        // Twenty-five in movements of 2.5 in branch 0, on distinct days. This is more than the
        // first page of 20 rows.
        for (int i = 1; i <= 25; i++) hareket("G", "2.5", "1", String.format("202601%02d", i), "0", "SF");
        // This branch 9 movement of 100 must not count: the row count stays 25 and the in total is
        // 25 × 2.5 = 62.50.
        hareket("G", "100", "1", "20260101", "9", "SF");
        detayAc();
        assertEquals(20, TabFragmentStokHareket.mListStHar.size());
        assertTrue(TabFragmentStokHareket.txtSatir.getText().toString().startsWith("(25)"));
        assertEquals("62,50/0,00/62,50", giris());
        // satir makes the first row exist before the far scroll reaches the end, which loads the
        // remaining 5 rows.
        satir(TabFragmentStokHareket.RVSH, 0);
        TabFragmentStokHareket.RVSH.scrollBy(0, 20000);
        bekle();
        assertEquals(25, TabFragmentStokHareket.mListStHar.size());
        double enBuyuk = 0;
        // The running balance peaks at exactly 62.5, so the branch 9 amount never enters it.
        for (DataListStokHareket h : TabFragmentStokHareket.mListStHar) enBuyuk = Math.max(enBuyuk, Double.parseDouble(h.getBakiye()));
        assertEquals(62.5, enBuyuk, 0.001);
    }

    @Test
    public void depoyaGoreSuzulurVeSiralanir() {
        stok("S1", "Kalem");
        ekle("TBLSTOKDEPO", "DEPO_KODU", "1", "DEPO_ISMI", "Merkez", "DURUM", "1", "MERKEZ_DEPOMU", "1", "EKSI_BAKIYE_KONTROL", "0");
        ekle("TBLSTOKDEPO", "DEPO_KODU", "2", "DEPO_ISMI", "Sube", "DURUM", "1", "MERKEZ_DEPOMU", "0", "EKSI_BAKIYE_KONTROL", "0");
        hareket("G", "5", "1", "20260101", "0", "SF");
        hareket("G", "3", "2", "20260102", "0", "SF");
        hareket("C", "1", "2", "20260103", "0", "SF");
        FrmStokDetay d = detayAc();
        d.findViewById(R.id.ImgFiltre).performClick();
        bekle();
        // Opens the depot filter and picks picker row 1, which is depot 2.
        tikla((RecyclerView) FrmStokDetay.dialog.findViewById(R.id.RVRehber), 1);
        assertEquals(2, TabFragmentStokHareket.mListStHar.size());
        // Only depot 2 rows remain: in 3, out 1, balance 3 − 1 = 2.
        assertEquals("3,00/1,00/2,00", giris());
        assertTrue(FrmStokDetay.SELECTION_HINT.contains("2 - Sube"));
        // Filtering must leave FrmMain.MODUL_KAYIT_NUMARASI unchanged.
        assertEquals(0, FrmMain.MODUL_KAYIT_NUMARASI);
        // After sorting, the first row is the movement seeded last, whose FISNO is F followed by
        // its date.
        d.findViewById(R.id.ImgSirala).performClick();
        bekle();
        assertEquals("F20260103", TabFragmentStokHareket.mListStHar.get(0).getNumara());
    }

    @Test
    public void elleGirisCikisEklenirDuzenlenirToplamlarDegisir() {
        stok("S1", "Kalem");
        // EKSI_BAKIYE_KONTROL is 1 for this depot. The refused out movements below rely on this.
        ekle("TBLSTOKDEPO", "DEPO_KODU", "1", "DEPO_ISMI", "Merkez", "DURUM", "1", "MERKEZ_DEPOMU", "1", "EKSI_BAKIYE_KONTROL", "1");
        ekle("TBLCARIPLASIYER", "PLASIYER_KODU", "P1", "PLASIYER_ACIKLAMA", "Ali", "DURUM", "1");
        FrmStokDetay d = detayAc();
        TabFragmentStokHareket.RLEkle.performClick();
        FrmStokHareketKaydi h = sonraki(d, FrmStokHareketKaydi.class);
        h.findViewById(R.id.btnDepo).performClick();
        bekle();
        tikla((RecyclerView) FrmStokHareketKaydi.dialog.findViewById(R.id.RVRehber), 0);
        h.findViewById(R.id.btnPlasiyer).performClick();
        bekle();
        tikla((RecyclerView) FrmStokHareketKaydi.dialog.findViewById(R.id.RVRehber), 0);
        yaz(h, R.id.txtMiktar, "5");
        h.findViewById(R.id.ImgKaydet).performClick();
        bekle();
        // The manual in movement is stored with CEVRIM SH, code G, quantity 5.0, depot 1,
        // salesperson P1, ONAYNUM 1 and branch 0.
        assertEquals("SH|G|5.0|1|P1|1|0", tek("SELECT CEVRIM||'|'||STHAR_GCKOD||'|'||STHAR_GCMIK||'|'||DEPO_KODU||'|'||PLASIYER_KODU||'|'||ONAYNUM||'|'||SUBE_KODU FROM TBLSTHAR"));
        assertEquals("5,00/0,00/5,00", giris());

        // With a central depot code set, the next record screen opens with depot 1 already in the
        // depot hint, so no picker is needed.
        FrmMain.MERKEZ_DEPO_KODU = "1";
        TabFragmentStokHareket.RLEkle.performClick();
        h = sonraki(d, FrmStokHareketKaydi.class);
        assertEquals("1", ((android.widget.TextView) h.findViewById(R.id.btnDepo)).getHint().toString());
        h.findViewById(R.id.rbCikis).performClick();
        yaz(h, R.id.txtMiktar, "7");
        h.findViewById(R.id.ImgKaydet).performClick();
        bekle();
        // An out movement of 7 against a stock of 5 is refused, and no row is written.
        assertEquals("1", tek("SELECT COUNT(*) FROM TBLSTHAR"));
        // Saving again on the same screen with 2 succeeds, giving 5 in, 2 out and a balance of 3.
        yaz(h, R.id.txtMiktar, "2");
        h.findViewById(R.id.ImgKaydet).performClick();
        bekle();
        assertEquals("5,00/2,00/3,00", giris());
        // Each saved manual movement adds one STOK_HAREKET sync row.
        assertEquals("2", tek("SELECT COUNT(*) FROM TBLSYNC WHERE TIP='STOK_HAREKET'"));

        // edit the out movement (row 1): 2 → 3
        tikla(TabFragmentStokHareket.RVSH, 1);
        assertEquals(1, FrmStokHareketKaydi.GUNCELLE_HAREKET);
        h = sonraki(d, FrmStokHareketKaydi.class);
        // The edit screen shows the stored quantity in comma-decimal form.
        assertEquals("2,00", ((EditText) h.findViewById(R.id.txtMiktar)).getText().toString());
        yaz(h, R.id.txtMiktar, "3");
        h.findViewById(R.id.ImgKaydet).performClick();
        bekle();
        assertEquals(0, FrmStokHareketKaydi.GUNCELLE_HAREKET);
        // The edit updates the row in place. The count stays 2 and the totals become 5/3/2.
        assertEquals("2", tek("SELECT COUNT(*) FROM TBLSTHAR"));
        assertEquals("5,00/3,00/2,00", giris());

        // the in movement of 5 turned into an out movement of 1 would leave 2 - 5 - 1 in the depot
        tikla(TabFragmentStokHareket.RVSH, 0);
        h = sonraki(d, FrmStokHareketKaydi.class);
        h.findViewById(R.id.rbCikis).performClick();
        yaz(h, R.id.txtMiktar, "1");
        h.findViewById(R.id.ImgKaydet).performClick();
        bekle();
        // The change is refused, so the row of 5 is still an in movement.
        assertEquals("G", tek("SELECT STHAR_GCKOD FROM TBLSTHAR WHERE CAST(STHAR_GCMIK AS REAL) = 5"));
    }

    @Test
    public void hareketAciklamasiUzunBasmaylaDegisir() {
        stok("S1", "Kalem");
        hareket("G", "5", "1", "20260101", "0", "SH");
        detayAc();
        // A long press opens the description dialog. The new text is written both to
        // STHAR_ACIKLAMA and to the in-memory list item.
        satir(TabFragmentStokHareket.RVSH, 0).itemView.performLongClick();
        bekle();
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dlg.findViewById(R.id.txtAciklama)).setText("sayim farki");
        dlg.findViewById(R.id.RLDegistir).performClick();
        bekle();
        assertEquals("sayim farki", tek("SELECT STHAR_ACIKLAMA FROM TBLSTHAR"));
        assertEquals("sayim farki", TabFragmentStokHareket.mListStHar.get(0).getAciklama());
    }

    @Test
    public void belgeHareketiBelgesiniAcar() {
        stok("S1", "Kalem");
        hareket("C", "2", "1", "20260101", "0", "SF");
        FrmStokDetay d = detayAc();
        // Tapping an out movement with CEVRIM SF starts FrmEvrakDetay rather than the record
        // screen, and sets FrmMain's document type to SFS.
        tikla(TabFragmentStokHareket.RVSH, 0);
        Intent it = shadowOf(d).getNextStartedActivity();
        assertEquals(FrmEvrakDetay.class.getName(), it.getComponent().getClassName());
        assertEquals("SFS", FrmMain.EVRAK_DETAY_TIPI);
    }
}
