/*
 * Robolectric tests of the customer detail screen, which is reached from FrmMain through the
 * customers list. Each test resets the shared state with Ortak.hazirla, seeds customer A1 and its
 * movements, opens the detail screen through detay, and then acts on it. It checks the static
 * lists and labels of the tab fragments, the rows written to the database and the intents the
 * screens start. Approved rows (ONAYNUM "1") are the ones listed and summed, while rows with "0"
 * are left out.
 */
package com.brivofen.entegre.pro;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static com.brivofen.entegre.pro.MusteriTest.musteri;
import static com.brivofen.entegre.pro.Ortak.bekle;
import static com.brivofen.entegre.pro.Ortak.ekle;
import static com.brivofen.entegre.pro.Ortak.evet;
import static com.brivofen.entegre.pro.Ortak.kutucukAc;
import static com.brivofen.entegre.pro.Ortak.satir;
import static com.brivofen.entegre.pro.Ortak.sonraki;
import static com.brivofen.entegre.pro.Ortak.tek;
import static com.brivofen.entegre.pro.Ortak.tikla;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer detail: movements, orders, manual movements, stock movements, export. */
@RunWith(RobolectricTestRunner.class)
public class MusteriDetayTest {

    @Before
    public void hazirla() {
        Ortak.hazirla();
    }

    /**
     * Writes one TBLCAHAR movement for customer A1 in branch "0". The date is used as both TARIH
     * and VADE_TARIHI, the document number is "B-" plus the key, the description and salesperson
     * are empty, and onay becomes ONAYNUM.
     */
    static void hareket(String idkey, String hka, String tarih, String borc, String alacak, String onay) {
        ekle("TBLCAHAR", "IDKEY", idkey, "SUBE_KODU", "0", "CARI_KOD", "A1", "TARIH", tarih, "VADE_TARIHI", tarih, "BELGE_NO", "B-" + idkey,
                "ACIKLAMA", "", "HKA", hka, "BORC", borc, "ALACAK", alacak, "PLASIYER_KODU", "", "ONAYNUM", onay);
    }

    /** FrmMain, the customer screen, then the detail icon of the first customer. */
    static FrmMusteriDetay detay(FrmMain main) {
        ClsTemelset.MusteriBakiyeDegistir("A1", new ClsVeriTabani(main));
        FrmMusteriler m = kutucukAc(main, R.string.musteriler, FrmMusteriler.class);
        // Each test seeds only A1, so row 0 of the customers list is always that customer.
        satir(FrmMusteriler.RVMusteri, 0).itemView.findViewById(R.id.ImgDetay).performClick();
        return sonraki(m, FrmMusteriDetay.class);
    }

    static String yazi(TextView t) {
        return t.getText().toString();
    }

    @Test
    public void showsMovementsPageByPageWithTotalsAndOrders() {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        musteri("A1", "Ayse");
        // Adds 25 approved debits of 10.5, dated 20260101 to 20260125, for a total of 25 × 10.5 =
        // 262.5.
        for (int i = 1; i <= 25; i++) hareket("H" + i, "CH", String.format("202601%02d", i), "10.5", "0", "1");
        // This row is unapproved, so neither its 99 nor the row itself appears in the count or the
        // balance below.
        hareket("H0", "CH", "20260101", "99", "0", "0");
        // One approved MS order for A1, which the orders tab lists as its single row.
        ekle("TBLFATIRSIP", "IDKEY", "MS1", "SUBE_KODU", "0", "FTIRSIP", "MS", "FATIRS_NO", "S1", "CARI_KODU", "A1", "TARIH", "20260110",
                "ONAYNUM", "1", "GENELTOPLAM", "50", "TOPLAM_MIKTAR", "2", "KALEM_ADEDI", "1", "ACIKLAMA", "");
        detay(main);
        // The first page loads 20 rows, while the count label already shows all 25.
        assertEquals(20, TabFragmentMusHareket.mListMusHar.size());
        assertEquals("(25) " + main.getString(R.string.satir), yazi(TabFragmentMusHareket.txtSatir));
        assertEquals("262,50", yazi(TabFragmentMusHareket.txtBakiye));
        satir(TabFragmentMusHareket.RVMH, 0);
        // Scrolling far past the end makes the list load its next page, and bekle lets that load
        // finish. After it, all 25 rows are present, and the last row's running balance equals the
        // total of 262.5.
        TabFragmentMusHareket.RVMH.scrollBy(0, 100000);
        bekle();
        assertEquals(25, TabFragmentMusHareket.mListMusHar.size());
        assertEquals(262.5, Double.parseDouble(TabFragmentMusHareket.mListMusHar.get(24).getBakiye()), 0.001);
        assertEquals(1, TabFragmentMusSparis.mListMS.size());
    }

