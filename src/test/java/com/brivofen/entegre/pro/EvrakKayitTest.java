/*
 * Drives document entry end to end under Robolectric. Helpers open FrmEvrakKayit the way the app
 * does: new from the documents list, edit from a row's sheet, or an order from a customer's sheet.
 * Lines are added through the item list and the line screen, a customer or depots are picked, and
 * the document is saved. The static formC holds the current form's controller so that kalemKaydet
 * can pause and resume it after each line, which means yeniEvrak or duzenle must run first.
 * Results are read back through deger from the header, line, account-movement and customer tables
 * and compared with the worked totals.
 */
package com.brivofen.entegre.pro;

import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.brivofen.entegre.pro.Ortak.bekle;
import static com.brivofen.entegre.pro.Ortak.db;
import static com.brivofen.entegre.pro.Ortak.dokun;
import static com.brivofen.entegre.pro.Ortak.ekle;
import static com.brivofen.entegre.pro.Ortak.evet;
import static com.brivofen.entegre.pro.Ortak.kutucukAc;
import static com.brivofen.entegre.pro.Ortak.satir;
import static com.brivofen.entegre.pro.Ortak.tek;
import static com.brivofen.entegre.pro.Ortak.tikla;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Document entry: a document of each kind made on FrmEvrakKayit as the app opens it
 * (FrmMain → FrmEvraklar → new), its lines added through FrmStokSatisListe and
 * FrmStokSatisKalemDetay, the customer/depots picked in the pickers, then saved.
 * Lines used throughout: S1 2 x 100 with 10% line discount and 18% VAT, S2 1 x 50 with 8% VAT:
 * gross 250, line discounts 20, VAT 36.40, grand total 266.40.
 */
@RunWith(RobolectricTestRunner.class)
public class EvrakKayitTest {

    /**
     * This is set by yeniEvrak, duzenle and the customer-sheet test, and it keeps the last form's
     * controller until one of them runs again.
     */
    static ActivityController<FrmEvrakKayit> formC;

    @Before
    public void hazirla() {
        Ortak.hazirla();
    }

    /** FrmMain → Documents tile → tab of the kind → new: the form it starts. */
    static FrmEvrakKayit yeniEvrak(String tip) {
        FrmEvraklar ekran = EvrakTest.evraklariAc();
        tanimlar();
        EvrakTest.sekme(ekran, tip);
        ekran.findViewById(R.id.ImgYeni).performClick();
        // Building the form from the intent the new button started gives it the same extras the
        // app would pass.
        Intent i = shadowOf(ekran).getNextStartedActivity();
        formC = Robolectric.buildActivity(FrmEvrakKayit.class, i).setup().visible();
        bekle();
        return formC.get();
    }

    /** Customer K1 (risk limit 1000, card says refuse), items S1 and S2, depots D1 (central) and D2 (no negative balance). */
    static void tanimlar() {
        // K1 stays the only customer until the edit test adds K2, so picker row 0 is K1. Its risk
        // limit and ONAY_TIPI 2 drive the refusal test.
        ekle("TBLCASABIT", "IDKEY", "ID-K1", "CARI_KOD", "K1", "CARI_ISIM", "Ayse", "SUBE_KODU", "0", "BAKIYE", "0", "TOPLAM_BORC", "0", "TOPLAM_ALACAK", "0", "DURUM", "1",
                "RISK_SINIRI", "1000", "ONAY_TIPI", "2");
        ekle("TBLSTSABIT", "STOK_KODU", "S1", "STOK_ADI", "Kalem", "SUBE_KODU", "0", "SATIS_FIAT1", "100", "SATIS_KDV_ORANI", "18", "ALIS_KDV_ORANI", "18");
        ekle("TBLSTSABIT", "STOK_KODU", "S2", "STOK_ADI", "Defter", "SUBE_KODU", "0", "SATIS_FIAT1", "50", "SATIS_KDV_ORANI", "8", "ALIS_KDV_ORANI", "8");
        // D1 has no negative-balance check (0) and D2 has one (1); the refusal test moves its line
        // to D2 for that reason.
        ekle("TBLSTOKDEPO", "DEPO_KODU", "D1", "DEPO_ISMI", "Merkez", "SUBE_KODU", "0", "DURUM", "1", "MERKEZ_DEPOMU", "1", "EKSI_BAKIYE_KONTROL", "0");
        ekle("TBLSTOKDEPO", "DEPO_KODU", "D2", "DEPO_ISMI", "Sube", "SUBE_KODU", "0", "DURUM", "1", "MERKEZ_DEPOMU", "0", "EKSI_BAKIYE_KONTROL", "1");
        // The central depot code is set by hand, so central-depot figures on the form and in the
        // item list refer to D1.
        FrmMain.MERKEZ_DEPO_KODU = "D1";
    }

