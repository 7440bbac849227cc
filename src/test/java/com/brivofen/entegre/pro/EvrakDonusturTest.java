/*
 * Tests turning an order or waybill into an invoice or waybill through FrmEvrakDonustur. A source
 * document is written with EvrakTest.evrak. The conversion screen is then started either from the
 * document's sheet or directly with its FATIRS, FATIRSSIP and IDKEY extras. It copies the source
 * lines under a new key, read from the static YENI_IDKEY, with the target line type. The picked
 * lines go on to FrmEvrakKayit for saving, and each test checks the database after the conversion
 * screen finishes: after a save, for the link back to the source, and without a save, for the
 * copies having gone.
 */
package com.brivofen.entegre.pro;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.brivofen.entegre.pro.EvrakTest.evrak;
import static com.brivofen.entegre.pro.EvrakTest.say;
import static com.brivofen.entegre.pro.EvrakTest.tanimlar;
import static com.brivofen.entegre.pro.Ortak.bekle;
import static com.brivofen.entegre.pro.Ortak.dokun;
import static com.brivofen.entegre.pro.Ortak.ekle;
import static com.brivofen.entegre.pro.Ortak.satir;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Document conversion: order or waybill to invoice or waybill. */
@RunWith(RobolectricTestRunner.class)
public class EvrakDonusturTest {

    @Before
    public void hazirla() {
        Ortak.hazirla();
    }

    @Test
    public void orderBecomesSalesInvoiceWithPickedLinesAndQuantities() {
        FrmEvraklar ekran = EvrakTest.evraklariAc();
        tanimlar();
        evrak("MS", "M1", "SIP-1", "20260110", "S1", "S2", "S3");
        EvrakTest.sekme(ekran, "MS");
        DataBottomSheetDialogFragmentEvraklar sheet = EvrakTest.sheetAc(ekran, "MS", 0);
        dokun(sheet.RLFatura);
        // A second ACTION_UP is sent straight to the same view after the tap; the assertion below
        // requires that it starts no further conversion.
        long t = android.os.SystemClock.uptimeMillis();
        sheet.RLFatura.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        Intent donustur = shadowOf(ekran).getNextStartedActivity();
        assertEquals("MSFAT", donustur.getStringExtra("FATIRS"));
        assertNull("one tap, one conversion", shadowOf(ekran).getNextStartedActivity());
        FrmEvrakDonustur ekranD = Robolectric.buildActivity(FrmEvrakDonustur.class, donustur).setup().visible().get();
        String yeni = FrmEvrakDonustur.YENI_IDKEY;
        // All three source lines are copied at once as sales-invoice (SF) lines, before the user
        // picks anything.
        assertEquals(3, say("SELECT COUNT(*) FROM TBLSTHAR WHERE IDKEY=? AND STHAR_FTIRSIP='SF' AND STHAR_HTUR='N'", yeni));
        assertEquals(3, FrmEvrakDonustur.mListEvrakDonustur.size());

        // Leave S2 out, take one more S3.
        satir(FrmEvrakDonustur.RVListe, 1).itemView.performClick();
        ((DataAdapterEvrakDonustur.KodlarViewHolder) satir(FrmEvrakDonustur.RVListe, 2)).ImgArti.performClick();
        // Continue hands over to the entry form with the target kind, the new key and the source's
        // customer K1.
        ekranD.findViewById(R.id.btnDevam).performClick();
        Intent form = shadowOf(ekranD).getNextStartedActivity();
        assertEquals(FrmEvrakKayit.class.getName(), form.getComponent().getClassName());
        assertEquals("SF", form.getStringExtra("FTIRSIP"));
        assertEquals(yeni, form.getStringExtra("IDKEY"));
        assertEquals("K1", form.getStringExtra("CARIKOD"));

        FrmEvrakKayit kayit = Robolectric.buildActivity(FrmEvrakKayit.class, form).setup().get();
        bekle();
        kayit.findViewById(R.id.btnKaydet).performClick();
        bekle();
        // The saved header is approved (ONAYNUM 1). The two lines left, S1 and S3 with its extra
        // unit, total 5, and the header's TOPLAM_MIKTAR agrees.
        assertEquals(1, say("SELECT COUNT(*) FROM TBLFATIRSIP WHERE IDKEY=? AND FTIRSIP='SF' AND CARI_KODU='K1' AND ONAYNUM='1'", yeni));
        assertEquals(2, say("SELECT COUNT(*) FROM TBLSTHAR WHERE IDKEY=?", yeni));
        assertEquals(5, say("SELECT CAST(SUM(STHAR_GCMIK) AS INTEGER) FROM TBLSTHAR WHERE IDKEY=?", yeni));
        assertEquals(5, say("SELECT CAST(TOPLAM_MIKTAR AS INTEGER) FROM TBLFATIRSIP WHERE IDKEY=?", yeni));
        // Converting leaves the source order M1 with all three of its lines.
        assertEquals(3, say("SELECT COUNT(*) FROM TBLSTHAR WHERE IDKEY='M1'"));

        ekranD.finish();
        // The link from the new invoice to order SIP-1 of type MS is looked for only after the
        // conversion screen has finished.
        assertEquals(1, say("SELECT COUNT(*) FROM TBLIRSSIPCONVERTFAT WHERE FATURA_IDKEY=? AND IRS_SIP_NUMARA='SIP-1' AND IRS_SIP_TIP='MS'", yeni));
        // Reopening the SF tab lists the new invoice as its only document.
        EvrakTest.sekme(ekran, "SF");
        assertEquals(1, FrmEvraklar.mListSF.size());
        assertEquals(yeni, FrmEvraklar.mListSF.get(0).getIdkey());
    }

