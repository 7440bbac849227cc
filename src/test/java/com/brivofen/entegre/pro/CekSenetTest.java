/*
 * Checks cheques and notes end to end. kayit inserts the three rows a save writes (TBLCEKSENET,
 * TBLCAHAR, TBLVADELILER) and recomputes customer K1's balance, while cekGir and senetGir fill and
 * save the real forms through their pickers. Assertions then read the database with tek, the
 * activities' static lists and row counts, and bakiyeKurus. In these asserts an amount in ALACAK
 * lowers bakiyeKurus by 100 per unit and an amount in BORC raises it, so a received 1234,50 cheque
 * moves it by -123450.
 */
package com.brivofen.entegre.pro;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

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

/** Cheques and notes: lists, the two forms, edit, renumber, delete, the due-date analysis. */
@RunWith(RobolectricTestRunner.class)
public class CekSenetTest {

    /**
     * Runs before each test, ahead of the activity each test builds.
     */
    @Before
    public void hazirla() {
        Ortak.hazirla();
    }

    /** Today plus `gun` days, in the SQLite form (yyyyMMdd) or the display form. */
    static String gun(int gun, String bicim) {
        // Uses the default time zone; gun(0, ...) is today.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, gun);
        // Locale.US keeps the digits ASCII in both formats.
        return new SimpleDateFormat(bicim, Locale.US).format(cal.getTime());
    }

    static void tanimlar() {
        // Both rows are active in branch "0": customer K1 carries PLASIYER_KODU P1, which the
        // second row defines.
        ekle("TBLCASABIT", "CARI_KOD", "K1", "CARI_ISIM", "Ayse", "SUBE_KODU", "0", "DURUM", "1", "PLASIYER_KODU", "P1", "BAKIYE", "0");
        ekle("TBLCARIPLASIYER", "PLASIYER_KODU", "P1", "PLASIYER_ACIKLAMA", "Ali", "SUBE_KODU", "0", "DURUM", "1");
    }

    /** A cheque (tip 0/1) or note (2/3) of K1 with its movement and due row, as the save tasks write them. */
    static void kayit(Activity a, String idkey, String no, int tip, String tutar, int vadeGun, String odendi) {
        // Types 1 and 3 put the amount in ALACAK, and 0 and 2 in BORC. tip also indexes the
        // document names, so tip 2 gives BSENET and YERI SENET.
        boolean alacak = tip == 1 || tip == 3;
        String belge = new String[]{"BCEK", "MCEK", "BSENET", "MSENET"}[tip];
        ekle("TBLCEKSENET", "IDKEY", idkey, "SUBE_KODU", "0", "SC_TIP", tip, "SC_NO", no, "SC_TARIH", gun(0, "yyyyMMdd"),
                "SC_VADE_TARIH", gun(vadeGun, "yyyyMMdd"), "SC_CARI_KOD", "K1", "TUTAR", tutar, "YERI", tip < 2 ? "CEK" : "SENET",
                "PLASIYER_KODU", "P1", "ODENDI_ONAYI", odendi, "ACIKLAMA1", "");
        ekle("TBLCAHAR", "IDKEY", idkey, "SUBE_KODU", "0", "CARI_KOD", "K1", "BELGE_NO", no, "HKA", belge,
                "BORC", alacak ? "0" : tutar, "ALACAK", alacak ? tutar : "0", "ONAYNUM", "1");
        ekle("TBLVADELILER", "IDKEY", idkey, "NUMARA", no, "VADE_TARIH", gun(vadeGun, "yyyyMMdd"), "TIP", belge, "TUTAR", tutar, "CARI_KODU", "K1");
        // Rows inserted directly bypass the save tasks, so the balance is recomputed here.
        ClsTemelset.MusteriBakiyeDegistir("K1", new ClsVeriTabani(a));
    }

    static FrmCekSenet ekranAc(FrmMain main) {
        return kutucukAc(main, R.string.cek_senet, FrmCekSenet.class);
    }

    static DataBottomSheetDialogFragmentCekSenet sheetAc(RecyclerView rv, int i) {
        // Closes any open sheet first, so the isAdded check below sees the sheet of this tap.
        if (FrmCekSenet.BTCekSenet != null && FrmCekSenet.BTCekSenet.isAdded()) FrmCekSenet.BTCekSenet.dismiss();
        bekle();
        // Reset to 0 before each row tap.
        FrmMain.TEK_TIKLA = 0;
        tikla(rv, i);
        assertTrue(FrmCekSenet.BTCekSenet.isAdded());
        return FrmCekSenet.BTCekSenet;
    }