    /** Form → add lines → item list → taps row `sira` → line screen: fills it and saves. */
    static FrmStokSatisKalemDetay kalemAc(FrmEvrakKayit form, int sira) {
        form.findViewById(R.id.btnKalemEkle).performClick();
        // The item list is built from the intent the add-lines button started.
        FrmStokSatisListe liste = Robolectric.buildActivity(FrmStokSatisListe.class, shadowOf(form).getNextStartedActivity()).setup().get();
        bekle();
        // Every caller relies on row 0 being S1 and row 1 being S2.
        satir(FrmStokSatisListe.RVStok, sira).itemView.performClick();
        return Robolectric.buildActivity(FrmStokSatisKalemDetay.class, shadowOf(liste).getNextStartedActivity()).setup().get();
    }

    static boolean kalemKaydet(FrmStokSatisKalemDetay d, String miktar, String fiyat, String isk1) {
        // The line screen's fields are static and take text in display form, so "12,5" with a
        // comma is a valid discount.
        FrmStokSatisKalemDetay.txtMiktar.setText(miktar);
        FrmStokSatisKalemDetay.txtFiyat.setText(fiyat);
        FrmStokSatisKalemDetay.txtIsk1.setText(isk1);
        d.findViewById(R.id.btnKaydet).performClick();
        bekle();
        // Pausing and resuming the form after the line screen closes lets the form show the new
        // line. formC must therefore be the form that opened this line screen.
        formC.pause().resume();
        bekle();
        // This is true only if the save closed the line screen; a refused line, such as one taking
        // D2 below zero, leaves it open.
        return d.isFinishing();
    }

    static void rehberSec(android.app.Dialog dialog, int sira) {
        // Row order in the pickers is D1 then D2, and K1 then K2.
        tikla((RecyclerView) dialog.findViewById(R.id.RVRehber), sira);
    }

    /** Two lines, the customer (or, for DAT, the depots D1 → D2) picked, then saved. */
    static FrmEvrakKayit evrakYap(String tip) {
        FrmEvrakKayit form = yeniEvrak(tip);
        if (tip.equals("DAT")) {
            // The exit depot takes row 0 (D1) and the entry depot takes row 1 (D2); the button
            // then shows the code and the name.
            FrmEvrakKayit.btnCDepoDAT.performClick();
            rehberSec(FrmEvrakKayit.dialogDepo, 0);
            FrmEvrakKayit.btnGDepoDAT.performClick();
            rehberSec(FrmEvrakKayit.dialogDepo, 1);
            assertEquals("D2 - Sube", FrmEvrakKayit.btnGDepoDAT.getText().toString());
        } else {
            // For the other kinds, the picked customer's code is kept as the button's hint.
            FrmEvrakKayit.btnMusteriKod.performClick();
            rehberSec(FrmEvrakKayit.dialog, 0);
            assertEquals("K1", FrmEvrakKayit.btnMusteriKod.getHint().toString());
        }
        // S1 goes in at 2 x 100 with a 10% line discount, then S2 at 1 x 50; each line must close
        // its screen to count.
        assertTrue(kalemKaydet(kalemAc(form, 0), "2", "100", "10"));
        assertTrue(kalemKaydet(kalemAc(form, 1), "1", "50", "0"));
        assertEquals(2, FrmEvrakKayit.mListKalem.size());
        FrmEvrakKayit.btnKaydet.performClick();
        bekle();
        return form;
    }

