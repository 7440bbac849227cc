/*
 * Robolectric tests that open the documents screen FrmEvraklar from the main tile, seed the
 * database through Ortak.ekle, then tap through tabs, the row sheet, detail, scan and new-document
 * buttons, and check both table rows and the static lists of FrmEvraklar and FrmEvrakDetay. The
 * static helpers above the tests build that data and drive the taps, and EvrakDonusturTest calls
 * them too. State passes through static fields such as FrmMain.TEK_TIKLA,
 * FrmMain.EVRAK_DETAY_TIPI, FrmEvraklar.BTEvraklar and the lists. Each test therefore keeps one
 * order: open the screen, seed, pick the tab with sekme, then tap and wait with bekle before
 * checking.
 */
package com.brivofen.entegre.pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.zxing.client.android.Intents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.brivofen.entegre.pro.Ortak.bekle;
import static com.brivofen.entegre.pro.Ortak.db;
import static com.brivofen.entegre.pro.Ortak.ekle;
import static com.brivofen.entegre.pro.Ortak.kapat;
import static com.brivofen.entegre.pro.Ortak.evet;
import static com.brivofen.entegre.pro.Ortak.kutucukAc;
import static com.brivofen.entegre.pro.Ortak.satir;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Documents screen: the six lists, delete, number change, detail, scan. */
@RunWith(RobolectricTestRunner.class)
public class EvrakTest {

    /**
     * The six document kinds in tab order; sekme pairs each entry with the tab id at the same
     * index, so the two arrays must stay aligned.
     */
    static final String[] TIPLER = {"SF", "AF", "SI", "AI", "MS", "DAT"};

    /**
     * Runs Ortak.hazirla before each test, the same per-test setup KasaTest uses.
     */
    @Before
    public void hazirla() {
        Ortak.hazirla();
    }

    // ---- helpers shared with EvrakDonusturTest ----

    /** FrmMain's evraklar tile. */
    static FrmEvraklar evraklariAc() {
        // FrmMain is built with setup(), so it is created and resumed before kutucukAc gets it
        // together with the evraklar string id and the class the result is typed as.
        return kutucukAc(Robolectric.buildActivity(FrmMain.class).setup().get(), R.string.evraklar, FrmEvraklar.class);
    }

    /**
     * Definitions the documents point at, all in branch 0: customer K1 with a stored balance of
     * 150, stocks S1 to S3 and depots D1 and D2.
     */
    static void tanimlar() {
        ekle("TBLCASABIT", "CARI_KOD", "K1", "CARI_ISIM", "Ayse", "SUBE_KODU", "0", "BAKIYE", "150");
        ekle("TBLSTSABIT", "STOK_KODU", "S1", "STOK_ADI", "Kalem", "SUBE_KODU", "0");
        ekle("TBLSTSABIT", "STOK_KODU", "S2", "STOK_ADI", "Defter", "SUBE_KODU", "0");
        ekle("TBLSTSABIT", "STOK_KODU", "S3", "STOK_ADI", "Silgi", "SUBE_KODU", "0");
        ekle("TBLSTOKDEPO", "DEPO_KODU", "D1", "DEPO_ISMI", "Merkez", "SUBE_KODU", "0");
        ekle("TBLSTOKDEPO", "DEPO_KODU", "D2", "DEPO_ISMI", "Sube", "SUBE_KODU", "0");
    }

    /** An approved document with its lines (quantity 2, price 10 each) and, but for DAT, its account movement. */
    static void evrak(String tip, String idkey, String no, String tarih, String... stoklar) {
        // Header totals follow the stock count n: GENELTOPLAM 20n, TOPLAM_MIKTAR 2n, KALEM_ADEDI
        // n; for example evrak("MS", ..., "S1", "S2") writes 40, 4 and 2. A DAT header has no
        // customer and carries its two depots in YEDEK as D1_D2.
        ekle("TBLFATIRSIP", "IDKEY", idkey, "SUBE_KODU", "0", "FTIRSIP", tip, "FATIRS_NO", no,
                "CARI_KODU", tip.equals("DAT") ? "" : "K1", "TARIH", tarih, "ACIKLAMA", "a", "YEDEK", tip.equals("DAT") ? "D1_D2" : "",
                "GENELTOPLAM", String.valueOf(20 * stoklar.length), "TOPLAM_MIKTAR", String.valueOf(2 * stoklar.length),
                "KALEM_ADEDI", String.valueOf(stoklar.length), "ONAYNUM", "1");
        // One TBLSTHAR line per stock code, each with quantity 2 at price 10 in depot D1, keyed by
        // the same IDKEY and number as the header.
        for (String s : stoklar) {
            ekle("TBLSTHAR", "IDKEY", idkey, "SUBE_KODU", "0", "STOK_KODU", s, "FISNO", no, "STHAR_GCMIK", "2",
                    "STHAR_NF", "10", "STHAR_BF", "10", "STHAR_FTIRSIP", tip, "STHAR_HTUR", "N", "ONAYNUM", "1", "DEPO_KODU", "D1");
        }
        if (!tip.equals("DAT")) {
            // BORC equals the header's GENELTOPLAM and HKA holds the document kind, so deleting
            // the document has a K1 movement to remove.
            ekle("TBLCAHAR", "IDKEY", idkey, "SUBE_KODU", "0", "CARI_KOD", "K1", "BELGE_NO", no, "HKA", tip,
                    "BORC", String.valueOf(20 * stoklar.length), "ALACAK", "0", "ONAYNUM", "1");
        }
    }