    /** Picks the first row of the picker the button opens. */
    static void sec(View dugme, boolean cek) {
        dugme.performClick();
        bekle();
        // Each picker is the form's static dialog, and choosing row 0 must close it.
        tikla((RecyclerView) (cek ? FrmCekKayit.dialog : FrmSenetKayit.dialog).findViewById(R.id.RVRehber), 0);
        assertFalse((cek ? FrmCekKayit.dialog : FrmSenetKayit.dialog).isShowing());
    }

    static void cekGir(FrmCekSenet ekran, int tip, String tutar, int vadeGun) {
        ekran.findViewById(R.id.fabCekEkle).performClick();
        FrmCekKayit form = sonraki(ekran, FrmCekKayit.class);
        sec(FrmCekKayit.btnCekMusteri, true);
        sec(FrmCekKayit.btnPlasiyerKodCek, true);
        // Picking from the form's dialogs must not also open the cheque list's sheet.
        assertTrue("a pick opens no sheet", FrmCekSenet.BTCekSenet == null || !FrmCekSenet.BTCekSenet.isAdded());
        // The spinner position is the cheque type 0 or 1, stored unchanged as SC_TIP.
        FrmCekKayit.spnCek.setSelection(tip);
        bekle();
        // The due date goes in the display form FrmMain.DATE_FORMAT, vadeGun days from today.
        FrmCekKayit.txtCekFiiliTarih.setText(gun(vadeGun, FrmMain.DATE_FORMAT));
        FrmCekKayit.txtTutarCek.setText(tutar);
        FrmCekKayit.txtCekinBankasi.setText("Banka");
        FrmCekKayit.ImgKaydet.performClick();
        bekle();
        // A successful save finishes the form.
        assertTrue(form.isFinishing());
    }

    static void senetGir(FrmCekSenet ekran, int tip, String tutar, int vadeGun) {
        ekran.findViewById(R.id.fabSenetEkle).performClick();
        FrmSenetKayit form = sonraki(ekran, FrmSenetKayit.class);
        sec(FrmSenetKayit.btnSenetMusteri, false);
        // For notes the stored SC_TIP is the position plus 2, so position 1 saves 3 and position 0
        // saves 2.
        FrmSenetKayit.spnSenet.setSelection(tip);
        bekle();
        FrmSenetKayit.txtSenetFiiliTarih.setText(gun(vadeGun, FrmMain.DATE_FORMAT));
        FrmSenetKayit.txtTutarSenet.setText(tutar);
        FrmSenetKayit.ImgKaydet.performClick();
        bekle();
        assertTrue(form.isFinishing());
    }

    // ---- jobs ----

