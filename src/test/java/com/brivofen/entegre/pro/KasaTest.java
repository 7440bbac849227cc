/*
 * Robolectric tests of the cash screen FrmKasa, opened from the kasa tile of FrmMain. They cover
 * its cash-box and income/expense voucher lists, the code form FrmTumKodlarKayit, the voucher form
 * FrmKasaGelirGiderKayit, and the row sheet for edit, code or number change and delete. Helpers
 * seed rows with Ortak.ekle; fis writes a voucher with its TBLCAHAR movement and recomputes K1's
 * balance. Screens expose widgets and lists as static fields, so each action is followed by bekle
 * before checks, and balances are compared in kuruş through bakiyeKurus.
 */
package com.brivofen.entegre.pro;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.brivofen.entegre.pro.Ortak.bakiyeKurus;
import static com.brivofen.entegre.pro.Ortak.bekle;
import static com.brivofen.entegre.pro.Ortak.dokun;
import static com.brivofen.entegre.pro.Ortak.ekle;
import static com.brivofen.entegre.pro.Ortak.kapat;
import static com.brivofen.entegre.pro.Ortak.evet;
import static com.brivofen.entegre.pro.Ortak.kutucukAc;
import static com.brivofen.entegre.pro.Ortak.satir;
import static com.brivofen.entegre.pro.Ortak.sonraki;
import static com.brivofen.entegre.pro.Ortak.tek;
import static com.brivofen.entegre.pro.Ortak.tikla;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cash screen: cash boxes, income/expense vouchers, the voucher from the customer sheet. */
@RunWith(RobolectricTestRunner.class)
public class KasaTest {

    /**
     * Same per-test setup as EvrakTest.
     */
    @Before
    public void hazirla() {
        Ortak.hazirla();
    }

    static FrmKasa kasaAc(FrmMain main) {
        return kutucukAc(main, R.string.kasa, FrmKasa.class);
    }

    /** Taps a row: the tap reaches BottomSheetTr, which opens the sheet for it. */
    static DataBottomSheetDialogFragmentKasa sheetAc(RecyclerView rv, int i) {
        // A sheet left open by an earlier tap is dismissed first, so the isAdded check below can
        // only pass for the sheet this tap opens.
        if (FrmKasa.BTKasa != null && FrmKasa.BTKasa.isAdded()) FrmKasa.BTKasa.dismiss();
        bekle();
        // Reset before each tap, as in EvrakTest.sheetAc.
        FrmMain.TEK_TIKLA = 0;
        tikla(rv, i);
        assertTrue(FrmKasa.BTKasa.isAdded());
        return FrmKasa.BTKasa;
    }

    /** The add button of the cash-box page, then the code form. */
    static void kasaEkle(FrmKasa kasa, String kod, String aciklama) {
        // The add button must start FrmTumKodlarKayit in KASAKOD mode; that form is then built
        // from the same intent and filled through its static fields.
        kasa.findViewById(R.id.ImgEkle).performClick();
        Intent i = shadowOf(kasa).getNextStartedActivity();
        assertEquals("KASAKOD", i.getStringExtra("KOD_MODUL"));
        Robolectric.buildActivity(FrmTumKodlarKayit.class, i).setup();
        FrmTumKodlarKayit.txtKod.setText(kod);
        FrmTumKodlarKayit.txtAciklama.setText(aciklama);
        FrmTumKodlarKayit.ImgKaydet.performClick();
        bekle();
    }

    static void tanimlar() {
        // One active cash box, code 1 under IDKEY KS1; customer K1 with balance 0 and plasiyer P1,
        // named Ali.
        ekle("TBLKASA", "IDKEY", "KS1", "SUBE_KODU", "0", "KASA_KOD", "1", "KASA_ACIKLAMA", "Merkez", "DURUM", "1");
        ekle("TBLCASABIT", "CARI_KOD", "K1", "CARI_ISIM", "Ayse", "SUBE_KODU", "0", "DURUM", "1", "PLASIYER_KODU", "P1", "BAKIYE", "0");
        ekle("TBLCARIPLASIYER", "PLASIYER_KODU", "P1", "PLASIYER_ACIKLAMA", "Ali", "SUBE_KODU", "0", "DURUM", "1");
    }

