/*
 * Drives a scan from the customer list. With two customers in branch "0", the scan button starts
 * FrmToolbarCapture for a result, and the test checks the capture screen's bar colour and torch
 * icon. A decoded result handed back to FrmMusteriler then narrows its static list to the scanned
 * code.
 */
package com.brivofen.entegre.pro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.brivofen.entegre.pro.Ortak.ekle;
import static com.brivofen.entegre.pro.Ortak.kutucuk;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BarkodTaramaTest {

    @Test
    public void scanFromCustomerListTogglesTorchAndNarrowsTheList() {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().get();
        for (String kod : new String[]{"M001", "M002"}) ekle("TBLCASABIT", "SUBE_KODU", "0", "CARI_KOD", kod, "CARI_ISIM", "Müşteri " + kod);
        FrmMusteriler m = Robolectric.buildActivity(FrmMusteriler.class, kutucuk(main, R.string.musteriler)).setup().get();

        m.findViewById(R.id.ImgTara).performClick();
        // The scan is started for a result, so the next such intent must name the capture screen.
        ShadowActivity.IntentForResult tara = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(FrmToolbarCapture.class.getName(), tara.intent.getComponent().getClassName());
        FrmToolbarCapture cap = Robolectric.buildActivity(FrmToolbarCapture.class, tara.intent).setup().get();
        assertEquals(Color.parseColor("#1E88E5"),
                ((ColorDrawable) cap.findViewById(R.id.RLBar).getBackground()).getColor());

        ImageView flash = cap.findViewById(R.id.ImgFlash);
        // Each click flips the torch icon, first on and then off again.
        flash.performClick();
        assertEquals(R.drawable.ic_flash_on, shadowOf(flash.getDrawable()).getCreatedFromResId());
        flash.performClick();
        assertEquals(R.drawable.ic_flash_off, shadowOf(flash.getDrawable()).getCreatedFromResId());

        // The result intent that zxing's CaptureManager returns for a decoded code.
        Intent sonuc = CaptureManager.resultIntent(
                new BarcodeResult(new Result("M002", null, null, BarcodeFormat.CODE_128), null), null);
        // Delivering the result under the scan's own intent lets FrmMusteriler filter by M002,
        // leaving one row.
        shadowOf(m).receiveResult(tara.intent, Activity.RESULT_OK, sonuc);
        assertEquals(1, FrmMusteriler.mListMusteri.size());
        assertEquals("M002", FrmMusteriler.mListMusteri.get(0).getKod());
    }
}