    @Test
    public void chequesAndNotesAreEnteredAndListed() {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        tanimlar();
        // A received cheque is already stored, so the cheque list starts with one row and the note
        // count reads zero.
        kayit(main, "E1", "ESKI", 1, "10", 3, "0");
        FrmCekSenet ekran = ekranAc(main);
        assertEquals(1, FrmCekSenet.mListCek.size());
        assertEquals("(0) Satır", FrmCekSenet.txtSatirSenet.getText().toString());

        // A leftover failure message is set first, and the save below must still finish the form.
        ClsSetTaskCek.Messajing = "old failure";
        // The amount typed in display form "1.234,50" is stored as 1234.50, and the number is
        // assigned as 000000000000001.
        cekGir(ekran, 1, "1.234,50", 30);
        assertEquals("K1|1|000000000000001|1234.50|Banka|P1|CEK", tek("SELECT SC_CARI_KOD||'|'||SC_TIP||'|'||SC_NO||'|'||TUTAR||'|'||SC_BANKA||'|'||PLASIYER_KODU||'|'||YERI FROM TBLCEKSENET WHERE SC_NO='000000000000001'"));
        // TBLCAHAR keeps HKA as "MCE" while TBLVADELILER keeps "MCEK".
        assertEquals("MCE|0|1234.50", tek("SELECT HKA||'|'||BORC||'|'||ALACAK FROM TBLCAHAR WHERE BELGE_NO='000000000000001'"));
        assertEquals("MCEK", tek("SELECT TIP FROM TBLVADELILER WHERE NUMARA='000000000000001'"));
        // The earlier 10 and this 1234,50 are both received: -(1000 + 123450) = -124450.
        assertEquals(-124450, bakiyeKurus());
        cekGir(ekran, 0, "200", 60);
        // The given cheque also gets 000000000000001, so the query pins it with HKA. Its 200
        // raises the value by 20000 to -104450.
        assertEquals("BCE|200|0", tek("SELECT HKA||'|'||BORC||'|'||ALACAK FROM TBLCAHAR WHERE BELGE_NO='000000000000001' AND HKA='BCE'"));
        assertEquals(-104450, bakiyeKurus());
        // The earlier cheque plus the two entered here.
        assertEquals(3, FrmCekSenet.mListCek.size());
        assertEquals("(3) Satır", FrmCekSenet.txtSatirCek.getText().toString());
        assertEquals("Ayse", FrmCekSenet.mListCek.get(1).getAd());
        assertEquals("1234.50", FrmCekSenet.mListCek.get(1).getTutar());

        ekran.findViewById(R.id.txtSekmeSenet).performClick();
        assertEquals(View.VISIBLE, FrmCekSenet.RLSenetlerListe.getVisibility());
        senetGir(ekran, 1, "1.300,75", 10);
        senetGir(ekran, 0, "50", 20);
        // Position 1 is saved as SC_TIP 3 with HKA MSEN and TIP MSENET, and position 0 as SC_TIP 2
        // with BSEN and BSENET.
        assertEquals("3|MSEN|1300.75|MSENET;2|BSEN|50|BSENET", tek("SELECT GROUP_CONCAT(S.SC_TIP||'|'||C.HKA||'|'||(C.BORC+C.ALACAK)||'|'||V.TIP, ';') FROM TBLCEKSENET S, TBLCAHAR C, TBLVADELILER V WHERE S.YERI='SENET' AND C.IDKEY=S.IDKEY AND V.IDKEY=S.IDKEY ORDER BY S.ID"));
        // -104450 - 130075 + 5000 = -229525.
        assertEquals(-229525, bakiyeKurus());
        assertEquals(2, FrmCekSenet.mListSenet.size());
        assertEquals("3", FrmCekSenet.mListSenet.get(0).getTipi());
        assertEquals("1300.75", FrmCekSenet.mListSenet.get(0).getTutar());
        assertEquals("(2) Satır", FrmCekSenet.txtSatirSenet.getText().toString());
    }

