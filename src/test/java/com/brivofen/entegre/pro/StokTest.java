/*
 * Robolectric tests of the stock list screen and the screens it opens: stock cards, group and code
 * tables, depots, units and barcode lookup. Tests seed tables through Ortak.ekle and stok, start
 * FrmMain and open the stock tile via stoklariAc. They then click views, answer pickers and
 * confirmations, and assert on SQL results, toasts, and the static lists and fields of FrmStoklar,
 * FrmStokKayit and FrmTumKodlarKayit. These screens keep state in static fields, so hazirla resets
 * the shared setup before every test. The static helpers are also used by StokDetayTest.
 */
package com.brivofen.entegre.pro;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.zxing.client.android.Intents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import static com.brivofen.entegre.pro.Ortak.bekle;
import static com.brivofen.entegre.pro.Ortak.db;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stock screen: stock cards, codes, depots, units, scan. */
@RunWith(RobolectricTestRunner.class)
public class StokTest {

    @Before
    public void hazirla() {
        Ortak.hazirla();
        // Opening the add screen sets this counter to 2 and finishing an edit sets it to 0, so
        // those checks need it to start at 0.
        FrmMain.MODUL_KAYIT_NUMARASI = 0;
    }

    // ---- helpers shared with StokDetayTest ----

    static void stok(String kod, String ad, Object... ek) {
        ekle("TBLSTSABIT", "STOK_KODU", kod, "STOK_ADI", ad, "SUBE_KODU", "0", "IDKEY", "I" + kod, "DURUM", "1",
                "SATIS_FIAT1", "10", "RESIM_KEY", "");
        // ek holds column/value pairs, each applied by its own UPDATE. For example,
        // stok("S1","Kalem","GRUP_KOD","G1") sets GRUP_KOD to G1. The column name is pasted into
        // the SQL, while the value and code are bound. An odd length throws on ek[i + 1].
        for (int i = 0; i < ek.length; i += 2) deger("UPDATE TBLSTSABIT SET " + ek[i] + " = ? WHERE STOK_KODU = ?", ek[i + 1], kod);
    }

    static void deger(String sql, Object... args) {
        // Runs a write statement on the test database with bound arguments.
        db().execSQL(sql, args);
    }

    /** FrmMain's stoklar tile. */
    static FrmStoklar stoklariAc() {
        // Builds FrmMain through setup and opens its stoklar tile, returning the FrmStoklar that
        // the tile starts.
        return kutucukAc(Robolectric.buildActivity(FrmMain.class).setup().get(), R.string.stoklar, FrmStoklar.class);
    }