    /**
     * Returns the first column of the first row as an int; it is meant for queries that always
     * give one row, such as COUNT(*).
     */
    static int say(String sql, String... args) {
        Cursor c = db().rawQuery(sql, args);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    static void sekme(FrmEvraklar ekran, String tip) {
        int[] idler = {R.id.txtTabSF, R.id.txtTabAF, R.id.txtTabSI, R.id.txtTabAI, R.id.txtTabMS, R.id.txtTabDAT};
        // A kind not in TIPLER clicks no tab but still waits in bekle.
        for (int i = 0; i < TIPLER.length; i++) if (TIPLER[i].equals(tip)) ekran.findViewById(idler[i]).performClick();
        bekle();
    }

    /** Taps the first row of the visible list: the sheet opens for it. */
    static DataBottomSheetDialogFragmentEvraklar sheetAc(FrmEvraklar ekran, String tip, int sira) {
        // FrmMain.TEK_TIKLA is static; it is set to 0 before every row tap here and in KasaTest so
        // each tap starts from the same value.
        FrmMain.TEK_TIKLA = 0;
        // The row comes from FrmEvraklar.RVGet(tip), and the sheet is read back from the static
        // FrmEvraklar.BTEvraklar that the tap leaves set.
        satir(FrmEvraklar.RVGet(tip), sira).itemView.performClick();
        bekle();
        return FrmEvraklar.BTEvraklar;
    }

    // ---- jobs ----

    @Test
    public void everyKindIsListedPageByPage() {
        FrmEvraklar ekran = evraklariAc();
        tanimlar();
        for (String tip : TIPLER) {
            // 25 approved documents per kind with a single S1 line each; IDKEY and number come
            // from the kind and i, for example SF7 and SF-7.
            for (int i = 1; i <= 25; i++) evrak(tip, tip + i, tip + "-" + i, "202601" + (10 + i), "S1");
        }
        // An unapproved SF header (ONAYNUM 0); the SF list is still expected to hold 25, so
        // unapproved documents stay out of the listing.
        ekle("TBLFATIRSIP", "IDKEY", "X", "SUBE_KODU", "0", "FTIRSIP", "SF", "FATIRS_NO", "ONAYSIZ", "CARI_KODU", "K1", "TARIH", "20260101", "ONAYNUM", "0");
        for (String tip : TIPLER) {
            sekme(ekran, tip);
            assertEquals(View.VISIBLE, ((View) FrmEvraklar.RVGet(tip).getParent()).getVisibility());
            RecyclerView rv = FrmEvraklar.RVGet(tip);
            satir(rv, 0);
            // Binding row 0, scrolling to and binding row 19, then scrolling far past the end
            // makes the list load its later rows; after bekle all 25 documents must be in
            // ListeGet.
            rv.scrollToPosition(19);
            satir(rv, 19);
            rv.scrollBy(0, 5000);
            bekle();
            assertEquals(tip, 25, FrmEvraklar.ListeGet(tip).size());
            Object ilk = FrmEvraklar.ListeGet(tip).get(0);
            // Only SF and DAT entries have their customer text checked: SF shows code and name
            // from TBLCASABIT, DAT shows both depots with their names, built from YEDEK D1_D2.
            String musteri = tip.equals("SF") ? ((DataListEvrakSF) ilk).getMusteri() : tip.equals("DAT") ? ((DataListEvrakDAT) ilk).getMusteri() : null;
            if (tip.equals("SF")) assertEquals("K1 - Ayse", musteri);
            if (tip.equals("DAT")) assertEquals("D1 Merkez - D2 Sube", musteri);
        }
    }

    /**
     * E1 has two lines and BORC 40, E2 one line and BORC 20; row 0 of the SI list is E1, since
     * only E2 is left afterwards.
     */
    @Test
    public void deletingRemovesLinesMovementAndBalance() {
        FrmEvraklar ekran = evraklariAc();
        tanimlar();
        evrak("SI", "E1", "1", "20260110", "S1", "S2");
        evrak("SI", "E2", "2", "20260111", "S1");
        sekme(ekran, "SI");
        DataBottomSheetDialogFragmentEvraklar sheet = sheetAc(ekran, "SI", 0);
        sheet.RLSil.performClick();
        evet();
        assertEquals(0, say("SELECT COUNT(*) FROM TBLSTHAR WHERE IDKEY='E1'"));
        assertEquals(0, say("SELECT COUNT(*) FROM TBLFATIRSIP WHERE IDKEY='E1'"));
        assertEquals(0, say("SELECT COUNT(*) FROM TBLCAHAR WHERE IDKEY='E1'"));
        // The stored balance of 150 is not reduced by 40 to 110; it becomes 20, the BORC of E2
        // alone, so deleting recomputes the balance from the remaining TBLCAHAR rows.
        assertEquals(20, say("SELECT CAST(BAKIYE AS INTEGER) FROM TBLCASABIT WHERE CARI_KOD='K1'"));
        assertEquals(1, FrmEvraklar.mListSI.size());
        assertEquals("E2", FrmEvraklar.mListSI.get(0).getIdkey());
    }

    /**
     * TBLBELGENO gives series AL to AF and SA to SF; the typed number is padded after the series
     * to 15 characters, so "2" becomes AL0000000000002, already used by A2, and "7" becomes
     * AL0000000000007.
     */
    @Test
    public void numberChangeRefusesEmptyAndUsedNumbers() {
        FrmEvraklar ekran = evraklariAc();
        tanimlar();
        ekle("TBLBELGENO", "TIP", "AF", "SERI", "AL", "NUMARA", "");
        ekle("TBLBELGENO", "TIP", "SF", "SERI", "SA", "NUMARA", "");
        evrak("AF", "A1", "AL0000000000001", "20260110", "S1");
        evrak("AF", "A2", "AL0000000000002", "20260111", "S1");
        sekme(ekran, "AF");
        DataBottomSheetDialogFragmentEvraklar sheet = sheetAc(ekran, "AF", 0);
        sheet.RLKodDegis.performClick();
        sheet.RLTamam.performClick();
        // An empty entry is refused first, with the error shown on textInDegis.
        assertEquals(ekran.getString(R.string.en_az_bir_karekter_olmali), String.valueOf(sheet.textInDegis.getError()));
        sheet.txtDegis.setText("2");
        sheet.RLTamam.performClick();
        assertEquals(ekran.getString(R.string.bu_numara_daha_once_kullanilmis), String.valueOf(sheet.textInDegis.getError()));
        sheet.txtDegis.setText("7");
        sheet.RLTamam.performClick();
        kapat(sheet);
        bekle();
        // The new number is written to the header and to every stock line of A1, and the in-memory
        // AF list shows it after the sheet closes.
        assertEquals(1, say("SELECT COUNT(*) FROM TBLFATIRSIP WHERE IDKEY='A1' AND FATIRS_NO='AL0000000000007'"));
        assertEquals(1, say("SELECT COUNT(*) FROM TBLSTHAR WHERE IDKEY='A1' AND FISNO='AL0000000000007'"));
        assertEquals("AL0000000000007", FrmEvraklar.mListAF.get(0).getNumara());
    }

    @Test
    public void detailOpensFromListCustomerAndStockMovements() {
        FrmEvraklar ekran = evraklariAc();
        tanimlar();
        evrak("MS", "M1", "SIP-1", "20260110", "S1", "S2");
        sekme(ekran, "MS");
        ((DataAdapterEvrakMS.KodlarViewHolder) satir(FrmEvraklar.RVMS, 0)).ImgDetay.performClick();
        // The detail icon on the MS row starts FrmEvrakDetay; the test then builds that activity
        // from the same intent.
        Intent next = shadowOf(ekran).getNextStartedActivity();
        assertEquals(FrmEvrakDetay.class.getName(), next.getComponent().getClassName());
        FrmEvrakDetay detay = Robolectric.buildActivity(FrmEvrakDetay.class, next).setup().get();
        assertEquals("SIP-1", ((android.widget.TextView) detay.findViewById(R.id.txtNumara)).getText().toString());
        // Two lines from S1 and S2; index 1 is S2 Defter, and quantity 2 is shown with a comma and
        // two decimals.
        assertEquals(2, FrmEvrakDetay.mListKalem.size());
        assertEquals("Defter", FrmEvrakDetay.mListKalem.get(1).getAd());
        assertEquals("2,00", FrmEvrakDetay.mListKalem.get(1).getMiktar());
        // FrmMain.DETAY_FORM is 1 at this point; the last block of this test relies on that value.
        assertEquals(1, FrmMain.DETAY_FORM);

        // From a customer's movement ("<type>H") and from a stock's movement ("<type>S").
        FrmMain.EVRAK_DETAY_TIPI = "MSH";
        DataAdapterMusteriHareket.KodlarViewHolder.Idkey = "M1";
        Robolectric.buildActivity(FrmEvrakDetay.class).setup();
        assertEquals(2, FrmEvrakDetay.mListKalem.size());
        FrmMain.EVRAK_DETAY_TIPI = "MSS";
        DataAdapterStokHareket.KodlarViewHolder.Idkey = "M1";
        // The customer-movement Idkey is cleared so the MSS case can only find M1 through
        // DataAdapterStokHareket.KodlarViewHolder.Idkey.
        DataAdapterMusteriHareket.KodlarViewHolder.Idkey = "";
        Robolectric.buildActivity(FrmEvrakDetay.class).setup();
        assertEquals("M1", FrmEvrakDetay.IDKEY);
        assertEquals(2, FrmEvrakDetay.mListKalem.size());

        // In detail mode a row tap opens its own list's kind, whatever was opened before.
        evrak("SI", "W1", "IRS-1", "20260110", "S1");
        sekme(ekran, "SI");
        // EVRAK_DETAY_TIPI still holds MSS here; the tap must replace it with SI.
        satir(FrmEvraklar.RVGet("SI"), 0).itemView.performClick();
        assertEquals(FrmEvrakDetay.class.getName(), shadowOf(ekran).getNextStartedActivity().getComponent().getClassName());
        assertEquals("SI", FrmMain.EVRAK_DETAY_TIPI);
    }

    @Test
    public void scanFindsDocumentByNumber() {
        FrmEvraklar ekran = evraklariAc();
        tanimlar();
        evrak("AI", "I1", "IRS-1", "20260110", "S1");
        evrak("AI", "I2", "IRS-2", "20260111", "S1");
        // The scan button starts FrmToolbarCapture; its result is fed back with receiveResult as
        // if the scan returned that text.
        ekran.findViewById(R.id.ImgTara).performClick();
        Intent tara = shadowOf(ekran).getNextStartedActivity();
        assertEquals(FrmToolbarCapture.class.getName(), tara.getComponent().getClassName());
        // The scanned text is lower case, yet IRS-2 is found, so the number match ignores case.
        shadowOf(ekran).receiveResult(tara, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "irs-2"));
        bekle();
        // The match switches the screen to the AI list, hides the SF list and leaves only I2 in
        // mListAI.
        assertEquals(View.VISIBLE, FrmEvraklar.RLAIListe.getVisibility());
        assertEquals(View.GONE, FrmEvraklar.RLSFListe.getVisibility());
        assertEquals(1, FrmEvraklar.mListAI.size());
        assertEquals("I2", FrmEvraklar.mListAI.get(0).getIdkey());
    }

