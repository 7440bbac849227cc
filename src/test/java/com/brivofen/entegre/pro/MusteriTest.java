/*
 * Robolectric tests of the customers screen FrmMusteriler, its bottom sheets and the customer card
 * FrmMusteriKayit, each reached from FrmMain through kutucukAc. Each test resets shared state with
 * Ortak.hazirla, seeds tables through ekle or musteri, drives the screens through their static
 * views, and then checks the tables with tek and the screens' static lists. satirTikla opens a
 * row's bottom sheet, sec picks from the card's pickers and resimSec answers the gallery request.
 * liste, rv and kodSheet map a code page number from 1 to 7 to its list, its recycler view and its
 * sheet. musteri is also used by the customer detail tests.
 */
package com.brivofen.entegre.pro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer screen and customer card, each job started from FrmMain. */
@RunWith(RobolectricTestRunner.class)
public class MusteriTest {

    @Before
    public void hazirla() {
        Ortak.hazirla();
    }

    /**
     * Writes an active customer (DURUM 1) in branch "0" with zero balance and totals and the key
     * "ID-" plus the code. Each test then opens the customers screen from this data.
     */
    static void musteri(String kod, String ad) {
        ekle("TBLCASABIT", "IDKEY", "ID-" + kod, "SUBE_KODU", "0", "CARI_KOD", kod, "CARI_ISIM", ad, "DURUM", "1",
                "BAKIYE", "0", "TOPLAM_BORC", "0", "TOPLAM_ALACAK", "0");
    }

    /**
     * Tab 0 lists the customers, and tabs 1 to 7 are the code pages that liste and rv map by the
     * same number.
     */
    static void sayfa(FrmMusteriler m, int i) {
        ((TabLayout) m.findViewById(R.id.TLSayfalar)).getTabAt(i).select();
    }

    /** Taps row i of a page; BottomSheetTr opens the sheet for it. */
    static void satirTikla(RecyclerView rv, int i) {
        // FrmMain.TEK_TIKLA is set to 0 before every tap made through this helper, so each row tap
        // starts from the same value whatever earlier taps left.
        FrmMain.TEK_TIKLA = 0;
        tikla(rv, i);
    }

    /** Picks row `satir` of the picker the field opens in the customer card. */
    static void sec(View alan, int satir) {
        // Opens the field's picker and waits for it. It then taps the given row in the recycler
        // view of FrmMusteriKayit.dialog, which holds the picker that was opened most recently.
        alan.performClick();
        bekle();
        tikla((RecyclerView) shadowOf(FrmMusteriKayit.dialog).getView(), satir);
    }

    @Test
    public void listsCustomersPageByPage() {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        // The %02d format pads the codes to K00…K24, so string order matches number order and K24
        // ends up last.
        for (int i = 0; i < 25; i++) musteri(String.format("K%02d", i), "Musteri " + i);
        kutucukAc(main, R.string.musteriler, FrmMusteriler.class);
        // The first page holds 20 of the 25 customers, and the label counts all of them.
        assertEquals(20, FrmMusteriler.mListMusteri.size());
        assertEquals("(25) " + main.getString(R.string.satir), FrmMusteriler.txtSatirMusteri.getText().toString());
        satir(FrmMusteriler.RVMusteri, 0);
        // Scrolling past the end loads the remaining five customers.
        FrmMusteriler.RVMusteri.scrollBy(0, 100000);
        bekle();
        assertEquals(25, FrmMusteriler.mListMusteri.size());
        assertEquals("K24", FrmMusteriler.mListMusteri.get(24).getKod());
    }