    @Test
    public void chequeIsEditedRenumberedAndDeleted() {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        tanimlar();
        // Two received cheques of 100 and 40 give -14000 at the start.
        kayit(main, "C1", "000000000000001", 1, "100", 5, "0");
        kayit(main, "C2", "000000000000002", 1, "40", 9, "0");
        FrmCekSenet ekran = ekranAc(main);

        DataBottomSheetDialogFragmentCekSenet sheet = sheetAc(FrmCekSenet.RVCek, 1);
        // Row 1 is C2, the 40 cheque.
        assertEquals("000000000000002", sheet.txtKod.getText().toString());
        dokun(sheet.RLDuzenle);
        sonraki(ekran, FrmCekKayit.class);
        // In edit mode the amount shows as "40,00" and the number field is disabled.
        assertEquals("40,00", FrmCekKayit.txtTutarCek.getText().toString());
        assertEquals(1, FrmCekKayit.spnCek.getSelectedItemPosition());
        assertFalse(FrmCekKayit.txtCekNumara.isEnabled());
        FrmCekKayit.txtTutarCek.setText("60");
        FrmCekKayit.txtCekAciklama.setText("duzeltildi");
        FrmCekKayit.ImgKaydet.performClick();
        bekle();
        // Saving an edit rewrites the rows instead of adding one.
        assertEquals("2", tek("SELECT COUNT(*) FROM TBLCEKSENET"));
        assertEquals("60|60|duzeltildi|60", tek("SELECT S.TUTAR||'|'||C.ALACAK||'|'||S.ACIKLAMA1||'|'||V.TUTAR FROM TBLCEKSENET S, TBLCAHAR C, TBLVADELILER V WHERE S.IDKEY='C2' AND C.IDKEY='C2' AND V.IDKEY='C2'"));
        // -(100 + 60) * 100 = -16000.
        assertEquals(-16000, bakiyeKurus());
        assertEquals("60", FrmCekSenet.mListCek.get(1).getTutar());

        sheet = sheetAc(FrmCekSenet.RVCek, 1);
        sheet.RLKodDegis.performClick();
        // An empty number gives an error. "1" collides with C1's number once padded to
        // 000000000000001, while "77" is padded to 000000000000077.
        sheet.RLTamam.performClick();
        assertEquals(ekran.getString(R.string.en_az_bir_karekter_olmali), String.valueOf(sheet.textInDegis.getError()));
        sheet.txtDegis.setText("1");
        sheet.RLTamam.performClick();
        assertEquals(ekran.getString(R.string.bu_numara_daha_once_kullanilmis), String.valueOf(sheet.textInDegis.getError()));
        sheet.txtDegis.setText("77");
        sheet.RLTamam.performClick();
        kapat(sheet);
        bekle();
        String no = "000000000000077";
        // The new number reaches all three tables.
        assertEquals(no + "|" + no + "|" + no, tek("SELECT S.SC_NO||'|'||C.BELGE_NO||'|'||V.NUMARA FROM TBLCEKSENET S, TBLCAHAR C, TBLVADELILER V WHERE S.IDKEY='C2' AND C.IDKEY='C2' AND V.IDKEY='C2'"));
        assertEquals(no, FrmCekSenet.mListCek.get(1).getNumara());

        sheet = sheetAc(FrmCekSenet.RVCek, 0);
        sheet.RLSil.performClick();
        // evet confirms the delete. C1's rows leave all three tables, and only C2's 60 remains,
        // giving -6000.
        evet();
        assertFalse(sheet.isAdded());
        assertEquals("0", tek("SELECT (SELECT COUNT(*) FROM TBLCEKSENET WHERE IDKEY='C1')+(SELECT COUNT(*) FROM TBLCAHAR WHERE IDKEY='C1')+(SELECT COUNT(*) FROM TBLVADELILER WHERE IDKEY='C1')"));
        assertEquals(-6000, bakiyeKurus());
        assertEquals(1, FrmCekSenet.mListCek.size());
        assertEquals("(1) Satır", FrmCekSenet.txtSatirCek.getText().toString());
    }

    @Test
    public void analysisShowsDaysLeftAndMarksPaidAndUnpaid() {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        tanimlar();
        // C1 is due in 5 days and unpaid, S1 is a note due 3 days ago, and S2 is paid and due in
        // 40 days.
        kayit(main, "C1", "1", 1, "1234.50", 5, "0");
        kayit(main, "S1", "2", 2, "80", -3, "0");
        kayit(main, "S2", "3", 3, "20", 40, "1");
        FrmCekSenet ekran = ekranAc(main);
        ekran.findViewById(R.id.txtSekmeAnaliz).performClick();
        bekle();
        assertEquals(3, FrmCekSenet.mListAnaliz.size());
        // Rows come as -3, then 5, then the paid S2, whose day count reads 1111111111.
        assertEquals("S1", FrmCekSenet.mListAnaliz.get(0).getIdkey());
        assertEquals(-3, FrmCekSenet.mListAnaliz.get(0).getKalanGun());
        assertEquals(5, FrmCekSenet.mListAnaliz.get(1).getKalanGun());
        assertEquals(1111111111, FrmCekSenet.mListAnaliz.get(2).getKalanGun());

        DataAdapterCekSenetAnaliz.KodlarViewHolder h = (DataAdapterCekSenetAnaliz.KodlarViewHolder) satir(FrmCekSenet.RVAnaliz, 1);
        assertEquals("5", h.txtKalanGun.getText().toString());
        h.itemView.performClick();
        // Tapping the row and then its paid box marks C1 paid. Its day count turns into the paid
        // value while the amount stays.
        h.itemView.findViewById(R.id.CVOdendimi).performClick();
        assertEquals("1", tek("SELECT ODENDI_ONAYI FROM TBLCEKSENET WHERE IDKEY='C1'"));
        assertEquals(1111111111, FrmCekSenet.mListAnaliz.get(1).getKalanGun());
        assertEquals("1234.50", FrmCekSenet.mListAnaliz.get(1).getTutar());

        h = (DataAdapterCekSenetAnaliz.KodlarViewHolder) satir(FrmCekSenet.RVAnaliz, 1);
        // A second tap undoes it: ODENDI_ONAYI is back to "0", the count is 5 days again, and the
        // row shows the amount in display form.
        h.itemView.findViewById(R.id.CVOdendimi).performClick();
        assertEquals("0", tek("SELECT ODENDI_ONAYI FROM TBLCEKSENET WHERE IDKEY='C1'"));
        assertEquals(5, FrmCekSenet.mListAnaliz.get(1).getKalanGun());
        assertEquals("1234.50", FrmCekSenet.mListAnaliz.get(1).getTutar());
        assertEquals("1.234,50", ((DataAdapterCekSenetAnaliz.KodlarViewHolder) satir(FrmCekSenet.RVAnaliz, 1)).txtTutar.getText().toString());
    }