    static double deger(String sql, String... args) {
        Cursor c = db().rawQuery(sql, args);
        c.moveToFirst();
        // A NULL first column, which SUM gives over no rows, reads as 0.
        double d = c.isNull(0) ? 0 : c.getDouble(0);
        c.close();
        return d;
    }

    static double toplam(String tip) {
        // Only approved headers (ONAYNUM '1') of the given kind count, and deger returns the first
        // of them.
        return deger("SELECT GENELTOPLAM FROM TBLFATIRSIP WHERE FTIRSIP = ? AND ONAYNUM = '1'", tip);
    }

    /** Saved header, account movement of HKA `tip` (debit or credit) and the customer balance. */
    static void cariKontrol(FrmEvrakKayit form, String tip, boolean borc) {
        assertTrue(form.isFinishing());
        assertEquals(266.40, toplam(tip), 0.001);
        // Sales kinds post the total as a debit and raise the balance to 266.40; purchase kinds
        // post it as a credit and leave the balance at -266.40.
        assertEquals(266.40, deger("SELECT " + (borc ? "BORC" : "ALACAK") + " FROM TBLCAHAR WHERE HKA = ? AND CARI_KOD = 'K1'", tip), 0.001);
        assertEquals(borc ? 266.40 : -266.40, deger("SELECT BAKIYE FROM TBLCASABIT WHERE CARI_KOD = 'K1'"), 0.001);
        assertEquals(2, deger("SELECT COUNT(*) FROM TBLSTHAR WHERE STHAR_FTIRSIP = ? AND ONAYNUM = '1'", tip), 0);
        // S1's base price of 100 less its 10% line discount gives the net price of 90.
        assertEquals(90, deger("SELECT STHAR_NF FROM TBLSTHAR WHERE STHAR_FTIRSIP = ? AND STHAR_BF = '100'", tip), 0.001);
    }

    @Test
    public void salesInvoiceDebitsTheCustomer() {
        cariKontrol(evrakYap("SF"), "SF", true);
    }

    @Test
    public void purchaseInvoiceCreditsTheSupplier() {
        cariKontrol(evrakYap("AF"), "AF", false);
        // Purchase lines enter D1 as G movements: 2 of S1 plus 1 of S2 make 3.
        assertEquals(3, deger("SELECT SUM(STHAR_GCMIK) FROM TBLSTHAR WHERE STHAR_GCKOD = 'G' AND DEPO_KODU = 'D1'"), 0.001);
    }

    @Test
    public void salesWaybillDebitsTheCustomer() {
        cariKontrol(evrakYap("SI"), "SI", true);
    }

    @Test
    public void purchaseWaybillCreditsTheSupplier() {
        cariKontrol(evrakYap("AI"), "AI", false);
    }

    @Test
    public void orderIsSavedWithoutAccountMovement() {
        FrmEvrakKayit form = evrakYap("MS");
        assertTrue(form.isFinishing());
        assertEquals(266.40, toplam("MS"), 0.001);
        // An order leaves TBLCAHAR empty, which means no account movement and no balance change.
        assertEquals(0, deger("SELECT COUNT(*) FROM TBLCAHAR"), 0);
    }