    /** A voucher of K1 with its account movement, the way ClsSetTaskKasaGG writes them. */
    static void fis(Activity a, String idkey, String no, String gelirGider, String tutar) {
        // Dated 20260105, which the list shows as 05.01.2026, in cash box 1 and with K1's plasiyer
        // P1.
        ekle("TBLKASAHAR", "IDKEY", idkey, "SUBE_KODU", "0", "KASA_KOD", "1", "TARIH", "20260105", "FISNO", no,
                "CARI_KODU", "K1", "TIP", "1", "TUTAR", tutar, "ODEMETURU", gelirGider, "ACIKLAMA", "", "PLASIYER_KODU", "P1");
        // GELIR writes the amount to ALACAK and GIDER to BORC, with HKA set to the cash box IDKEY;
        // for GELIR 10 that is BORC 0 and ALACAK 10.
        ekle("TBLCAHAR", "IDKEY", idkey, "SUBE_KODU", "0", "CARI_KOD", "K1", "BELGE_NO", no, "HKA", "KS1",
                "BORC", gelirGider.equals("GIDER") ? tutar : "0", "ALACAK", gelirGider.equals("GELIR") ? tutar : "0", "ONAYNUM", "1");
        // The balance is recomputed from the movements, so a single GELIR 10 leaves K1 at -10,00,
        // which the voucher form later shows.
        ClsTemelset.MusteriBakiyeDegistir("K1", new ClsVeriTabani(a));
    }

    /** Picks K1 through the customer picker of the voucher form. */
    static void musteriSec() {
        FrmKasaGelirGiderKayit.btnMusteriKasa.performClick();
        bekle();
        // Row 0 of the picker is K1, the only customer; picking it must close the dialog.
        tikla((RecyclerView) FrmKasaGelirGiderKayit.dialog.findViewById(R.id.RVRehber), 0);
        assertFalse(FrmKasaGelirGiderKayit.dialog.isShowing());
    }

    // ---- jobs ----

    @Test
    public void cashBoxesAreListedAddedAndEdited() {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        tanimlar();
        FrmKasa kasa = kasaAc(main);
        assertEquals(1, FrmKasa.mListKasa.size());
        // The counter text shows the number of boxes in the list.
        assertEquals("(1) Satır", FrmKasa.txtSatirKasa.getText().toString());

        kasaEkle(kasa, "7", "Banka");
        // "07" is refused as used once "7" exists, and "08" is later stored as 8, so leading zeros
        // are dropped from the code.
        kasaEkle(kasa, "07", "Yedek");
        assertEquals(kasa.getString(R.string.bu_kod_daha_once_kullanilmis), String.valueOf(FrmTumKodlarKayit.InKod.getError()));
        // "A" leaves no row: the table ends with codes 1, 7 and 8 only.
        kasaEkle(kasa, "A", "Harf");
        // The toast count is taken after the failed save; saving 08 must not raise it again.
        int toastlar = ShadowToast.shownToastCount();
        kasaEkle(kasa, "08", "Kasa 8");
        assertEquals("an old failure is not shown again", toastlar, ShadowToast.shownToastCount());
        assertEquals("1", tek("SELECT COUNT(*) FROM TBLKASA WHERE KASA_KOD='7'"));
        assertEquals("1", tek("SELECT COUNT(*) FROM TBLKASA WHERE KASA_KOD='8'"));
        assertEquals("3", tek("SELECT COUNT(*) FROM TBLKASA"));
        assertEquals(3, FrmKasa.mListKasa.size());
        assertEquals("(3) Satır", FrmKasa.txtSatirKasa.getText().toString());

        // Row 1 is box 7, between 1 and 8 in the list.
        DataBottomSheetDialogFragmentKasa sheet = sheetAc(FrmKasa.RVKasa, 1);
        assertEquals("7", sheet.txtKod.getText().toString());
        dokun(sheet.RLDuzenle);
        Intent i = shadowOf(kasa).getNextStartedActivity();
        // Edit opens the code form with GUNCELLEME_KOD 1; clearing SwitchKod saves DURUM 0.
        assertEquals(1, i.getIntExtra("GUNCELLEME_KOD", 0));
        Robolectric.buildActivity(FrmTumKodlarKayit.class, i).setup();
        FrmTumKodlarKayit.txtAciklama.setText("Banka 2");
        FrmTumKodlarKayit.SwitchKod.setChecked(false);
        FrmTumKodlarKayit.ImgKaydet.performClick();
        bekle();
        assertEquals("Banka 2|0", tek("SELECT KASA_ACIKLAMA||'|'||DURUM FROM TBLKASA WHERE KASA_KOD='7'"));
        assertEquals("Banka 2", FrmKasa.mListKasa.get(1).getAd());
        assertEquals("0", FrmKasa.mListKasa.get(1).getDurum());
    }