    @Test
    public void addsAndEditsAManualMovement() {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        musteri("A1", "Ayse");
        // With a single salesperson, row 0 of the picker is P1.
        ekle("TBLCARIPLASIYER", "SUBE_KODU", "0", "PLASIYER_KODU", "P1", "PLASIYER_ACIKLAMA", "Ali", "DURUM", "1");
        FrmMusteriDetay d = detay(main);
        TabFragmentMusHareket.RLEkle.performClick();
        FrmMusteriHareketKaydi f = sonraki(d, FrmMusteriHareketKaydi.class);
        f.btnPlasiyer.performClick();
        tikla((RecyclerView) shadowOf(f.dialog).getView(), 0);
        assertEquals("P1 - Ali", yazi(f.btnPlasiyer));
        assertEquals(1, FrmMain.EKRAN_AKTIF_NUM);
        // A zero amount is refused with the mus_tutar_sifir error on the amount field, and nothing
        // is saved.
        f.txtTutar.setText("0");
        f.findViewById(R.id.ImgKaydet).performClick();
        assertEquals(main.getString(R.string.mus_tutar_sifir), String.valueOf(f.InTutar.getError()));
        f.txtBelgeNo.setText("M1");
        // The amount is typed with a comma and stored as 12.5. A new movement defaults to debit
        // (HKA CH, BORC 12.5, ALACAK 0), is approved, goes to branch 0 with salesperson P1, and is
        // dated today as given by the first eight characters of getDateSQL.
        f.txtTutar.setText("12,5");
        f.findViewById(R.id.ImgKaydet).performClick();
        bekle();
        assertEquals("CH|12.5|0|1|0|P1|" + new ClsTemelset().getDateSQL().substring(0, 8),
                tek("SELECT HKA||'|'||BORC||'|'||ALACAK||'|'||ONAYNUM||'|'||SUBE_KODU||'|'||PLASIYER_KODU||'|'||TARIH FROM TBLCAHAR WHERE BELGE_NO='M1'"));
        // Saving also sets the customer's BAKIYE to 12.5 and queues one TBLSYNC row of type CAHAR.
        assertEquals(12.5, Double.parseDouble(tek("SELECT BAKIYE FROM TBLCASABIT")), 0.001);
        assertEquals("CAHAR|Y", tek("SELECT TIP||'|'||ISLEM_KODU FROM TBLSYNC"));
        assertEquals("12,50", yazi(TabFragmentMusHareket.txtBakiye));
        assertEquals(1, TabFragmentMusHareket.mListMusHar.size());

        // Tapping the saved row opens the same form with its amount shown as "12,5".
        satir(TabFragmentMusHareket.RVMH, 0).itemView.performClick();
        f = sonraki(d, FrmMusteriHareketKaydi.class);
        assertEquals("12,5", yazi(f.txtTutar));
        // Switching to credit and saving 20 edits the same row instead of adding one, so there is
        // one row with debit 0 and credit 20, and the balance is 0 − 20 = −20.
        f.RBAlacak.setChecked(true);
        f.txtTutar.setText("20");
        f.findViewById(R.id.ImgKaydet).performClick();
        bekle();
        assertEquals("1|0|20", tek("SELECT COUNT(*)||'|'||MAX(BORC)||'|'||MAX(ALACAK) FROM TBLCAHAR"));
        assertEquals(-20.0, Double.parseDouble(tek("SELECT BAKIYE FROM TBLCASABIT")), 0.001);

        // A new add opens with an empty amount, so values from the edited row are not carried
        // over.
        TabFragmentMusHareket.RLEkle.performClick();
        f = sonraki(d, FrmMusteriHareketKaydi.class);
        assertEquals("", yazi(f.txtTutar));
    }