    @Test
    public void transferMovesStockBetweenDepots() {
        FrmEvrakKayit form = evrakYap("DAT");
        assertTrue(form.isFinishing());
        // The header's YEDEK keeps the exit and entry depots as D1_D2.
        assertEquals("D1_D2", tek("SELECT YEDEK FROM TBLFATIRSIP WHERE FTIRSIP = 'DAT'"));
        // D1 loses 2 of S1 and 1 of S2, which sum to -3, while D2 gains the 2 of S1.
        assertEquals(-3, Double.parseDouble(ClsTemelset.DepoMiktarSqliteGet("S1", "D1", FrmEvrakKayit.VT))
                + Double.parseDouble(ClsTemelset.DepoMiktarSqliteGet("S2", "D1", FrmEvrakKayit.VT)), 0.001);
        assertEquals(2, Double.parseDouble(ClsTemelset.DepoMiktarSqliteGet("S1", "D2", FrmEvrakKayit.VT)), 0.001);
        assertEquals(0, deger("SELECT COUNT(*) FROM TBLCAHAR"), 0);
        // The detail lists each line once, as the form does, not its out and in rows.
        FrmMain.EVRAK_DETAY_TIPI = "DAT";
        DataAdapterEvrakDAT.KodlarViewHolder.IdKey = tek("SELECT IDKEY FROM TBLFATIRSIP WHERE FTIRSIP = 'DAT'");
        Robolectric.buildActivity(FrmEvrakDetay.class).setup();
        assertEquals(2, FrmEvrakDetay.mListKalem.size());
    }

    /**
     * The totals rules: line discounts, general discounts compounding, VAT excluded or included;
     * the save stores the totals the form showed.
     */
    @Test
    public void totalsFollowDiscountsAndVatMode() {
        FrmEvrakKayit form = yeniEvrak("SF");
        FrmEvrakKayit.btnMusteriKod.performClick();
        rehberSec(FrmEvrakKayit.dialog, 0);
        kalemKaydet(kalemAc(form, 0), "2", "100", "10");
        kalemKaydet(kalemAc(form, 1), "1", "50", "0");
        // Gross is 2 x 100 + 50 = 250. The line discount is 10% of 200 = 20. VAT is 180 x 18% + 50
        // x 8% = 32.40 + 4 = 36.40, and the total is 230 + 36.40, all shown with commas.
        assertEquals("250,00", FrmEvrakKayit.txtBrutTop.getText().toString());
        assertEquals("20,00", FrmEvrakKayit.txtSatirIskToplam.getText().toString());
        assertEquals("36,40", FrmEvrakKayit.btnKDVToplam.getText().toString());
        assertEquals("266,40", FrmEvrakKayit.txtGenelTop.getText().toString());

        // 10% then 5% general discount on 230: 207, then 196.65.
        FrmEvrakKayit.txtGI1.setText("10");
        FrmEvrakKayit.txtGI2.setText("5");
        bekle();
        // The discount total counts general discounts only: 23 + 10.35 = 33.35, without the 20 of
        // line discounts.
        assertEquals("33,35", FrmEvrakKayit.txtIskontolarTop.getText().toString());
        assertEquals("196,65", FrmEvrakKayit.txtAraTop.getText().toString());

        // Prices with VAT included: 180/1.18 + 50/1.08 = 198.84 net of line discounts.
        FrmEvrakKayit.txtGI1.setText("0");
        FrmEvrakKayit.txtGI2.setText("0");
        FrmEvrakKayit.chkKDVDahilmi.setChecked(true);
        bekle();
        assertEquals("198,84", FrmEvrakKayit.txtAraTop.getText().toString());
        // With VAT included, the grand total is just 180 + 50 = 230 with nothing added. The VAT
        // inside it, 230 - 198.84 = 31.16, is what the save stores.
        assertEquals("230,00", FrmEvrakKayit.txtGenelTop.getText().toString());

        FrmEvrakKayit.btnKaydet.performClick();
        bekle();
        assertEquals(230.0, toplam("SF"), 0.001);
        assertEquals(31.16, deger("SELECT KDV_TOPLAM FROM TBLFATIRSIP WHERE FTIRSIP = 'SF'"), 0.001);
    }