    /**
     * Shared paging step: bind row 0, scroll to and bind row 19, the last of the first 20, then
     * scroll past the end and wait so the next rows load.
     */
    static void sayfala(RecyclerView rv) {
        satir(rv, 0);
        rv.scrollToPosition(19);
        satir(rv, 19);
        rv.scrollBy(0, 5000);
        bekle();
    }

    @Test
    public void bothListsLoadPageByPage() {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        for (int i = 1; i <= 25; i++) {
            // 25 boxes and 25 vouchers in box 1, none tied to a customer.
            ekle("TBLKASA", "IDKEY", "KS" + i, "SUBE_KODU", "0", "KASA_KOD", i, "KASA_ACIKLAMA", "Kasa " + i, "DURUM", "1");
            ekle("TBLKASAHAR", "IDKEY", "H" + i, "SUBE_KODU", "0", "KASA_KOD", "1", "FISNO", i, "CARI_KODU", "", "TUTAR", "1", "ODEMETURU", "GELIR", "TIP", "1");
        }
        kasaAc(main);
        // Both lists start with 20 rows; the voucher list is filled on opening even though its
        // page is not shown.
        assertEquals(20, FrmKasa.mListKasa.size());
        sayfala(FrmKasa.RVKasa);
        assertEquals(25, FrmKasa.mListKasa.size());
        // Code 25 sits at index 24, the last row after paging.
        assertEquals("25", FrmKasa.mListKasa.get(24).getKod());
        assertEquals("(25) Satır", FrmKasa.txtSatirKasa.getText().toString());
        assertEquals(20, FrmKasa.mListKasaGG.size());
        sayfala(FrmKasa.RVKasaGG);
        assertEquals(25, FrmKasa.mListKasaGG.size());
    }

    @Test
    public void codeChangeAndDeleteOfCashBoxes() {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        tanimlar();
        // KS2 has voucher H1 in box 2, so it cannot be deleted; KS1 has none.
        ekle("TBLKASA", "IDKEY", "KS2", "SUBE_KODU", "0", "KASA_KOD", "2", "KASA_ACIKLAMA", "Banka", "DURUM", "1");
        ekle("TBLKASAHAR", "IDKEY", "H1", "SUBE_KODU", "0", "KASA_KOD", "2", "FISNO", "1", "CARI_KODU", "K1", "TUTAR", "5");
        FrmKasa kasa = kasaAc(main);

        DataBottomSheetDialogFragmentKasa sheet = sheetAc(FrmKasa.RVKasa, 0);
        sheet.RLKodDegis.performClick();
        sheet.RLTamam.performClick();
        assertEquals(kasa.getString(R.string.en_az_bir_karekter_olmali), String.valueOf(sheet.textInDegis.getError()));
        // Empty was refused above; 02 matches KS2's code 2 and is refused, while 05 is then saved
        // as 5 on KS1.
        sheet.txtDegis.setText("02");
        sheet.RLTamam.performClick();
        assertEquals(kasa.getString(R.string.bu_kod_daha_once_kullanilmis), String.valueOf(sheet.textInDegis.getError()));
        sheet.txtDegis.setText("05");
        sheet.RLTamam.performClick();
        kapat(sheet);
        bekle();
        assertEquals("5", tek("SELECT KASA_KOD FROM TBLKASA WHERE IDKEY='KS1'"));
        assertEquals("5", FrmKasa.mListKasa.get(0).getKod());

        sheet = sheetAc(FrmKasa.RVKasa, 1);
        sheet.RLSil.performClick();
        evet();
        // Deleting a box with movements only shows the kasa_hareketli_silinemez toast and closes
        // the sheet; the row stays.
        assertEquals(kasa.getString(R.string.kasa_hareketli_silinemez), ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isAdded());
        assertEquals("1", tek("SELECT COUNT(*) FROM TBLKASA WHERE IDKEY='KS2'"));

        sheet = sheetAc(FrmKasa.RVKasa, 0);
        sheet.RLSil.performClick();
        evet();
        assertFalse(sheet.isAdded());
        assertEquals("0", tek("SELECT COUNT(*) FROM TBLKASA WHERE IDKEY='KS1'"));
        // Deleting KS1 removes its row and refreshes both the list and the counter.
        assertEquals(1, FrmKasa.mListKasa.size());
        assertEquals("(1) Satır", FrmKasa.txtSatirKasa.getText().toString());
    }