    @Test
    public void editsADescriptionOpensADocumentAndDeletesAnEmptyOne() {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        musteri("A1", "Ayse");
        // S1 and S2 are approved and S3 is not, so two rows are listed, with S1 (the earliest) in
        // row 0.
        hareket("S1", "SF", "20260101", "100", "0", "1");
        hareket("S2", "SF", "20260102", "40", "0", "1");
        hareket("S3", "SF", "20260103", "7", "0", "0");
        // A stock line shares S2's key, so tapping S2 opens its document. S1 has no stock lines,
        // so tapping it offers deletion instead.
        ekle("TBLSTHAR", "IDKEY", "S2", "SUBE_KODU", "0", "STOK_KODU", "X", "ONAYNUM", "1");
        FrmMusteriDetay d = detay(main);
        assertEquals(2, TabFragmentMusHareket.mListMusHar.size());

        // A long press opens the description dialog. RLDegistir writes the new text both to the
        // table and to the in-memory row.
        satir(TabFragmentMusHareket.RVMH, 0).itemView.performLongClick();
        ((TextView) DataAdapterMusteriHareket.dialog.findViewById(R.id.txtAciklama)).setText("Yeni not");
        DataAdapterMusteriHareket.dialog.findViewById(R.id.RLDegistir).performClick();
        assertEquals("Yeni not", tek("SELECT ACIKLAMA FROM TBLCAHAR WHERE IDKEY='S1'"));
        assertEquals("Yeni not", TabFragmentMusHareket.mListMusHar.get(0).getAciklama());

        satir(TabFragmentMusHareket.RVMH, 1).itemView.performClick();
        Intent i = shadowOf(d).getNextStartedActivity();
        assertEquals(FrmEvrakDetay.class.getName(), i.getComponent().getClassName());
        // The document screen is started with type SFH for a movement of type SF.
        assertEquals("SFH", FrmMain.EVRAK_DETAY_TIPI);

        satir(TabFragmentMusHareket.RVMH, 0).itemView.performClick();
        // a tap on the other row while the delete offer shows leaves the offer on the first row
        satir(TabFragmentMusHareket.RVMH, 1).itemView.performClick();
        // The snackbar is given time to appear before its action is pressed, and evet confirms the
        // question that follows.
        bekle();
        d.getWindow().getDecorView().findViewById(R.id.snackbar_action).performClick();
        evet();
        // Once S1 is deleted, only S2 remains, and both the debit total and the balance fall to
        // 40,00.
        assertNull(tek("SELECT IDKEY FROM TBLCAHAR WHERE IDKEY='S1'"));
        assertEquals(1, TabFragmentMusHareket.mListMusHar.size());
        assertEquals("40,00", yazi(TabFragmentMusHareket.txtBorc));
        assertEquals("40,00", yazi(TabFragmentMusHareket.txtBakiye));
    }