    /** Fractional line and general discounts reach the saved net price with their decimals. */
    @Test
    public void fractionalDiscountsReachTheNetPrice() {
        FrmEvrakKayit form = yeniEvrak("SF");
        FrmEvrakKayit.btnMusteriKod.performClick();
        rehberSec(FrmEvrakKayit.dialog, 0);
        // One S1 goes in at 100 with a 12,5 line discount; the general 2,5 below compounds on the
        // already discounted price.
        assertTrue(kalemKaydet(kalemAc(form, 0), "1", "100", "12,5"));
        FrmEvrakKayit.txtGI1.setText("2,5");
        bekle();
        FrmEvrakKayit.btnKaydet.performClick();
        bekle();
        assertTrue(form.isFinishing());
        // 100 less 12.5 % is 87.5; less 2.5 % is 85.3125.
        assertEquals(85.3125, deger("SELECT STHAR_NF FROM TBLSTHAR WHERE STHAR_FTIRSIP = 'SF'"), 0.0001);

        // A half at the last shown decimal rounds up: 1.005 is 1.01.
        FrmEvrakKayit.KalemTutar k = new FrmEvrakKayit.KalemTutar();
        k.miktar = 1;
        k.fiyat = 1.005;
        // The double for 1.005 lies just below it, so the seventh element of the result reaches
        // 1.01 only if rounding works on the decimal value rather than the raw binary one.
        assertEquals(1.01, FrmEvrakKayit.EvrakToplamHesapla(java.util.Collections.singletonList(k), false, 0, 0, 0)[6], 1e-9);
    }

    /** A line that takes a no-negative depot below zero, and a document over a refusing risk limit, are not saved. */
    @Test
    public void negativeDepotAndRiskLimitAreRefused() {
        FrmEvrakKayit form = yeniEvrak("SF");
        FrmEvrakKayit.btnMusteriKod.performClick();
        rehberSec(FrmEvrakKayit.dialog, 0);
        FrmStokSatisKalemDetay d = kalemAc(form, 0);
        // The line is moved to D2, which checks for negative balances and holds no S1, so one unit
        // would leave it at -1 and the save is refused.
        FrmStokSatisKalemDetay.txtDepoKodu.performClick();
        rehberSec(FrmStokSatisKalemDetay.dialogDepo, 1);
        assertEquals("D2", FrmStokSatisKalemDetay.txtDepoKodu.getHint().toString());
        assertFalse(kalemKaydet(d, "1", "100", "0"));
        assertEquals(form.getString(R.string.ek_depo_eksi_bakiye), ShadowToast.getTextOfLatestToast());
        // The refused line never reaches the form's line list.
        assertEquals(0, FrmEvrakKayit.mListKalem.size());

        // 10 x 100 + 18% VAT = 1180 over the limit of 1000; the card says refuse (ONAY_TIPI 2).
        assertTrue(kalemKaydet(kalemAc(form, 0), "10", "100", "0"));
        FrmEvrakKayit.btnKaydet.performClick();
        bekle();
        // The form stays open and no header row is written.
        assertFalse(form.isFinishing());
        assertEquals(form.getString(R.string.ek_risk_limiti_asildi), ShadowToast.getTextOfLatestToast());
        assertEquals(0, deger("SELECT COUNT(*) FROM TBLFATIRSIP"), 0);
    }

    /** FrmMain → Documents → tab of the kind → first row's sheet → edit: the form it opens. */
    static FrmEvrakKayit duzenle(String tip) {
        // tanimlar is not called again, because the list shows the data left by the earlier save.
        FrmEvraklar ekran = EvrakTest.evraklariAc();
        EvrakTest.sekme(ekran, tip);
        dokun(EvrakTest.sheetAc(ekran, tip, 0).RLDuzenle);
        // The form is built from the intent the sheet's edit item started, carrying that
        // document's key.
        formC = Robolectric.buildActivity(FrmEvrakKayit.class, shadowOf(ekran).getNextStartedActivity()).setup().visible();
        bekle();
        return formC.get();
    }