    @Test
    public void incomeAndExpenseVouchersMoveTheBalance() {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        tanimlar();
        // Voucher numbered ESKI, GELIR 10, so K1 starts at -10.
        fis(main, "H0", "ESKI", "GELIR", "10");
        FrmKasa kasa = kasaAc(main);
        kasa.findViewById(R.id.txtSayfaKasaGG).performClick();
        assertEquals(View.VISIBLE, FrmKasa.RLKasaGGListe.getVisibility());
        assertEquals(1, FrmKasa.mListKasaGG.size());
        assertEquals("05.01.2026", FrmKasa.mListKasaGG.get(0).getTarih());
        assertEquals("Ayse", FrmKasa.mListKasaGG.get(0).getAd());

        kasa.findViewById(R.id.ImgEkle).performClick();
        FrmKasaGelirGiderKayit form = sonraki(kasa, FrmKasaGelirGiderKayit.class);
        // The first new voucher number is 1 padded to 15 digits.
        assertEquals("000000000000001", FrmKasaGelirGiderKayit.txtKasaNumara.getText().toString());
        musteriSec();
        assertEquals("K1 - Ayse", FrmKasaGelirGiderKayit.btnMusteriKasa.getText().toString());
        // Picking K1 also fills its plasiyer P1 and shows its balance.
        assertEquals("P1 - Ali", FrmKasaGelirGiderKayit.btnPlasiyerKodKasa.getText().toString());
        assertEquals("Bakiye : -10,00", FrmKasaGelirGiderKayit.txtBakiye.getText().toString());
        // GELIR is the default type; the amount 150,50 is typed with a comma and stored as 150.50.
        FrmKasaGelirGiderKayit.txtTutar.setText("150,50");
        FrmKasaGelirGiderKayit.ImgKaydet.performClick();
        bekle();
        assertTrue(form.isFinishing());
        assertEquals("150.50|GELIR|P1|1", tek("SELECT TUTAR||'|'||ODEMETURU||'|'||PLASIYER_KODU||'|'||KASA_KOD FROM TBLKASAHAR WHERE FISNO='000000000000001'"));
        assertEquals("150.50", tek("SELECT ALACAK FROM TBLCAHAR WHERE BELGE_NO='000000000000001'"));
        // -10 - 150.50 = -160.50, which is -16050 kuruş.
        assertEquals(-16050, bakiyeKurus());

        kasa.findViewById(R.id.ImgEkle).performClick();
        sonraki(kasa, FrmKasaGelirGiderKayit.class);
        assertEquals("000000000000002", FrmKasaGelirGiderKayit.txtKasaNumara.getText().toString());
        musteriSec();
        assertEquals("Bakiye : -160,50", FrmKasaGelirGiderKayit.txtBakiye.getText().toString());
        // GIDER 40 posts to BORC, moving the balance up: -160.50 + 40 = -120.50, that is -12050.
        FrmKasaGelirGiderKayit.rbGider.setChecked(true);
        FrmKasaGelirGiderKayit.txtTutar.setText("40");
        FrmKasaGelirGiderKayit.ImgKaydet.performClick();
        bekle();
        assertEquals(-12050, bakiyeKurus());
        // Income totals 10 + 150.5 = 160.5 and expense 40.0 over all three vouchers.
        assertEquals("160.5|40.0", tek("SELECT TOTAL(CASE WHEN ODEMETURU='GELIR' THEN TUTAR END)||'|'||TOTAL(CASE WHEN ODEMETURU='GIDER' THEN TUTAR END) FROM TBLKASAHAR"));
        // The list holds the seeded voucher plus the two saved ones, with the GIDER voucher last.
        assertEquals(3, FrmKasa.mListKasaGG.size());
        assertEquals("GIDER", FrmKasa.mListKasaGG.get(2).getGelirGider());
        assertEquals("(3) Satır", FrmKasa.txtSatirKasaGG.getText().toString());
    }