    static void yaz(Activity a, int id, String metin) {
        ((EditText) a.findViewById(id)).setText(metin);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks row i of the stock card's open picker. */
    static void sec(int alan, int i) {
        // The card screen is reached through the context of the static txtStokKod, so a
        // FrmStokKayit must already be open.
        FrmStokKayit k = (FrmStokKayit) FrmStokKayit.txtStokKod.getContext();
        k.findViewById(alan).performClick();
        bekle();
        // Row i is tapped in the RVRehber list of the static FrmStokKayit.dialog that the click
        // opened.
        tikla((RecyclerView) FrmStokKayit.dialog.findViewById(R.id.RVRehber), i);
    }

    // ---- stock cards ----

    @Test
    public void stokKartlariSayfaSayfaListelenir() {
        // Twenty-five cards, S01 to S25, which is more than the first page of 20.
        for (int i = 1; i <= 25; i++) stok(String.format("S%02d", i), String.format("Urun %02d", i));
        ekle("TBLSTHAR", "STOK_KODU", "S01", "SUBE_KODU", "0", "STHAR_GCKOD", "G", "STHAR_GCMIK", "5", "ONAYNUM", "1");
        stoklariAc();
        assertEquals(20, FrmStoklar.mListStok.size());
        assertTrue(FrmStoklar.txtSatirStok.getText().toString().startsWith("(25)"));
        // S01 shows its one in movement of 5 in dot-decimal form, unlike the comma form of the
        // detail screen.
        assertEquals("5.0", FrmStoklar.mListStok.get(0).getMiktar());
        satir(FrmStoklar.RVStok, 0);
        // Scrolling past the end loads the last 5 cards, so the list ends with S25.
        FrmStoklar.RVStok.scrollBy(0, 20000);
        bekle();
        assertEquals(25, FrmStoklar.mListStok.size());
        assertEquals("S25", FrmStoklar.mListStok.get(24).getKod());
    }

    @Test
    public void ikiStokKartiEklenirAyniKodReddedilir() {
        FrmStoklar e = stoklariAc();
        e.findViewById(R.id.ImgEkle).performClick();
        FrmStokKayit k = sonraki(e, FrmStokKayit.class);
        // Opening the add screen sets the module counter to 2.
        assertEquals(2, FrmMain.MODUL_KAYIT_NUMARASI);
        yaz(k, R.id.txtStokKod, "A1");
        yaz(k, R.id.txtStokAd, "Elma");
        // The price uses a dot for thousands and a comma for decimals, and is stored as 1234.5.
        yaz(k, R.id.txtSatisFiyat1, "1.234,5");
        yaz(k, R.id.txtBirim2Payda, "2,5");
        // A lone comma as the third unit divisor is stored as 1, while 2,5 for the second divisor
        // is stored unchanged.
        yaz(k, R.id.txtBirim3Payda, ",");
        k.findViewById(R.id.ImgKaydet).performClick();
        bekle();
        // The screen stays open after a save in add mode, so a second card is entered with the
        // other fields left as they were.
        yaz(k, R.id.txtStokKod, "A2");
        yaz(k, R.id.txtStokAd, "Armut");
        k.findViewById(R.id.ImgKaydet).performClick();
        bekle();
        // a1 differs from A1 only in case and is still refused. The code field shows an error and
        // no third row is written.
        yaz(k, R.id.txtStokKod, "a1");
        k.findViewById(R.id.ImgKaydet).performClick();
        bekle();
        assertNotNull(((android.support.design.widget.TextInputLayout) k.findViewById(R.id.InStokKod)).getError());
        assertEquals("2", tek("SELECT COUNT(*) FROM TBLSTSABIT"));
        assertEquals("1234.5", tek("SELECT SATIS_FIAT1 FROM TBLSTSABIT WHERE STOK_KODU='A1'"));
        assertEquals("2,5|1", tek("SELECT PAYDA_2||'|'||PAYDA_3 FROM TBLSTSABIT WHERE STOK_KODU='A1'"));
        // Each new card writes a STOK sync row with ISLEM_KODU Y, keyed by its code.
        assertEquals("1", tek("SELECT COUNT(*) FROM TBLSYNC WHERE OZEL_KOD='A2' AND TIP='STOK' AND ISLEM_KODU='Y'"));
        assertEquals(2, FrmStoklar.mListStok.size());
    }

    @Test
    public void stokKartiDuzenlenir() {
        // The card has price 1234.5 and group G1, whose name comes from TBLSTGRUP.
        stok("S1", "Kalem", "SATIS_FIAT1", "1234.5", "GRUP_KOD", "G1");
        ekle("TBLSTGRUP", "GRUP_KOD", "G1", "GRUP_ISIM", "Kirtasiye", "DURUM", "1");
        FrmStoklar e = stoklariAc();
        tikla(FrmStoklar.RVStok, 0);
        // Tapping a row opens the BTStok bottom sheet, and its edit row opens the card screen.
        assertTrue(FrmStoklar.BTStok.isAdded());
        dokun(FrmStoklar.BTStok.v.findViewById(R.id.RLDuzenle));
        bekle();
        FrmStokKayit k = sonraki(e, FrmStokKayit.class);
        // In edit mode the code field is disabled and the price shows as 1.234,50. The group field
        // keeps the code in its hint and "code - name" in its text.
        assertFalse(FrmStokKayit.txtStokKod.isEnabled());
        assertEquals("1.234,50", FrmStokKayit.txtSatisFiyat1.getText().toString());
        assertEquals("G1", FrmStokKayit.SpGrup.getHint().toString());
        assertEquals("G1 - Kirtasiye", FrmStokKayit.SpGrup.getText().toString());
        yaz(k, R.id.txtStokAd, "Kursun Kalem");
        k.findViewById(R.id.ImgKaydet).performClick();
        bekle();
        // Saving an edit finishes the screen. The price, round-tripped through the display form,
        // is stored as 1234.50, and the list row takes the new name.
        assertTrue(k.isFinishing());
        assertEquals("Kursun Kalem", tek("SELECT STOK_ADI FROM TBLSTSABIT"));
        assertEquals("1234.50", tek("SELECT SATIS_FIAT1 FROM TBLSTSABIT"));
        assertEquals("G1", tek("SELECT GRUP_KOD FROM TBLSTSABIT"));
        assertEquals("Kursun Kalem", FrmStoklar.mListStok.get(0).getAd());
        assertEquals(0, FrmMain.MODUL_KAYIT_NUMARASI);
    }

    @Test
    public void stokKartiSilinirHareketliOlanReddedilir() {
        stok("S1", "Kalem");
        stok("S2", "Defter");
        ekle("TBLSTHAR", "STOK_KODU", "S1", "SUBE_KODU", "0", "STHAR_GCKOD", "G", "STHAR_GCMIK", "1", "ONAYNUM", "1");
        stoklariAc();
        // Row 0 here is S2, the card without movements, so it is deleted and the sheet closes.
        tikla(FrmStoklar.RVStok, 0);
        FrmStoklar.BTStok.v.findViewById(R.id.RLSil).performClick();
        evet();
        assertEquals("0", tek("SELECT COUNT(*) FROM TBLSTSABIT WHERE STOK_KODU='S2'"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.stok_silindi), toast());
        assertFalse(FrmStoklar.BTStok.isAdded());
        assertEquals(1, FrmStoklar.mListStok.size());
        // The row count in the tab title drops to (1).
        assertTrue(FrmStoklar.txtSatirStok.getText().toString().startsWith("(1)"));

        // S1 has a movement, so deleting it is refused with stok_kod_kullaniliyor and its row
        // stays.
        tikla(FrmStoklar.RVStok, 0);
        FrmStoklar.BTStok.v.findViewById(R.id.RLSil).performClick();
        evet();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.stok_kod_kullaniliyor), toast());
        assertEquals("1", tek("SELECT COUNT(*) FROM TBLSTSABIT WHERE STOK_KODU='S1'"));
        // A refused delete leaves FrmStoklar.HATA at 0.
        assertEquals(0, FrmStoklar.HATA);
    }

    @Test
    public void stokKoduDegisirBosVeKullanilmisReddedilir() {
        stok("S1", "Kalem");
        stok("S2", "Defter");
        ekle("TBLSTHAR", "STOK_KODU", "S1", "SUBE_KODU", "0", "STHAR_GCKOD", "G", "STHAR_GCMIK", "1", "ONAYNUM", "1");
        ekle("TBLRESIMLER", "KOD", "S1", "TIP", "S", "ANA_RESIM", "1");
        stoklariAc();
        // Row 1 is S1, the card with both a movement and an image.
        tikla(FrmStoklar.RVStok, 1);
        View v = FrmStoklar.BTStok.v;
        v.findViewById(R.id.RLKodDegis).performClick();
        // An empty new code is refused, and then s2 is refused because it matches S2 ignoring
        // case.
        v.findViewById(R.id.RLTamam).performClick();
        assertNotNull(((android.support.design.widget.TextInputLayout) v.findViewById(R.id.InDegis)).getError());
        ((EditText) v.findViewById(R.id.txtDegis)).setText("s2");
        v.findViewById(R.id.RLTamam).performClick();
        assertNotNull(((android.support.design.widget.TextInputLayout) v.findViewById(R.id.InDegis)).getError());
        ((EditText) v.findViewById(R.id.txtDegis)).setText("S9");
        // S9 is accepted. Once the sheet is closed, the card, its movement and its image row all
        // carry S9, and list row 1 shows it.
        v.findViewById(R.id.RLTamam).performClick();
        kapat(FrmStoklar.BTStok);
        bekle();
        assertEquals("S9", tek("SELECT STOK_KODU FROM TBLSTSABIT WHERE STOK_ADI='Kalem'"));
        assertEquals("S9", tek("SELECT STOK_KODU FROM TBLSTHAR"));
        assertEquals("S9", tek("SELECT KOD FROM TBLRESIMLER"));
        assertEquals("S9", FrmStoklar.mListStok.get(1).getKod());
    }

    @Test
    public void stokResmiBuyutulurGosterilir() {
        // A 20×20 PNG is stored as the card's RESIM_KEY bytes. The update has no WHERE clause and
        // touches the one seeded card.
        Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        stok("S1", "Kalem");
        ContentValues cv = new ContentValues();
        cv.put("RESIM_KEY", out.toByteArray());
        db().update("TBLSTSABIT", cv, null, null);
        stoklariAc();
        // Clicking the product image of row 0 shows DataAdapterStok.dialog, which holds the zoom
        // view.
        satir(FrmStoklar.RVStok, 0).itemView.findViewById(R.id.ImgProduck).performClick();
        assertTrue(DataAdapterStok.dialog.isShowing());
        assertNotNull(DataAdapterStok.dialog.findViewById(R.id.ImgZoom));
    }

    @Test
    public void kartaGrupKodlarDepoBirimVeTedarikciSecilir() {
        ekle("TBLSTGRUP", "GRUP_KOD", "G1", "GRUP_ISIM", "Gida", "DURUM", "1");
        // One row in each of TBLSTOKKOD1 to TBLSTOKKOD5, coded K1 to K5.
        for (int i = 1; i <= 5; i++) ekle("TBLSTOKKOD" + i, "GRUP_KOD", "K" + i, "GRUP_ISIM", "Kod" + i, "DURUM", "1");
        ekle("TBLSTOKDEPO", "DEPO_KODU", "3", "DEPO_ISMI", "Merkez", "DURUM", "1", "MERKEZ_DEPOMU", "1", "EKSI_BAKIYE_KONTROL", "0");
        ekle("TBLSTBIRIM", "KOD", "AD", "IDKEY", "B1");
        ekle("TBLCASABIT", "CARI_KOD", "T1", "CARI_ISIM", "Tedarik", "SUBE_KODU", "0", "DURUM", "1");
        FrmStoklar e = stoklariAc();
        e.findViewById(R.id.ImgEkle).performClick();
        FrmStokKayit k = sonraki(e, FrmStokKayit.class);
        int[] alanlar = {R.id.SpGrup, R.id.SpKod1, R.id.SpKod2, R.id.SpKod3, R.id.SpKod4, R.id.SpKod5, R.id.SpDepo, R.id.SpBirim2, R.id.SpTedarikciKodu};
        // Picks row 0 in each of the nine pickers through sec.
        for (int alan : alanlar) sec(alan, 0);
        assertEquals("K3 - Kod3", FrmStokKayit.SpKod3.getText().toString());
        // The unit field shows only the code AD, while the other fields show "code - name".
        assertEquals("AD", FrmStokKayit.SpBirim2.getText().toString());
        assertEquals("T1 - Tedarik", FrmStokKayit.SpTedarikciKodu.getText().toString());
        // After picking, the REHBER flags of both screens are back at 0, and no stock sheet was
        // opened on the list screen behind.
        assertEquals(0, FrmStokKayit.REHBER);
        assertEquals(0, FrmStoklar.REHBER);
        assertFalse(FrmStoklar.BTStok != null && FrmStoklar.BTStok.isAdded());
        yaz(k, R.id.txtStokKod, "Y1");
        k.findViewById(R.id.ImgKaydet).performClick();
        bekle();
        Cursor c = db().rawQuery("SELECT GRUP_KOD, KOD_1, KOD_5, DEPO_KODU, OLCU_BR2, URETICI_KODU FROM TBLSTSABIT", null);
        c.moveToFirst();
        // The saved card carries each picked code; for example, depot 3, and supplier T1 in
        // URETICI_KODU.
        assertEquals("G1|K1|K5|3|AD|T1", c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|" + c.getString(4) + "|" + c.getString(5));
        c.close();
    }

    @Test
    public void stokBarkodTaramasiylaBulunur() {
        stok("S1", "Kalem");
        stok("S2", "Defter", "BARKOD2", "8690001");
        FrmStoklar e = stoklariAc();
        e.findViewById(R.id.ImgTara).performClick();
        // The scan button starts FrmToolbarCapture, and its result is fed back as a scan-result
        // extra.
        Intent tara = shadowOf(e).getNextStartedActivity();
        assertEquals(FrmToolbarCapture.class.getName(), tara.getComponent().getClassName());
        shadowOf(e).receiveResult(tara, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "8690001"));
        bekle();
        // 8690001 is S2's BARKOD2, so the list narrows to S2.
        assertEquals(1, FrmStoklar.mListStok.size());
        assertEquals("S2", FrmStoklar.mListStok.get(0).getKod());
        e.findViewById(R.id.ImgTara).performClick();
        // A value matching no card gives a stok_bulunamadi toast.
        shadowOf(e).receiveResult(shadowOf(e).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "yok"));
        bekle();
        assertTrue(toast().startsWith(e.getString(R.string.stok_bulunamadi)));
        // Tapping the stock tab again lists both cards.
        e.findViewById(R.id.txtSayfaStok).performClick();
        bekle();
        assertEquals(2, FrmStoklar.mListStok.size());
    }

    // ---- codes, depots, units ----

    @Test
    public void grupKodlarVeDepolarEklenirListelenir() {
        FrmStoklar e = stoklariAc();
        // The three arrays run in step: the tab, the module name sent with the add intent, and the
        // table that the save writes to.
        int[] sekmeler = {R.id.txtSayfaGrup, R.id.txtSayfaKod1, R.id.txtSayfaKod2, R.id.txtSayfaKod3, R.id.txtSayfaKod4, R.id.txtSayfaKod5, R.id.txtSayfaDepo};
        String[] moduller = {"STOKGRUP", "STOKKOD1", "STOKKOD2", "STOKKOD3", "STOKKOD4", "STOKKOD5", "STOKDEPO"};
        String[] tablolar = {"TBLSTGRUP", "TBLSTOKKOD1", "TBLSTOKKOD2", "TBLSTOKKOD3", "TBLSTOKKOD4", "TBLSTOKKOD5", "TBLSTOKDEPO"};
        for (int i = 0; i < sekmeler.length; i++) {
            e.findViewById(sekmeler[i]).performClick();
            e.findViewById(R.id.ImgEkle).performClick();
            Intent it = shadowOf(e).getNextStartedActivity();
            assertEquals(moduller[i], it.getStringExtra("KOD_MODUL"));
            // GUNCELLEME_KOD 0 marks a new record.
            assertEquals(0, it.getIntExtra("GUNCELLEME_KOD", -1));
            // The record screen is built from the captured intent so the test can drive it
            // directly.
            FrmTumKodlarKayit k = Robolectric.buildActivity(FrmTumKodlarKayit.class, it).setup().visible().get();
            // The code is i + 1 and the name is Ad plus i, so the depot (the seventh tab) gets
            // code 7 and the Kod3 table gets the name Ad3.
            FrmTumKodlarKayit.txtKod.setText(String.valueOf(i + 1));
            FrmTumKodlarKayit.txtAciklama.setText("Ad" + i);
            k.findViewById(R.id.ImgKaydet).performClick();
            bekle();
            assertEquals("1", tek("SELECT COUNT(*) FROM " + tablolar[i]));
        }
        assertEquals(1, FrmStoklar.mListGrupKod.size());
        assertEquals("Ad3", FrmStoklar.mListKod3.get(0).getAd());
        assertEquals("7", FrmStoklar.mListDepo.get(0).getKod());
        assertTrue(FrmStoklar.txtSatirKod5.getText().toString().startsWith("(1)"));
        // The only depot is saved as central, even though the test never touches the central
        // checkbox.
        assertEquals("1", FrmStoklar.mListDepo.get(0).getMerkezDepo());
    }

    @Test
    public void kodDuzenlenirYeniAdiylaSilinirVeKullanilanReddedilir() {
        ekle("TBLSTOKKOD2", "GRUP_KOD", "A", "GRUP_ISIM", "Eski", "DURUM", "1", "IDKEY", "KA");
        ekle("TBLSTOKKOD2", "GRUP_KOD", "B", "GRUP_ISIM", "Bos", "DURUM", "1", "IDKEY", "KB");
        stok("S1", "Kalem", "KOD_2", "A");
        FrmStoklar e = stoklariAc();
        e.findViewById(R.id.txtSayfaKod2).performClick();
        // edit
        tikla(FrmStoklar.RVKod2, 0);
        // The sheet's edit row opens the code record screen filled with the current name.
        dokun(FrmStoklar.BTKodlar.v.findViewById(R.id.RLDuzenle));
        bekle();
        FrmTumKodlarKayit k = sonraki(e, FrmTumKodlarKayit.class);
        assertEquals("Eski", FrmTumKodlarKayit.txtAciklama.getText().toString());
        FrmTumKodlarKayit.txtAciklama.setText("Yeni");
        k.findViewById(R.id.ImgKaydet).performClick();
        bekle();
        assertEquals("Yeni", tek("SELECT GRUP_ISIM FROM TBLSTOKKOD2 WHERE GRUP_KOD='A'"));
        assertEquals("Yeni", FrmStoklar.mListKod2.get(0).getAd());
        // rename cascades to the stock card
        FrmMain.TEK_TIKLA = 0;
        tikla(FrmStoklar.RVKod2, 0);
        View v = FrmStoklar.BTKodlar.v;
        v.findViewById(R.id.RLKodDegis).performClick();
        ((EditText) v.findViewById(R.id.txtDegis)).setText("A2");
        v.findViewById(R.id.RLTamam).performClick();
        kapat(FrmStoklar.BTKodlar);
        bekle();
        assertEquals("A2", tek("SELECT KOD_2 FROM TBLSTSABIT"));
        assertEquals("A2", FrmStoklar.mListKod2.get(0).getKod());
        FrmStoklar.BTKodlar.dismiss();
        bekle();
        // delete: the used one is refused, the free one goes
        FrmMain.TEK_TIKLA = 0;
        // Row 0 is A2, still used by S1, so its delete is refused. Row 1 is B, which is free and
        // is deleted below.
        tikla(FrmStoklar.RVKod2, 0);
        FrmStoklar.BTKodlar.v.findViewById(R.id.RLSil).performClick();
        evet();
        assertEquals(e.getString(R.string.stok_kod_kullaniliyor), toast());
        FrmMain.TEK_TIKLA = 0;
        tikla(FrmStoklar.RVKod2, 1);
        FrmStoklar.BTKodlar.v.findViewById(R.id.RLSil).performClick();
        evet();
        assertEquals("1", tek("SELECT COUNT(*) FROM TBLSTOKKOD2"));
        assertEquals(1, FrmStoklar.mListKod2.size());
        assertTrue(FrmStoklar.txtSatirKod2.getText().toString().startsWith("(1)"));
    }

    @Test
    public void merkezVeSonDepoSilinmez() {
        ekle("TBLSTOKDEPO", "DEPO_KODU", "1", "DEPO_ISMI", "Merkez", "DURUM", "1", "MERKEZ_DEPOMU", "1", "EKSI_BAKIYE_KONTROL", "0", "IDKEY", "D1");
        ekle("TBLSTOKDEPO", "DEPO_KODU", "2", "DEPO_ISMI", "Sube", "DURUM", "1", "MERKEZ_DEPOMU", "0", "EKSI_BAKIYE_KONTROL", "0", "IDKEY", "D2");
        FrmStoklar e = stoklariAc();
        e.findViewById(R.id.txtSayfaDepo).performClick();
        // Row 0 is the central depot 1, which cannot be deleted. Row 1, depot 2, is deleted next.
        tikla(FrmStoklar.RVDepo, 0);
        FrmStoklar.BTKodlar.v.findViewById(R.id.RLSil).performClick();
        evet();
        assertEquals(e.getString(R.string.stok_merkez_depo_silinemez), toast());
        FrmMain.TEK_TIKLA = 0;
        tikla(FrmStoklar.RVDepo, 1);
        FrmStoklar.BTKodlar.v.findViewById(R.id.RLSil).performClick();
        evet();
        assertEquals("1", tek("SELECT COUNT(*) FROM TBLSTOKDEPO"));
        // With the central flag cleared, Depo_listele reloads the list. The remaining depot is
        // then refused as the last depot.
        deger("UPDATE TBLSTOKDEPO SET MERKEZ_DEPOMU='0'");
        FrmStoklar.Depo_listele();
        FrmMain.TEK_TIKLA = 0;
        tikla(FrmStoklar.RVDepo, 0);
        FrmStoklar.BTKodlar.v.findViewById(R.id.RLSil).performClick();
        evet();
        assertEquals(e.getString(R.string.stok_son_depo_silinemez), toast());
        assertEquals("1", tek("SELECT COUNT(*) FROM TBLSTOKDEPO"));
    }

    @Test
    public void olcuBirimiEklenirDuzenlenirSilinir() {
        stok("S1", "Kalem", "OLCU_BR1", "KG");
        FrmStoklar e = stoklariAc();
        e.findViewById(R.id.txtSayfaOlcu).performClick();
        // AD is saved through RLOlcuKaydet, and KG through ImgEkle, which on the unit tab also
        // saves the typed unit.
        FrmStoklar.txtOlcu.setText("AD");
        e.findViewById(R.id.RLOlcuKaydet).performClick();
        FrmStoklar.txtOlcu.setText("KG");
        e.findViewById(R.id.ImgEkle).performClick();
        // ad matches AD ignoring case and is refused, with an error on the unit field.
        FrmStoklar.txtOlcu.setText("ad");
        e.findViewById(R.id.RLOlcuKaydet).performClick();
        assertNotNull(FrmStoklar.textInOlcu.getError());
        assertEquals("2", tek("SELECT COUNT(*) FROM TBLSTBIRIM"));
        assertEquals("1", tek("SELECT COUNT(*) FROM TBLSYNC WHERE TIP='STOK_BIRIM' AND OZEL_KOD='KG'"));
        // edit KG (row 1) to KGM: the stock card follows
        satir(FrmStoklar.RVOlcu, 1).itemView.findViewById(R.id.RLEdit).performClick();
        assertEquals("KG", FrmStoklar.txtOlcu.getText().toString());
        FrmStoklar.txtOlcu.setText("KGM");
        e.findViewById(R.id.RLOlcuKaydet).performClick();
        // Selects the unit whose code is not AD, so the check holds whatever the row order is.
        assertEquals("KGM", tek("SELECT KOD FROM TBLSTBIRIM WHERE IDKEY IN (SELECT IDKEY FROM TBLSTBIRIM WHERE KOD<>'AD')"));
        assertEquals("KGM", tek("SELECT OLCU_BR1 FROM TBLSTSABIT"));
        assertEquals(0, FrmStoklar.GUNCELLEME_OLCU);
        // delete: KGM is in use, AD is not
        satir(FrmStoklar.RVOlcu, 1).itemView.findViewById(R.id.RLDelete).performClick();
        evet();
        assertEquals(e.getString(R.string.stok_kod_kullaniliyor), toast());
        satir(FrmStoklar.RVOlcu, 0).itemView.findViewById(R.id.RLDelete).performClick();
        evet();
        assertEquals("KGM", tek("SELECT group_concat(KOD) FROM TBLSTBIRIM"));
        assertEquals(1, FrmStoklar.mListOlcu.size());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void kod4TekrariBuyukKucukHarfeBakmadanReddedilir() {
        ekle("TBLSTOKKOD4", "GRUP_KOD", "AB", "GRUP_ISIM", "Ilk", "DURUM", "1");
        FrmStoklar e = stoklariAc();
        e.findViewById(R.id.txtSayfaKod4).performClick();
        e.findViewById(R.id.ImgEkle).performClick();
        FrmTumKodlarKayit k = sonraki(e, FrmTumKodlarKayit.class);
        // The stored code is AB, so ab is refused ignoring case and the stored name stays Ilk.
        FrmTumKodlarKayit.txtKod.setText("ab");
        FrmTumKodlarKayit.txtAciklama.setText("Ikinci");
        k.findViewById(R.id.ImgKaydet).performClick();
        bekle();
        assertNotNull(FrmTumKodlarKayit.InKod.getError());
        assertEquals("Ilk", tek("SELECT GRUP_ISIM FROM TBLSTOKKOD4"));
    }

    @Test
    public void depoKaydiAyarlardakiMerkezDepoyuYalnizMerkezIseYazar() {
        ekle("TBLSTOKDEPO", "DEPO_KODU", "1", "DEPO_ISMI", "A", "DURUM", "1", "MERKEZ_DEPOMU", "0", "EKSI_BAKIYE_KONTROL", "0", "IDKEY", "D1");
        ekle("TBLSTOKDEPO", "DEPO_KODU", "2", "DEPO_ISMI", "B", "DURUM", "1", "MERKEZ_DEPOMU", "1", "EKSI_BAKIYE_KONTROL", "0", "IDKEY", "D2");
        FrmStoklar e = stoklariAc();
        // The settings row names depot 2, the one flagged central, as the central depot.
        deger("UPDATE TBLAYARLAR SET MERKEZ_DEPO='2'");
        e.findViewById(R.id.txtSayfaDepo).performClick();
        // a new, non-central depot leaves the setting alone
        e.findViewById(R.id.ImgEkle).performClick();
        FrmTumKodlarKayit k = sonraki(e, FrmTumKodlarKayit.class);
        FrmTumKodlarKayit.txtKod.setText("3");
        // Depot 3 is saved unticked, so MERKEZ_DEPO stays 2.
        FrmTumKodlarKayit.chkMerkezDepo.setChecked(false);
        k.findViewById(R.id.ImgKaydet).performClick();
        bekle();
        assertEquals("2", tek("SELECT MERKEZ_DEPO FROM TBLAYARLAR"));
        // unticking the central depot promotes the first one, and the setting names that one
        tikla(FrmStoklar.RVDepo, 1);
        dokun(FrmStoklar.BTKodlar.v.findViewById(R.id.RLDuzenle));
        bekle();
        k = sonraki(e, FrmTumKodlarKayit.class);
        assertTrue(FrmTumKodlarKayit.chkMerkezDepo.isChecked());
        FrmTumKodlarKayit.chkMerkezDepo.setChecked(false);
        k.findViewById(R.id.ImgKaydet).performClick();
        bekle();
        // After unticking, depot 1 becomes central, the setting follows to 1, and a sync row is
        // written for D1 with code 1.
        assertEquals("1", tek("SELECT DEPO_KODU FROM TBLSTOKDEPO WHERE MERKEZ_DEPOMU='1'"));
        assertEquals("1", tek("SELECT MERKEZ_DEPO FROM TBLAYARLAR"));
        assertEquals("1", tek("SELECT COUNT(*) FROM TBLSYNC WHERE IDKEY='D1' AND OZEL_KOD='1'"));
    }
}
