/*
 * Robolectric tests for the stock, customer and document reports that FrmMain's tiles open. Each
 * test writes rows with Ortak.ekle, opens a report through `ac`, and runs it with `calistir`,
 * which taps ImgRapor and waits until the button is shown again. Results are read as cell text
 * from the TableView's row layout and from the total labels, which use ',' decimals and '.'
 * grouping. Filters live in static lists of the RaporDataAdapterString* classes and in static
 * fields of the report screens, so tests set them directly, and `basla` clears the lists before
 * each test.
 */
package com.brivofen.entegre.pro;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.codecrafters.tableview.TableView;

import static com.brivofen.entegre.pro.Ortak.ekle;
import static com.brivofen.entegre.pro.Ortak.kutucuk;
import static com.brivofen.entegre.pro.Ortak.satir;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RaporTest {

    /**
     * A new FrmMain for each test; reports are opened only through its tiles.
     */
    FrmMain main;

    @Before
    public void basla() {
        // The filter lists are static and keep their contents between tests, so they are emptied
        // here to keep one test's filter out of the next.
        main = Robolectric.buildActivity(FrmMain.class).setup().get();
        for (java.util.List<?> l : new java.util.List<?>[]{RaporDataAdapterStringStok.GrupKodStokList,
                RaporDataAdapterStringStok.Kod1StokList, RaporDataAdapterStringStok.DepoKodList,
                RaporDataAdapterStringMusteri.PlasiyerList, RaporDataAdapterStringMusteri.TahsilatTipiList,
                RaporDataAdapterStringEvrak.EvrakTipiList, RaporDataAdapterStringEvrak.PlasiyerList}) {
            l.clear();
        }
    }

    /** Opens a report through its FrmMain tile. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T ac(Class<T> ekran, int baslik) {
        // Unlike Ortak.kutucukAc, this does not make the screen visible or wait, so a test must
        // run the report before reading its tables.
        Intent next = kutucuk(main, baslik);
        assertEquals(ekran.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ekran, next).setup().get();
    }

    /** Taps "run report" and waits for the task's onPostExecute. */
    void calistir(Activity ekran) throws InterruptedException {
        // Polls up to 100 times with 50 ms sleeps, about five seconds, idling the main looper each
        // time so the task's posted result runs. The run is taken as done once ImgRapor is visible
        // again, and the assertion fails if that has not happened in time.
        View ImgRapor = ekran.findViewById(R.id.ImgRapor);
        ImgRapor.performClick();
        for (int i = 0; i < 100 && ImgRapor.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, ImgRapor.getVisibility());
    }

    static LinearLayout satirlar(TableView<?> t) {
        // Child 0 of the TableView is the header, and child 1 is a ScrollView whose first child
        // holds one view per data row.
        return (LinearLayout) ((ScrollView) t.getChildAt(1)).getChildAt(0);
    }

    static String hucre(TableView<?> t, int satir, int sutun) {
        // `satir` is the data row index and `sutun` the column; the header is not counted.
        return ((TextView) ((ViewGroup) satirlar(t).getChildAt(satir)).getChildAt(sutun)).getText().toString();
    }

    static String metin(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    void stok(String kod, String ad, String alis, String satis, String grup, String kod1, String uretici) {
        // Stock card in branch "0"; the buying and selling prices are stored as text.
        ekle("TBLSTSABIT", "SUBE_KODU", "0", "STOK_KODU", kod, "STOK_ADI", ad, "ALIS_FIAT1", alis, "SATIS_FIAT1", satis,
                "GRUP_KOD", grup, "KOD_1", kod1, "URETICI_KODU", uretici);
    }

    void hareket(String stok, String gc, String miktar, String fiyat, String ftirsip, String depo, String cari) {
        // Stock movement: G is in and C is out, with quantity, net price, VAT 0, document type,
        // depot and customer.
        ekle("TBLSTHAR", "SUBE_KODU", "0", "STOK_KODU", stok, "STHAR_GCKOD", gc, "STHAR_GCMIK", miktar, "STHAR_NF", fiyat,
                "STHAR_KDV", "0", "STHAR_FTIRSIP", ftirsip, "DEPO_KODU", depo, "STHAR_CARIKOD", cari);
    }

    void musteri(String kod, String ad, String borc, String alacak, String plasiyer) {
        // Customer card in branch "0" with DURUM 1, its debit and credit totals and a salesperson
        // code.
        ekle("TBLCASABIT", "SUBE_KODU", "0", "CARI_KOD", kod, "CARI_ISIM", ad, "TOPLAM_BORC", borc, "TOPLAM_ALACAK", alacak,
                "PLASIYER_KODU", plasiyer, "DURUM", "1");
    }

    void evrak(String ftirsip, String no, String cari, String tarih, String tutar, String plasiyer) {
        // Document header of type `ftirsip` with a yyyyMMdd date, grand total, TIPI 0 and a
        // salesperson code.
        ekle("TBLFATIRSIP", "SUBE_KODU", "0", "FTIRSIP", ftirsip, "FATIRS_NO", no, "CARI_KODU", cari, "TARIH", tarih,
                "GENELTOPLAM", tutar, "TIPI", "0", "PLASIYER_KODU", plasiyer);
    }

    @Test
    public void stokBakiyeListesiToplamlarSiralamaVeBakiyeLimiti() throws Exception {
        // Balances are in minus out: A1 is 10 − 4 = 6 and B1 is 3.
        stok("A1", "Elma", "10", "12.5", "", "", "");
        stok("B1", "Armut", "2", "3", "", "", "");
        hareket("A1", "G", "10", "10", "AF", "D1", "");
        hareket("A1", "C", "4", "12.5", "SF", "D1", "");
        hareket("B1", "G", "3", "2", "AF", "D1", "");
        RaporFrmStok r = ac(RaporFrmStok.class, R.string.rapor_stok);
        calistir(r);

        RaporSortableStokBakiyeListesi t = r.findViewById(R.id.TVStokBakiye);
        assertEquals(2, satirlar(t).getChildCount());
        assertEquals("B1", hucre(t, 0, 0)); // ordered by name: Armut, Elma
        // Column 4 is the balance.
        assertEquals("6,00", hucre(t, 1, 4));
        // 12.5 * 6 + 3 * 3 = 84 and 10 * 6 + 2 * 3 = 66, under '.' grouping
        assertEquals(r.getString(R.string.rapor_toplam_satis, "84,00"), metin(r, R.id.txtToplam2));
        assertEquals(r.getString(R.string.rapor_toplam_alis, "66,00"), metin(r, R.id.txtToplam1));

        // tapping the code header sorts by code, tapping again reverses
        ViewGroup baslik = (ViewGroup) t.getChildAt(0);
        // The first tap sorts by code ascending (A1 first), and the second tap reverses it (B1
        // first).
        baslik.getChildAt(0).performClick();
        assertEquals("A1", hucre(t, 0, 0));
        baslik.getChildAt(0).performClick();
        assertEquals("B1", hucre(t, 0, 0));

        ((EditText) r.findViewById(R.id.txtBakiyeLimit)).setText("5");
        ((Spinner) r.findViewById(R.id.SpBakiyeKosul)).setSelection(1); // ">"
        // With limit 5 and ">" only A1 (balance 6) is left, and the sales total becomes 12.5 × 6 =
        // 75.
        calistir(r);
        assertEquals(1, satirlar(t).getChildCount());
        assertEquals("A1", hucre(t, 0, 0));
        assertEquals(r.getString(R.string.rapor_toplam_satis, "75,00"), metin(r, R.id.txtToplam2));

        ((EditText) r.findViewById(R.id.txtBakiyeLimit)).setText("100");
        // No balance is above 100, so the table is empty and the total reads "0,00".
        calistir(r);
        assertEquals(0, satirlar(t).getChildCount());
        assertEquals(r.getString(R.string.rapor_toplam_satis, "0,00"), metin(r, R.id.txtToplam2));
    }

    @Test
    public void stokSatisListesiIadesiOlanStokVeMusteriFiltresi() throws Exception {
        // The sales list shows all three stocks. Its quantity total 4 is 2 + 3 + 1 less the 2
        // returned, and its amount total 84.50 is 2 × 10 + 3 × 20 + 1 × 4.5.
        stok("A1", "Elma", "10", "12.5", "", "", "");
        stok("B1", "Armut", "2", "3", "", "", "");
        stok("C1", "Ceviz", "2", "3", "", "", "");
        musteri("M1", "Ali", "0", "0", "");
        hareket("B1", "G", "-2", "3", "SF", "D1", "M2"); // only a return: no positive quantity
        hareket("A1", "C", "2", "10", "SF", "D1", "M1");
        hareket("A1", "C", "3", "20", "SF", "D1", "M2");
        hareket("C1", "C", "1", "4.5", "SI", "D1", "M2");
        RaporFrmStok r = ac(RaporFrmStok.class, R.string.rapor_stok);
        r.findViewById(R.id.RBStokSatis).performClick();
        calistir(r);

        RaporSortableStokSatisListesi t = r.findViewById(R.id.TVStokSatis);
        assertEquals(3, satirlar(t).getChildCount());
        assertEquals("C1", hucre(t, 1, 0)); // by name: Armut, Ceviz, Elma
        assertEquals("A1", hucre(t, 2, 0));
        assertEquals("16,00", hucre(t, 2, 3)); // (2*10 + 3*20) / 5
        assertEquals(r.getString(R.string.rapor_toplam_miktar, "4,00"), metin(r, R.id.txtToplam1));
        assertEquals(r.getString(R.string.rapor_toplam_tutar, "84,50"), metin(r, R.id.txtToplam2));

        // the customer picked through the customer list (DataAdapterMusteri, REHBER_MODUL 5)
        r.findViewById(R.id.ctxtMusteriKodAd).performClick();
        // The tap opens RaporFrmStok.dialog holding the customer list; bulRecycler finds its
        // RecyclerView, and row 0 is M1, the only customer card.
        satir(bulRecycler(RaporFrmStok.dialog.getWindow().getDecorView()), 0).itemView.performClick();
        // Picking a customer stores its code in OUT_MUSTERI and shows it as the field's hint.
        assertEquals("M1", RaporFrmStok.OUT_MUSTERI);
        assertEquals("M1", RaporFrmStok.ctxtMusteriKodAd.getHint().toString());
        // With M1 as the customer only A1's sale of 2 at 10 remains, so its average price is 10.
        calistir(r);
        assertEquals(1, satirlar(t).getChildCount());
        assertEquals("10,00", hucre(t, 0, 3));
    }

    /**
     * Depth-first search that returns the first RecyclerView under `v`, or null when there is
     * none.
     */
    static RecyclerView bulRecycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = bulRecycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void musteriBakiyeVeTahsilatlarTariheGoreSiralanir() throws Exception {
        // The balances are M1 100 − 40 = 60 debit and M2 10 − 30 = 20 credit, which give the two
        // totals below.
        musteri("M1", "Ali", "100", "40", "P1");
        musteri("M2", "Veli", "10", "30", "P2");
        // Of these three rows the collections list shows two, whose amounts 15 + 5 give the 20.00
        // total.
        String[][] tahsilat = {{"M1", "20260105", "KS1", "15"}, {"M2", "20251220", "KS2", "5"}, {"M1", "20251101", "SF", "0"}};
        for (String[] h : tahsilat) ekle("TBLCAHAR", "SUBE_KODU", "0", "CARI_KOD", h[0], "TARIH", h[1], "HKA", h[2], "BORC", "0", "ALACAK", h[3]);
        RaporFrmMusteri r = ac(RaporFrmMusteri.class, R.string.rapor_musteri);
        calistir(r);
        RaporSortableMusteriBakiyeListesi b = r.findViewById(R.id.TVMusteriBakiye);
        assertEquals(2, satirlar(b).getChildCount());
        assertEquals(r.getString(R.string.rapor_toplam_borc, "60,00"), metin(r, R.id.txtToplam1));
        assertEquals(r.getString(R.string.rapor_toplam_alacak, "20,00"), metin(r, R.id.txtToplam2));

        // salesperson filter
        RaporDataAdapterStringMusteri.PlasiyerList.add("P2");
        // With salesperson P2 chosen only M2 is listed.
        calistir(r);
        assertEquals(1, satirlar(b).getChildCount());
        assertEquals("M2", hucre(b, 0, 0));
        // Cleared so that the collections run below has no salesperson filter.
        RaporDataAdapterStringMusteri.PlasiyerList.clear();

        r.findViewById(R.id.RBMusteriTahsilat).performClick();
        calistir(r);
        RaporSortableMusteriTahsilatlari t = r.findViewById(R.id.TVMusteriTahsilat);
        assertEquals(2, satirlar(t).getChildCount());
        assertEquals(r.getString(R.string.rapor_toplam_tutar, "20,00"), metin(r, R.id.txtToplam1));
        ViewGroup baslik = (ViewGroup) t.getChildAt(0);
        // Column 2 holds the date, stored as yyyyMMdd and shown as dd.MM.yyyy. The first tap puts
        // the earlier date first, and the second puts the later date first.
        baslik.getChildAt(2).performClick(); // date column: 20.12.2025 before 05.01.2026
        assertEquals("20.12.2025", hucre(t, 0, 2));
        baslik.getChildAt(2).performClick();
        assertEquals("05.01.2026", hucre(t, 0, 2));

        // collection kind filter (TBLCAHAR.HKA, only in the collections list)
        RaporDataAdapterStringMusteri.TahsilatTipiList.add("KS2");
        // Only M2's row has kind KS2.
        calistir(r);
        assertEquals(1, satirlar(t).getChildCount());
        assertEquals("M2", hucre(t, 0, 0));
    }

    @Test
    public void evrakListesiTipFiltresiRehberdenVeHepsiniSec() throws Exception {
        // Three documents of types SF, MS and AF; with no filter their total is 100.5 + 40 + 7 =
        // 147.50.
        musteri("M1", "Ali", "0", "0", "");
        evrak("SF", "F1", "M1", "20260110", "100.5", "P1");
        evrak("MS", "S1", "M1", "20260111", "40", "P2");
        evrak("AF", "A1", "M1", "20260112", "7", "P1");
        RaporFrmEvrak r = ac(RaporFrmEvrak.class, R.string.rapor_evrak);
        calistir(r);
        RaporSortableEvrakListesi t = r.findViewById(R.id.TVEvrak);
        assertEquals(3, satirlar(t).getChildCount());
        assertEquals(r.getString(R.string.rapor_toplam_tutar, "147,50"), metin(r, R.id.txtToplam1));

        // document type picker: tick the sales invoice
        LinearLayout filtreler = r.findViewById(R.id.LLFiltre);
        // The first child of LLFiltre starts RaporFrmEvrakRehber, the document type picker.
        filtreler.getChildAt(0).performClick();
        Intent i = shadowOf(r).getNextStartedActivity();
        assertEquals(RaporFrmEvrakRehber.class.getName(), i.getComponent().getClassName());
        RaporFrmEvrakRehber rehber = Robolectric.buildActivity(RaporFrmEvrakRehber.class, i).setup().get();
        // Ticking row 0 adds SF to the static EvrakTipiList at once.
        satir((RecyclerView) rehber.findViewById(R.id.RVRehber), 0).itemView.findViewById(R.id.chkKodAd).performClick();
        assertEquals("[SF]", RaporDataAdapterStringEvrak.EvrakTipiList.toString());
        // After OK the report lists only the SF document F1.
        rehber.findViewById(R.id.btnTamam).performClick();
        calistir(r);
        assertEquals(1, satirlar(t).getChildCount());
        assertEquals("F1", hucre(t, 0, 0));

        // select all, then salesperson P2 with all types: one order
        rehber.findViewById(R.id.btnHepsi).performClick();
        // The picker activity is still reachable after OK. Its select-all fills EvrakTipiList with
        // six types and sets HEPSI_CLIK to 1.
        assertEquals(6, RaporDataAdapterStringEvrak.EvrakTipiList.size());
        assertEquals(1, RaporFrmEvrakRehber.HEPSI_CLIK);
        // With every type chosen and salesperson P2, only the MS document S1 is left.
        RaporDataAdapterStringEvrak.PlasiyerList.add("P2");
        calistir(r);
        assertEquals(1, satirlar(t).getChildCount());
        assertEquals("S1", hucre(t, 0, 0));

        // A second select-all tap empties the type list, and salesperson P9 matches no document,
        // so the table is empty and the total is "0,00".
        rehber.findViewById(R.id.btnHepsi).performClick();
        assertTrue(RaporDataAdapterStringEvrak.EvrakTipiList.isEmpty());
        RaporDataAdapterStringEvrak.PlasiyerList.set(0, "P9");
        calistir(r);
        assertEquals(0, satirlar(t).getChildCount());
        assertEquals(r.getString(R.string.rapor_toplam_tutar, "0,00"), metin(r, R.id.txtToplam1));
    }

    @Test
    public void stokFiltreleriGrupKodTedarikciVeDepo() throws Exception {
        // Only A1 has both group G1 and code K1, and its balance across both depots is 5 + 7 = 12.
        stok("A1", "Elma", "1", "1", "G1", "K1", "T1");
        stok("B1", "Armut", "1", "1", "G2", "K1", "T2");
        stok("C1", "Ceviz", "1", "1", "G1", "K2", "T1");
        hareket("A1", "G", "5", "1", "AF", "D1", "");
        hareket("A1", "G", "7", "1", "AF", "D'2", "");
        RaporFrmStok r = ac(RaporFrmStok.class, R.string.rapor_stok);
        RaporSortableStokBakiyeListesi t = r.findViewById(R.id.TVStokBakiye);

        RaporDataAdapterStringStok.GrupKodStokList.add("G1");
        RaporDataAdapterStringStok.Kod1StokList.add("K1");
        calistir(r);
        assertEquals(1, satirlar(t).getChildCount());
        assertEquals("A1", hucre(t, 0, 0));
        assertEquals("12,00", hucre(t, 0, 4));

        // depot filter: the balance counts the chosen depots only
        RaporDataAdapterStringStok.DepoKodList.add("D'2");
        // The depot code holds a single quote, and the balance counts only that depot's 7.
        calistir(r);
        assertEquals("7,00", hucre(t, 0, 4));

        // supplier (URETICI_KODU)
        RaporDataAdapterStringStok.GrupKodStokList.clear();
        RaporDataAdapterStringStok.Kod1StokList.clear();
        // The supplier filter is the static OUT_TEDARIKCI; with the group and code lists cleared,
        // only B1 has supplier T2.
        RaporFrmStok.OUT_TEDARIKCI = "T2";
        calistir(r);
        assertEquals(1, satirlar(t).getChildCount());
        assertEquals("B1", hucre(t, 0, 0));
    }
}