    /** A saved document opened again from its list: a line's quantity changed, a line deleted, saved again. */
    @Test
    public void savedDocumentIsEditedLineByLine() {
        evrakYap("SF");
        FrmEvrakKayit form = duzenle("SF");
        // Editing loads both saved lines and shows the customer as code and name.
        assertEquals(2, FrmEvrakKayit.mListKalem.size());
        assertEquals("K1 - Ayse", FrmEvrakKayit.btnMusteriKod.getText().toString());

        // The pencil of the first line: 2 → 3.
        RecyclerView.ViewHolder h = satir(FrmEvrakKayit.RVKalemler, 0);
        h.itemView.findViewById(R.id.RLEdit).performClick();
        FrmStokSatisKalemDetay d = Robolectric.buildActivity(FrmStokSatisKalemDetay.class, shadowOf(form).getNextStartedActivity()).setup().get();
        // Three units at 100 with 10% off give 270 net.
        assertTrue(kalemKaydet(d, "3", "100", "10"));
        // The bin of the second line, confirmed.
        satir(FrmEvrakKayit.RVKalemler, 1).itemView.findViewById(R.id.RLDelete).performClick();
        evet();
        assertEquals(1, FrmEvrakKayit.mListKalem.size());
        // With the second line gone, 270 plus 18% VAT gives 318,60.
        assertEquals("318,60", FrmEvrakKayit.txtGenelTop.getText().toString());

        FrmEvrakKayit.btnKaydet.performClick();
        bekle();
        assertTrue(form.isFinishing());
        assertEquals(318.60, toplam("SF"), 0.001);
        assertEquals(318.60, deger("SELECT BORC FROM TBLCAHAR WHERE HKA = 'SF'"), 0.001);
        // The movement and the balance show 318.60 rather than 266.40 plus it, so the edit
        // replaces the first save's amounts.
        assertEquals(318.60, deger("SELECT BAKIYE FROM TBLCASABIT WHERE CARI_KOD = 'K1'"), 0.001);
    }

    /** A saved invoice or waybill moved to another customer on edit: both customers' balances follow. */
    @Test
    public void editMovesTheDocumentToAnotherCustomer() {
        for (String tip : new String[]{"AF", "AI", "SF", "SI"}) {
            // Clearing these tables each round lets the next evrakYap, whose tanimlar inserts K1,
            // the items and the depots again, start from empty tables.
            for (String t : new String[]{"TBLFATIRSIP", "TBLSTHAR", "TBLCAHAR", "TBLCASABIT", "TBLSTSABIT", "TBLSTOKDEPO"}) db().delete(t, null, null);
            evrakYap(tip);
            // K2 is added after the save, so it becomes picker row 1, behind K1.
            ekle("TBLCASABIT", "IDKEY", "ID-K2", "CARI_KOD", "K2", "CARI_ISIM", "Banu", "SUBE_KODU", "0", "BAKIYE", "0", "TOPLAM_BORC", "0", "TOPLAM_ALACAK", "0", "DURUM", "1",
                    "RISK_SINIRI", "1000", "ONAY_TIPI", "2");
            FrmEvrakKayit form = duzenle(tip);
            FrmEvrakKayit.btnMusteriKod.performClick();
            rehberSec(FrmEvrakKayit.dialog, 1);
            assertEquals("K2", FrmEvrakKayit.btnMusteriKod.getHint().toString());
            FrmEvrakKayit.btnKaydet.performClick();
            bekle();
            assertTrue(form.isFinishing());
            // K1 returns to 0 and K2 carries the whole 266.40. The absolute value covers the
            // purchase kinds, which leave a negative balance.
            assertEquals(tip, 0, deger("SELECT BAKIYE FROM TBLCASABIT WHERE CARI_KOD = 'K1'"), 0.001);
            assertEquals(tip, 266.40, Math.abs(deger("SELECT BAKIYE FROM TBLCASABIT WHERE CARI_KOD = 'K2'")), 0.001);
        }
    }