    @Test
    public void voucherIsEditedRenumberedAndDeleted() {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        tanimlar();
        // H1 GELIR 100 and H2 GIDER 40 leave K1 at 40 - 100 = -60.
        fis(main, "H1", "000000000000001", "GELIR", "100");
        fis(main, "H2", "000000000000002", "GIDER", "40");
        FrmKasa kasa = kasaAc(main);
        kasa.findViewById(R.id.txtSayfaKasaGG).performClick();

        DataBottomSheetDialogFragmentKasa sheet = sheetAc(FrmKasa.RVKasaGG, 1);
        dokun(sheet.RLDuzenle);
        sonraki(kasa, FrmKasaGelirGiderKayit.class);
        assertEquals("40,00", FrmKasaGelirGiderKayit.txtTutar.getText().toString());
        assertTrue(FrmKasaGelirGiderKayit.rbGider.isChecked());
        // In edit mode the form shows H2 as GIDER 40,00 with its number field disabled.
        assertFalse(FrmKasaGelirGiderKayit.txtKasaNumara.isEnabled());
        FrmKasaGelirGiderKayit.txtTutar.setText("60");
        FrmKasaGelirGiderKayit.ImgKaydet.performClick();
        bekle();
        // Saving the edit updates H2 in place: still two vouchers, TUTAR and BORC both 60, and the
        // balance 60 - 100 = -40, that is -4000.
        assertEquals("2", tek("SELECT COUNT(*) FROM TBLKASAHAR"));
        assertEquals("60|60", tek("SELECT K.TUTAR||'|'||C.BORC FROM TBLKASAHAR K, TBLCAHAR C WHERE K.IDKEY='H2' AND C.IDKEY='H2'"));
        assertEquals(-4000, bakiyeKurus());
        assertEquals("60", FrmKasa.mListKasaGG.get(1).getTutar());

        sheet = sheetAc(FrmKasa.RVKasaGG, 1);
        sheet.RLKodDegis.performClick();
        sheet.txtDegis.setText("1");
        sheet.RLTamam.performClick();
        // 1 pads to H1's 000000000000001 and is refused; 77 is padded to 15 digits and written to
        // FISNO and to the movement's BELGE_NO.
        assertEquals(kasa.getString(R.string.bu_numara_daha_once_kullanilmis), String.valueOf(sheet.textInDegis.getError()));
        sheet.txtDegis.setText("77");
        sheet.RLTamam.performClick();
        bekle();
        assertEquals("000000000000077|000000000000077", tek("SELECT K.FISNO||'|'||C.BELGE_NO FROM TBLKASAHAR K, TBLCAHAR C WHERE K.IDKEY='H2' AND C.IDKEY='H2'"));
        assertEquals("000000000000077", FrmKasa.mListKasaGG.get(1).getNumara());

        sheet = sheetAc(FrmKasa.RVKasaGG, 1);
        sheet.RLSil.performClick();
        evet();
        assertFalse(sheet.isAdded());
        // Deleting H2 removes both its voucher and its movement, leaving only H1: -100, that is
        // -10000.
        assertEquals("0", tek("SELECT (SELECT COUNT(*) FROM TBLKASAHAR WHERE IDKEY='H2')+(SELECT COUNT(*) FROM TBLCAHAR WHERE IDKEY='H2')"));
        assertEquals(-10000, bakiyeKurus());
        assertEquals(1, FrmKasa.mListKasaGG.size());
    }

    @Test
    public void voucherStartedFromTheCustomerSheet() {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        tanimlar();
        // The voucher can also start from the customers screen: the row sheet's RLIslemler opens a
        // dialog whose RLGGK entry starts the form.
        FrmMusteriler musteriler = kutucukAc(main, R.string.musteriler, FrmMusteriler.class);
        FrmMain.TEK_TIKLA = 0;
        tikla(FrmMusteriler.RVMusteri, 0);
        FrmMusteriler.BTMusteri.RLIslemler.performClick();
        bekle();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.RLGGK).performClick();
        FrmKasaGelirGiderKayit form = sonraki(musteriler, FrmKasaGelirGiderKayit.class);
        // Started this way, STARTMODUL is 0, the customer is preset, and the plasiyer code appears
        // as the hint rather than the text.
        assertEquals(0, FrmKasaGelirGiderKayit.STARTMODUL);
        assertEquals("K1 - Ayse", FrmKasaGelirGiderKayit.btnMusteriKasa.getText().toString());
        assertEquals("P1", FrmKasaGelirGiderKayit.btnPlasiyerKodKasa.getHint().toString());
        FrmKasaGelirGiderKayit.txtTutar.setText("25");
        FrmKasaGelirGiderKayit.ImgKaydet.performClick();
        bekle();
        assertTrue(form.isFinishing());
        // Saved with the default GELIR type, 25 leaves K1 at -25.00, that is -2500.
        assertEquals("K1|25|GELIR", tek("SELECT CARI_KODU||'|'||TUTAR||'|'||ODEMETURU FROM TBLKASAHAR"));
        assertEquals(-2500, bakiyeKurus());
    }
}