    @Test
    public void addsTwoCustomersWithPickedCodesAndEditsOne() throws Exception {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        // One active row each in the group, code-3 and salesperson tables, so row 0 of each picker
        // selects it.
        ekle("TBLCAGRUP", "SUBE_KODU", "0", "GRUP_KOD", "G1", "GRUP_ISIM", "Toptan", "DURUM", "1");
        ekle("TBLCARIKOD3", "SUBE_KODU", "0", "GRUP_KOD", "K3A", "GRUP_ISIM", "Bolge", "DURUM", "1");
        ekle("TBLCARIPLASIYER", "SUBE_KODU", "0", "PLASIYER_KODU", "P1", "PLASIYER_ACIKLAMA", "Ali", "DURUM", "1");
        FrmMusteriler m = kutucukAc(main, R.string.musteriler, FrmMusteriler.class);
        // With no customers, the empty-list label is visible.
        assertEquals(View.VISIBLE, FrmMusteriler.txtKayitYokMusteri.getVisibility());

        m.findViewById(R.id.ImgEkle).performClick();
        FrmMusteriKayit kayit = sonraki(m, FrmMusteriKayit.class);
        FrmMusteriKayit.txtMusteriKod.setText("C1");
        FrmMusteriKayit.txtMusteriAd.setText("Birinci");
        // The guarantee is typed with a dot for thousands and a comma for decimals and is stored
        // as 1500.5.
        FrmMusteriKayit.txtTeminat.setText("1.500,5");
        sec(FrmMusteriKayit.SpGrup, 0);
        sec(FrmMusteriKayit.SpKod3, 0);
        sec(FrmMusteriKayit.SpPlasiyer, 0);
        assertEquals("G1 - Toptan", FrmMusteriKayit.SpGrup.getText().toString());
        // Payment type position 2 is stored as ODEME_TIPI 3, and checking RBOnayAl stores
        // ONAY_TIPI 3, as the select below shows.
        FrmMusteriKayit.SpOdemeTipi.setSelection(2);
        FrmMusteriKayit.RBOnayAl.setChecked(true);
        kayit.findViewById(R.id.ImgResim).performClick();
        resimSec(kayit);
        kayit.findViewById(R.id.ImgKaydet).performClick();
        bekle();
        // A successful save finishes the card, and the chosen picture gives the row a non-empty
        // RESIM_KEY.
        assertTrue(kayit.isFinishing());
        assertTrue(Integer.parseInt(tek("SELECT LENGTH(RESIM_KEY) FROM TBLCASABIT WHERE CARI_KOD='C1'")) > 0);
        assertEquals("Birinci|G1|K3A|P1|1500.5|3|3|1", tek("SELECT CARI_ISIM||'|'||GRUP_KODU||'|'||RAPOR_KODU3||'|'||PLASIYER_KODU||'|'||TEMINATI||'|'||ODEME_TIPI||'|'||ONAY_TIPI||'|'||DURUM FROM TBLCASABIT WHERE CARI_KOD='C1'"));

        m.findViewById(R.id.ImgEkle).performClick();
        kayit = sonraki(m, FrmMusteriKayit.class);
        // With code "c1" and no name typed, saving leaves the card open.
        FrmMusteriKayit.txtMusteriKod.setText("c1");
        kayit.findViewById(R.id.ImgKaydet).performClick();
        assertFalse(kayit.isFinishing());
        FrmMusteriKayit.txtMusteriKod.setText("C2");
        FrmMusteriKayit.txtMusteriAd.setText("Ikinci");
        kayit.findViewById(R.id.ImgKaydet).performClick();
        bekle();
        // The second customer is saved, the list holds both customers, and the recycler view
        // replaces the empty label.
        assertEquals("2", tek("SELECT COUNT(*) FROM TBLCASABIT"));
        assertEquals(2, FrmMusteriler.mListMusteri.size());
        assertEquals(View.VISIBLE, FrmMusteriler.RVMusteri.getVisibility());

        // Row 0 is C1, and its sheet's edit button opens the card filled from the table.
        satirTikla(FrmMusteriler.RVMusteri, 0);
        dokun(FrmMusteriler.BTMusteri.RLDuzenle);
        kayit = sonraki(m, FrmMusteriKayit.class);
        assertEquals("Birinci", FrmMusteriKayit.txtMusteriAd.getText().toString());
        // The edit form shows the guarantee as "1500,5", with no thousands separator.
        assertEquals("1500,5", FrmMusteriKayit.txtTeminat.getText().toString());
        assertEquals("K3A - Bolge", FrmMusteriKayit.SpKod3.getText().toString());
        assertEquals(2, FrmMusteriKayit.SpOdemeTipi.getSelectedItemPosition());
        assertTrue(FrmMusteriKayit.RBOnayAl.isChecked());
        FrmMusteriKayit.txtMusteriAd.setText("Birinci Yeni");
        // Turning the switch off saves the customer as passive (DURUM 0), while the guarantee
        // keeps 1500.5.
        FrmMusteriKayit.SwitchMusteri.setChecked(false);
        kayit.findViewById(R.id.ImgKaydet).performClick();
        bekle();
        assertEquals("Birinci Yeni|0|1500.5", tek("SELECT CARI_ISIM||'|'||DURUM||'|'||TEMINATI FROM TBLCASABIT WHERE CARI_KOD='C1'"));
        // Reloads the list rows from the table so that the new name is shown.
        FrmMusteriler.musteri_satir_yenile();
        assertEquals("Birinci Yeni", FrmMusteriler.mListMusteri.get(0).getAd());
    }