    @Test
    public void chequeAndNoteStartedFromTheCustomerSheet() {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        tanimlar();
        FrmMusteriler musteriler = kutucukAc(main, R.string.musteriler, FrmMusteriler.class);
        // Tries both the cheque and the note option of the customer sheet's action dialog.
        int[] secenekler = {R.id.RLCEK, R.id.RLSENET};
        for (int secenek : secenekler) {
            FrmMain.TEK_TIKLA = 0;
            tikla(FrmMusteriler.RVMusteri, 0);
            FrmMusteriler.BTMusteri.RLIslemler.performClick();
            bekle();
            ShadowAlertDialog.getLatestAlertDialog().findViewById(secenek).performClick();
            bekle();
            if (secenek == R.id.RLCEK) {
                FrmCekKayit form = sonraki(musteriler, FrmCekKayit.class);
                // When started from a customer, the form has K1 filled in and shows the customer's
                // PLASIYER_KODU P1 as the hint.
                assertEquals(0, FrmCekKayit.STARTMODUL);
                assertEquals("K1 - Ayse", FrmCekKayit.btnCekMusteri.getText().toString());
                assertEquals("P1", FrmCekKayit.btnPlasiyerKodCek.getHint().toString());
                FrmCekKayit.spnCek.setSelection(1);
                FrmCekKayit.txtTutarCek.setText("25");
                FrmCekKayit.ImgKaydet.performClick();
                bekle();
                assertTrue(form.isFinishing());
            } else {
                FrmSenetKayit form = sonraki(musteriler, FrmSenetKayit.class);
                assertEquals("K1 - Ayse", FrmSenetKayit.btnSenetMusteri.getText().toString());
                FrmSenetKayit.spnSenet.setSelection(1);
                FrmSenetKayit.txtTutarSenet.setText("15");
                FrmSenetKayit.ImgKaydet.performClick();
                bekle();
                assertTrue(form.isFinishing());
            }
        }
        // Cheque position 1 is saved as SC_TIP 1, and note position 1 as SC_TIP 3.
        assertEquals("CEK|1|25;SENET|3|15", tek("SELECT GROUP_CONCAT(YERI||'|'||SC_TIP||'|'||TUTAR, ';') FROM TBLCEKSENET WHERE SC_CARI_KOD='K1'"));
        // -(25 + 15) * 100 = -4000.
        assertEquals(-4000, bakiyeKurus());
    }

    // ---- rules ----

    /** Days left run from today to the due date: ahead is positive, past is negative, in every list. */
    @Test
    public void daysLeftCountFromTodayToTheDueDate() {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        tanimlar();
        FrmCekSenet ekran = ekranAc(main);
        // A cheque due in 12 days, then a note due 4 days ago.
        cekGir(ekran, 1, "10", 12);
        assertEquals(12, FrmCekSenet.mListCek.get(0).getKalanGun());
        senetGir(ekran, 1, "10", -4);
        assertEquals(-4, FrmCekSenet.mListSenet.get(0).getKalanGun());
        // KalanGunHesapla gives the same count when both dates are in display form.
        assertEquals(12, ClsTemelset.KalanGunHesapla(gun(0, FrmMain.DATE_FORMAT), gun(12, FrmMain.DATE_FORMAT)));

        ekran.findViewById(R.id.txtSekmeAnaliz).performClick();
        // The analysis list holds the note first (-4), then the cheque (12).
        assertEquals(-4, FrmCekSenet.mListAnaliz.get(0).getKalanGun());
        assertEquals(12, FrmCekSenet.mListAnaliz.get(1).getKalanGun());
    }
}