    @Test
    public void showsTheCustomersStockMovementsByDepot() {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        musteri("A1", "Ayse");
        for (String depo : new String[]{"1", "2"}) {
            // Each of the two depots gets one customer stock movement of item X: F1 goes to depot
            // 1 and F2 to depot 2.
            ekle("TBLSTOKDEPO", "SUBE_KODU", "0", "DEPO_KODU", depo, "DEPO_ISMI", "Depo " + depo, "DURUM", "1", "MERKEZ_DEPOMU", "0", "EKSI_BAKIYE_KONTROL", "0");
            ekle("TBLSTHAR", "IDKEY", "T" + depo, "SUBE_KODU", "0", "STOK_KODU", "X", "FISNO", "F" + depo, "STHAR_GCKOD", "C", "STHAR_GCMIK", "3",
                    "STHAR_TARIH", "20260101", "STHAR_NF", "5", "DEPO_KODU", depo, "STHAR_CARIKOD", "A1", "CEVRIM", "SF", "ONAYNUM", "1");
        }
        // This movement belongs to customer B1, so it is not among A1's two rows.
        ekle("TBLSTHAR", "IDKEY", "T9", "SUBE_KODU", "0", "STHAR_GCKOD", "C", "STHAR_GCMIK", "1", "STHAR_CARIKOD", "B1", "ONAYNUM", "1");
        // The item card supplies the name shown as "X - Kalem" in the row.
        ekle("TBLSTSABIT", "SUBE_KODU", "0", "STOK_KODU", "X", "STOK_ADI", "Kalem");
        FrmMusteriDetay d = detay(main);
        d.findViewById(R.id.ImgStok).performClick();
        FrmMusteriStokDetay s = sonraki(d, FrmMusteriStokDetay.class);
        // The stock screen is marked as opened from the customer detail.
        assertEquals(1, FrmMain.STOK_HAREKET_MUS_DETAYMI);
        assertEquals(2, FrmMusteriStokDetay.mListStHar.size());
        assertEquals("X - Kalem", yazi(((DataAdapterStokHareket.KodlarViewHolder) satir(s.findViewById(R.id.RVMSH), 0)).txtCariKodAd));
        s.findViewById(R.id.btnDepo).performClick();
        // Picking row 1 of the depot dialog narrows the list to the single depot-2 movement F2.
        tikla((RecyclerView) shadowOf(s.dialog).getView(), 1);
        List<DataListStokHareket> liste = FrmMusteriStokDetay.mListStHar;
        assertEquals(1, liste.size());
        assertEquals("F2", liste.get(0).getNumara());
    }

    @Test
    public void exportsTheMovementsToACsvFile() throws Exception {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        musteri("A1", "Ayse");
        // A debit of 10.5 and a credit of 4 leave a running balance of 10.5 − 4 = 6.5.
        hareket("H1", "CH", "20260105", "10.5", "0", "1");
        hareket("H2", "CH", "20260106", "0", "4", "1");
        FrmMusteriDetay d = detay(main);
        TabFragmentMusHareket.RLDisariAktar.performClick();
        Intent i = shadowOf(d).getNextStartedActivity();
        // The export request is tagged CAH for customer movements.
        assertEquals("CAH", i.getStringExtra("FTIRSIP"));
        // The export screen is built straight from the started intent, since Robolectric does not
        // launch it.
        FrmDisariAktar e = Robolectric.buildActivity(FrmDisariAktar.class, i).setup().get();
        e.findViewById(R.id.ImgKaydet).performClick();
        // Saving writes one file into klasor, and its name starts with the customer code and an
        // underscore.
        File[] dosyalar = e.klasor.listFiles();
        assertEquals(1, dosyalar.length);
        assertTrue(dosyalar[0].getName().startsWith("A1_"));
        List<String> satirlar = Files.readAllLines(dosyalar[0].toPath());
        // The file has the two movements plus one further line, and H2 is the last line at index
        // 2.
        assertEquals(3, satirlar.size());
        // Every field is quoted and separated by semicolons: the document number, the date and due
        // date as dd.MM.yyyy, the empty description, the debit, the credit and the running balance
        // 6.50 with a dot decimal. This differs from the comma format on screen.
        assertEquals("\"B-H2\";\"06.01.2026\";\"06.01.2026\";\"\";\"0\";\"4\";\"6.50\"", satirlar.get(2));
        // The new file is listed last in the screen's file list.
        assertEquals(dosyalar[0].getName(), e.mListDosya.get(e.mListDosya.size() - 1).getName());
    }
}