    @Test
    public void eachKindCopiesLinesAsItsTargetType() {
        FrmEvraklar ekran = EvrakTest.evraklariAc();
        tanimlar();
        // Each row is conversion kind, source type and target type: MS and SI become SF, AI
        // becomes AF, and MSIRS turns MS into SI.
        String[][] durumlar = {{"MSFAT", "MS", "SF"}, {"SIRSFAT", "SI", "SF"}, {"AIRSFAT", "AI", "AF"}, {"MSIRS", "MS", "SI"}};
        for (String[] d : durumlar) {
            evrak(d[1], "K-" + d[0], d[0], "20260110", "S1");
            Intent i = new Intent(ekran, FrmEvrakDonustur.class).putExtra("FATIRS", d[0]).putExtra("FATIRSSIP", d[1]).putExtra("IDKEY", "K-" + d[0]);
            FrmEvrakDonustur ekranD = Robolectric.buildActivity(FrmEvrakDonustur.class, i).setup().get();
            // Exactly one copied line must have the target type and YEDEK9 holding the source
            // line's ID as text; that ID is what ties the copy to its source line.
            assertEquals(d[0], 1, say("SELECT COUNT(*) FROM TBLSTHAR WHERE IDKEY=? AND STHAR_FTIRSIP=? AND YEDEK9 IN (SELECT CAST(ID AS TEXT) FROM TBLSTHAR WHERE IDKEY=?)",
                    FrmEvrakDonustur.YENI_IDKEY, d[2], "K-" + d[0]));
            // Leaving without a save takes the copied lines away again.
            ekranD.finish();
            assertEquals(0, say("SELECT COUNT(*) FROM TBLSTHAR WHERE IDKEY=?", FrmEvrakDonustur.YENI_IDKEY));
        }
    }

    @Test
    public void keepingALineAtOneWorksWithCommaDecimals() {
        FrmEvraklar ekran = EvrakTest.evraklariAc();
        tanimlar();
        evrak("SI", "W1", "IRS-1", "20260110", "S1");
        ekle("TBLSTHAR", "IDKEY", "W1", "SUBE_KODU", "0", "STOK_KODU", "S2", "STHAR_GCMIK", "1234.5", "STHAR_FTIRSIP", "SI", "STHAR_HTUR", "N");
        ekle("TBLSTHAR", "IDKEY", "W1", "SUBE_KODU", "0", "STOK_KODU", "S3", "STHAR_GCMIK", "0.5", "STHAR_FTIRSIP", "SI", "STHAR_HTUR", "N");
        Intent i = new Intent(ekran, FrmEvrakDonustur.class).putExtra("FATIRS", "SIRSFAT").putExtra("FATIRSSIP", "SI").putExtra("IDKEY", "W1");
        Robolectric.buildActivity(FrmEvrakDonustur.class, i).setup().visible();
        // The S2 row shows 1234.5 in display form: a dot for thousands, a comma for decimals, two
        // places.
        assertEquals("1.234,50", FrmEvrakDonustur.mListEvrakDonustur.get(1).getMiktar());
        DataAdapterEvrakDonustur.KodlarViewHolder h = (DataAdapterEvrakDonustur.KodlarViewHolder) satir(FrmEvrakDonustur.RVListe, 0);
        h.ImgEksi.performClick();
        // The holder is fetched again after the first click, so that the second click and the
        // later text check use the row as it is bound at that point.
        h = (DataAdapterEvrakDonustur.KodlarViewHolder) satir(FrmEvrakDonustur.RVListe, 0);
        h.ImgEksi.performClick();
        // The second minus brings up a question. Answering with the negative button keeps the line
        // at 1,00, both on screen and in the copied lines.
        AlertDialog soru = ShadowAlertDialog.getLatestAlertDialog();
        soru.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        bekle();
        assertEquals("1,00", h.txtMiktar.getText().toString());
        assertEquals(1, say("SELECT COUNT(*) FROM TBLSTHAR WHERE IDKEY=? AND CAST(STHAR_GCMIK AS REAL)=1", FrmEvrakDonustur.YENI_IDKEY));

        // Half a unit less one reaches zero too, and the line is offered for removal.
        ((DataAdapterEvrakDonustur.KodlarViewHolder) satir(FrmEvrakDonustur.RVListe, 2)).ImgEksi.performClick();
        // A new dialog, not the earlier one, shows for S3. Its positive button removes the line,
        // so no S3 line with a quantity above zero is left.
        assertNotSame(soru, ShadowAlertDialog.getLatestAlertDialog());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        bekle();
        assertEquals(0, say("SELECT COUNT(*) FROM TBLSTHAR WHERE IDKEY=? AND STOK_KODU='S3' AND CAST(STHAR_GCMIK AS REAL)>0", FrmEvrakDonustur.YENI_IDKEY));
    }
}