    @Test
    public void newDocumentStartsFormUnlessAnUnclosedOneWaits() {
        FrmEvraklar ekran = evraklariAc();
        tanimlar();
        sekme(ekran, "DAT");
        // With the DAT tab chosen and no waiting draft, the new button starts FrmEvrakKayit for
        // DAT with STARTMODUL 1 and GUNCELLEME_KOD 0.
        ekran.findViewById(R.id.ImgYeni).performClick();
        Intent form = shadowOf(ekran).getNextStartedActivity();
        assertEquals(FrmEvrakKayit.class.getName(), form.getComponent().getClassName());
        assertEquals("DAT", form.getStringExtra("FTIRSIP"));
        assertEquals(1, form.getIntExtra("STARTMODUL", -1));
        assertEquals(0, form.getIntExtra("GUNCELLEME_KOD", -1));

        // An unapproved DAT header (ONAYNUM 0) numbered T-9; now the new button starts nothing and
        // asks about it instead, naming T-9.
        ekle("TBLFATIRSIP", "IDKEY", "U1", "SUBE_KODU", "0", "FTIRSIP", "DAT", "FATIRS_NO", "T-9", "CARI_KODU", "", "ONAYNUM", "0");
        ekran.findViewById(R.id.ImgYeni).performClick();
        assertNull(shadowOf(ekran).getNextStartedActivity());
        AlertDialog soru = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(soru).getMessage().toString().contains("T-9"));
        // Accepting the question reopens U1 for update: IDKEY U1 and GUNCELLEME_KOD 1.
        soru.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        bekle();
        Intent devam = shadowOf(ekran).getNextStartedActivity();
        assertEquals("U1", devam.getStringExtra("IDKEY"));
        assertEquals(1, devam.getIntExtra("GUNCELLEME_KOD", -1));
    }
}