    /** FrmMain → customers → a customer's sheet → order: the form comes with the customer filled in. */
    @Test
    public void orderStartedFromTheCustomerSheet() {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        tanimlar();
        FrmMusteriler m = kutucukAc(main, R.string.musteriler, FrmMusteriler.class);
        // Tapping the first customer opens its sheet; the operations item brings up a dialog whose
        // RLMS entry starts an order for that customer.
        MusteriTest.satirTikla(FrmMusteriler.RVMusteri, 0);
        FrmMusteriler.BTMusteri.RLIslemler.performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.RLMS).performClick();
        formC = Robolectric.buildActivity(FrmEvrakKayit.class, shadowOf(m).getNextStartedActivity()).setup().visible();
        FrmEvrakKayit form = formC.get();
        bekle();
        // The form's static FTIRSIP holds the kind it was started with.
        assertEquals("MS", FrmEvrakKayit.FTIRSIP);
        assertEquals("K1 - Ayse", FrmEvrakKayit.btnMusteriKod.getText().toString());
        // Row 1 is S2: 4 x 50 = 200, plus 8% VAT, gives the 216 checked below.
        assertTrue(kalemKaydet(kalemAc(form, 1), "4", "50", "0"));
        FrmEvrakKayit.btnKaydet.performClick();
        bekle();
        assertTrue(form.isFinishing());
        assertEquals(216.0, toplam("MS"), 0.001);
        assertEquals(1, deger("SELECT COUNT(*) FROM TBLFATIRSIP WHERE CARI_KODU = 'K1'"), 0);
    }

    /**
     * The item list shows SQLite-form quantities and prices in display form (1500 as "1.500,00",
     * a depot balance of 12 as "12,00"), and moving a listed item's line to another depot keeps them.
     */
    @Test
    public void itemListDepotChangeKeepsItsNumbers() {
        FrmEvrakKayit form = yeniEvrak("SI");
        // The price is stored in plain SQLite form, 1500 with no separators.
        db().execSQL("UPDATE TBLSTSABIT SET SATIS_FIAT1 = '1500' WHERE STOK_KODU = 'S1'");
        // Twelve units enter D1 through a purchase-invoice G row.
        ekle("TBLSTHAR", "STOK_KODU", "S1", "DEPO_KODU", "D1", "STHAR_GCKOD", "G", "STHAR_GCMIK", "12", "STHAR_FTIRSIP", "AF", "STHAR_HTUR", "N");
        assertTrue(kalemKaydet(kalemAc(form, 0), "2", "1500", "0"));
        form.findViewById(R.id.btnKalemEkle).performClick();
        FrmStokSatisListe liste = Robolectric.buildActivity(FrmStokSatisListe.class, shadowOf(form).getNextStartedActivity()).setup().get();
        bekle();
        DataAdapterStokSatisListe.KodlarViewHolder h = (DataAdapterStokSatisListe.KodlarViewHolder) satir(FrmStokSatisListe.RVStok, 0);
        // Values are shown in display form: 1500 as 1.500,00, the 2 already on the document as
        // 2,00, and D1 as 12 less those 2, which is 10,00.
        assertEquals("1.500,00", h.txtFiyat.getText().toString());
        assertEquals("2,00", h.txtMiktar.getText().toString());
        assertEquals("10,00", h.txtMerkezDepoMik.getText().toString());
        h.itemView.performClick();
        // The tap starts the line screen; its intent is taken off the queue and not used.
        shadowOf(liste).getNextStartedActivity();
        liste.findViewById(R.id.btnDepo).performClick();
        // Picking D2 closes the picker and moves both the listed item and its document line to D2.
        rehberSec(DataAdapterStokSatisListe.dialogDepo, 1);
        assertFalse(DataAdapterStokSatisListe.dialogDepo.isShowing());
        assertEquals("D2", FrmStokSatisListe.mListStok.get(0).getDepo());
        // The price still parses as a plain number, so the depot change did not leave it in
        // display form.
        assertEquals(1500, Double.parseDouble(FrmStokSatisListe.mListStok.get(0).getFiyat()), 0);
        assertEquals(1, deger("SELECT COUNT(*) FROM TBLSTHAR WHERE STHAR_FTIRSIP = 'SI' AND DEPO_KODU = 'D2'"), 0);
    }
}