    /** Answers the gallery the form opened with a picture file, as the gallery would. */
    static void resimSec(Activity form) throws Exception {
        // Takes the ACTION_PICK request the form started, writes a 40×30 PNG into a temporary file
        // and returns its file Uri as a RESULT_OK answer to that request.
        ShadowActivity.IntentForResult galeri = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, galeri.intent.getAction());
        File resim = File.createTempFile("resim", ".png");
        try (FileOutputStream out = new FileOutputStream(resim)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(galeri.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(resim)));
    }

    @Test
    public void deletesOnlyACustomerWithoutMovements() {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        musteri("A1", "Hareketli");
        musteri("B1", "Bos");
        // A1 has a movement, so deleting it is refused with the mus_silinemez toast and both
        // customers remain.
        ekle("TBLCAHAR", "SUBE_KODU", "0", "CARI_KOD", "A1", "BORC", "10", "ALACAK", "0", "ONAYNUM", "1");
        kutucukAc(main, R.string.musteriler, FrmMusteriler.class);
        satirTikla(FrmMusteriler.RVMusteri, 0);
        dokun(FrmMusteriler.BTMusteri.RLSil);
        evet();
        assertEquals(main.getString(R.string.mus_silinemez), ShadowToast.getTextOfLatestToast());
        assertEquals("2", tek("SELECT COUNT(*) FROM TBLCASABIT"));

        // Row 1 is B1, which has no movements, so it is deleted. The list and its count label drop
        // to one.
        satirTikla(FrmMusteriler.RVMusteri, 1);
        dokun(FrmMusteriler.BTMusteri.RLSil);
        evet();
        assertNull(tek("SELECT CARI_KOD FROM TBLCASABIT WHERE CARI_KOD='B1'"));
        assertEquals(1, FrmMusteriler.mListMusteri.size());
        assertEquals("(1) " + main.getString(R.string.satir), FrmMusteriler.txtSatirMusteri.getText().toString());
    }

    @Test
    public void changesACustomerCodeAndStartsDocumentsForTheNewOne() {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        musteri("A1", "Ayse");
        musteri("B1", "Banu");
        ekle("TBLCAHAR", "SUBE_KODU", "0", "CARI_KOD", "A1", "BORC", "10", "ALACAK", "0", "ONAYNUM", "1");
        // A1 has a type C picture and a type S picture, and the code change below moves only the
        // type C one.
        ekle("TBLRESIMLER", "KOD", "A1", "TIP", "C", "ANA_RESIM", "1");
        ekle("TBLRESIMLER", "KOD", "A1", "TIP", "S", "ANA_RESIM", "1");
        FrmMusteriler m = kutucukAc(main, R.string.musteriler, FrmMusteriler.class);
        satirTikla(FrmMusteriler.RVMusteri, 0);
        DataBottomSheetDialogFragmentMusteri sheet = FrmMusteriler.BTMusteri;
        sheet.RLKodDegis.performClick();
        // An empty code is refused with the at-least-one-character error.
        sheet.RLTamam.performClick();
        assertEquals(main.getString(R.string.en_az_bir_karekter_olmali), String.valueOf(sheet.textInDegis.getError()));
        // "b1" is refused as already used, since customer B1 exists.
        sheet.txtDegis.setText("b1");
        sheet.RLTamam.performClick();
        assertEquals(main.getString(R.string.bu_kod_daha_once_kullanilmis), String.valueOf(sheet.textInDegis.getError()));
        sheet.txtDegis.setText("A2");
        // A2 is accepted. After the sheet closes and the work finishes, the movement, the customer
        // row and the type C picture carry A2, and no A1 customer remains.
        sheet.RLTamam.performClick();
        kapat(sheet);
        bekle();
        assertEquals("A2", tek("SELECT CARI_KOD FROM TBLCAHAR"));
        assertEquals("A2", FrmMusteriler.mListMusteri.get(0).getKod());
        assertNull(tek("SELECT CARI_KOD FROM TBLCASABIT WHERE CARI_KOD='A1'"));
        assertEquals("A2", tek("SELECT KOD FROM TBLRESIMLER WHERE TIP='C'"));
        assertEquals("A1", tek("SELECT KOD FROM TBLRESIMLER WHERE TIP='S'"));

        satirTikla(FrmMusteriler.RVMusteri, 0);
        sheet = FrmMusteriler.BTMusteri;

        // The operations dialog's RLSF entry starts a document whose CARIKOD extra is the new code
        // A2.
        sheet.RLIslemler.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.RLSF).performClick();
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals("A2", i.getStringExtra("CARIKOD"));
    }

    @Test
    public void findsTheScannedCustomer() {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        musteri("A1", "Ayse");
        musteri("B1", "Banu");
        FrmMusteriler m = kutucukAc(main, R.string.musteriler, FrmMusteriler.class);
        m.findViewById(R.id.ImgTara).performClick();
        Intent tara = shadowOf(m).getNextStartedActivity();
        assertEquals(FrmToolbarCapture.class.getName(), tara.getComponent().getClassName());
        // A scan of "b1" narrows the list to customer B1.
        shadowOf(m).receiveResult(tara, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "b1"));
        assertEquals(1, FrmMusteriler.mListMusteri.size());
        assertEquals("B1", FrmMusteriler.mListMusteri.get(0).getKod());
        // An unknown scan brings back the full list of two and shows a toast that begins with the
        // not-found text.
        shadowOf(m).receiveResult(tara, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "X9"));
        assertEquals(2, FrmMusteriler.mListMusteri.size());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(main.getString(R.string.mus_bulunamadi)));
    }

    /**
     * Page numbers 1 to 6 give the group and code lists. Every other number, including 7, gives
     * the salesperson list.
     */
    static java.util.List<?> liste(int s) {
        switch (s) {
            case 1: return FrmMusteriler.mListGrupKod;
            case 2: return FrmMusteriler.mListKod1;
            case 3: return FrmMusteriler.mListKod2;
            case 4: return FrmMusteriler.mListKod3;
            case 5: return FrmMusteriler.mListKod4;
            case 6: return FrmMusteriler.mListKod5;
            default: return FrmMusteriler.mListPlasiyerKod;
        }
    }

    /**
     * The array is indexed by s − 1, so s must be 1 to 7, and any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    static RecyclerView rv(int s) {
        RecyclerView[] r = {FrmMusteriler.RVGrupKod, FrmMusteriler.RVKod1, FrmMusteriler.RVKod2, FrmMusteriler.RVKod3,
                FrmMusteriler.RVKod4, FrmMusteriler.RVKod5, FrmMusteriler.RVPlasiyerKod};
        return r[s - 1];
    }

    /**
     * Any code sheet still open from an earlier step is closed first, so the isAdded check and the
     * returned sheet belong to the row just tapped.
     */
    static DataBottomSheetDialogFragmentMusKodlar kodSheet(int s, int satir) {
        if (FrmMusteriler.BTKodlar != null && FrmMusteriler.BTKodlar.isAdded()) FrmMusteriler.BTKodlar.dismiss();
        bekle();
        satirTikla(rv(s), satir);
        assertTrue(FrmMusteriler.BTKodlar.isAdded());
        return FrmMusteriler.BTKodlar;
    }

    @Test
    public void managesGroupCodesFiveCodesAndSalespeople() {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        // The module names and table names are both indexed by page number minus one.
        String[] moduller = {"MUSGRUP", "MUSKOD1", "MUSKOD2", "MUSKOD3", "MUSKOD4", "MUSKOD5", "MUSPLASIYER"};
        String[] tablolar = {"TBLCAGRUP", "TBLCARIKOD1", "TBLCARIKOD2", "TBLCARIKOD3", "TBLCARIKOD4", "TBLCARIKOD5", "TBLCARIPLASIYER"};
        // The six group and code tables get code "U" in GRUP_KOD and GRUP_ISIM, and the
        // salesperson table uses its own columns.
        for (int s = 0; s < 6; s++) ekle(tablolar[s], "SUBE_KODU", "0", "GRUP_KOD", "U", "GRUP_ISIM", "Kullanilan", "DURUM", "1");
        ekle("TBLCARIPLASIYER", "SUBE_KODU", "0", "PLASIYER_KODU", "U", "PLASIYER_ACIKLAMA", "Kullanilan", "DURUM", "1");
        // Customer A1 uses "U" in every code field, so "U" cannot be deleted on any page.
        ekle("TBLCASABIT", "SUBE_KODU", "0", "CARI_KOD", "A1", "DURUM", "1", "GRUP_KODU", "U", "RAPOR_KODU1", "U", "RAPOR_KODU2", "U",
                "RAPOR_KODU3", "U", "RAPOR_KODU4", "U", "RAPOR_KODU5", "U", "PLASIYER_KODU", "U");
        FrmMusteriler m = kutucukAc(main, R.string.musteriler, FrmMusteriler.class);
        for (int s = 1; s <= 7; s++) {
            // Page 7 reads the salesperson columns, and pages 1 to 6 read the group columns.
            String tablo = tablolar[s - 1], kod = s == 7 ? "PLASIYER_KODU" : "GRUP_KOD", ad = s == 7 ? "PLASIYER_ACIKLAMA" : "GRUP_ISIM";
            sayfa(m, s);
            // Each page starts with only the seeded "U" row.
            assertEquals(1, liste(s).size());

            m.findViewById(R.id.ImgEkle).performClick();
            Intent i = shadowOf(m).getNextStartedActivity();
            // The add button starts FrmTumKodlarKayit with the page's module name. The screen is
            // built from that intent, because Robolectric does not start it.
            assertEquals(moduller[s - 1], i.getStringExtra("KOD_MODUL"));
            Robolectric.buildActivity(FrmTumKodlarKayit.class, i).setup();
            // "u" is refused as already used because "U" exists.
            FrmTumKodlarKayit.txtKod.setText("u");
            FrmTumKodlarKayit.ImgKaydet.performClick();
            bekle();
            assertEquals(main.getString(R.string.bu_kod_daha_once_kullanilmis), String.valueOf(FrmTumKodlarKayit.InKod.getError()));
            FrmTumKodlarKayit.txtKod.setText("N1");
            FrmTumKodlarKayit.txtAciklama.setText("Yeni");
            FrmTumKodlarKayit.ImgKaydet.performClick();
            bekle();
            assertEquals("Yeni", tek("SELECT " + ad + " FROM " + tablo + " WHERE " + kod + "='N1'"));
            assertEquals(2, liste(s).size());

            // Row 1 is N1, after "U". The edit intent carries GUNCELLEME_KOD 1, and saving changes
            // only the description.
            dokun(kodSheet(s, 1).RLDuzenle);
            i = shadowOf(m).getNextStartedActivity();
            assertEquals(1, i.getIntExtra("GUNCELLEME_KOD", 0));
            Robolectric.buildActivity(FrmTumKodlarKayit.class, i).setup();
            FrmTumKodlarKayit.txtAciklama.setText("Degisti");
            FrmTumKodlarKayit.ImgKaydet.performClick();
            bekle();
            assertEquals("Degisti", tek("SELECT " + ad + " FROM " + tablo + " WHERE " + kod + "='N1'"));

            DataBottomSheetDialogFragmentMusKodlar sheet = kodSheet(s, 1);
            assertEquals("Degisti", sheet.txtAciklama.getText().toString());
            // Changing the code to N2 keeps the description "Degisti".
            sheet.RLKodDegis.performClick();
            sheet.txtDegis.setText("N2");
            sheet.RLTamam.performClick();
            kapat(sheet);
            bekle();
            assertEquals("Degisti", tek("SELECT " + ad + " FROM " + tablo + " WHERE " + kod + "='N2'"));

            // Row 0 is "U", which customer A1 still uses, so deleting it is refused.
            kodSheet(s, 0).RLSil.performClick();
            evet();
            assertEquals(main.getString(R.string.mus_silinemez), ShadowToast.getTextOfLatestToast());
            // Row 1 is N2, which no customer uses, so it is deleted and each table and list is
            // back to one row.
            kodSheet(s, 1).RLSil.performClick();
            evet();
            assertEquals("1", tek("SELECT COUNT(*) FROM " + tablo));
            assertEquals(1, liste(s).size());
        }
    }
}
