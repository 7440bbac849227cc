package com.brivofen.entegre.pro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker of the stock report's filter codes for RaporFrmStok.KISIT_NUMARASI (22-26 stock codes
 * 1-5, 28 stock type, 29 depot, 32 group). A row click (RaporDataAdapterStringStok) adds or
 * removes its code in the matching static list; "select all" (HEPSI_CLIK) chooses every code, and
 * a second press clears them.
 */
public class RaporFrmStokRehber extends AppCompatActivity {

    public static List<RaporDataListString> mListString = new ArrayList<>();
    public static RaporDataAdapterStringStok mAdapterString;
    /** 1 after "select all"; a single row click sets it back to 0. */
    public static int HEPSI_CLIK = 0;

    RecyclerView RVRehber;
    Button btnHepsi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_rapor_rehber);
        RaporFrmMusteriRehber.REHBER_EKRANI(this, getIntent().getStringExtra("EKRAN_RENGI"), getIntent().getStringExtra("BASLIK"));
        HEPSI_CLIK = 0;
        mListString = new ArrayList<>();
        int kisit = RaporFrmStok.KISIT_NUMARASI;
        List<String> secim = SECIM_LISTESI(kisit);
        if (kisit >= 22 && kisit <= 26) {
            RaporFrmMusteriRehber.TABLO_EKLE(RaporFrmStok.VT, "TBLSTOKKOD" + (kisit - 21), "GRUP_KOD", "GRUP_ISIM", secim, mListString);
        } else if (kisit == 32) {
            RaporFrmMusteriRehber.TABLO_EKLE(RaporFrmStok.VT, "TBLSTGRUP", "GRUP_KOD", "GRUP_ISIM", secim, mListString);
        } else if (kisit == 29) {
            RaporFrmMusteriRehber.TABLO_EKLE(RaporFrmStok.VT, "TBLSTOKDEPO", "DEPO_KODU", "DEPO_ISMI", secim, mListString);
        } else if (kisit == 28) {
            // STOK_TIPI holds the position in the stock form's type list.
            RaporFrmMusteriRehber.DIZI_EKLE(this, R.array.stok_tipleri, 0, secim, mListString);
        }

        RVRehber = (RecyclerView) findViewById(R.id.RVRehber);
        RVRehber.setLayoutManager(new LinearLayoutManager(this));
        mAdapterString = new RaporDataAdapterStringStok(mListString, RVRehber);
        RVRehber.setAdapter(mAdapterString);

        btnHepsi = (Button) findViewById(R.id.btnHepsi);
        btnHepsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HEPSI_CLIK = RaporFrmMusteriRehber.HEPSI_SEC(mListString, SECIM_LISTESI(RaporFrmStok.KISIT_NUMARASI), HEPSI_CLIK);
                mAdapterString.notifyDataSetChanged();
            }
        });
    }

    /** The static list of RaporDataAdapterStringStok that a KISIT_NUMARASI edits. */
    public static List<String> SECIM_LISTESI(int kisit) {
        switch (kisit) {
            case 22: return RaporDataAdapterStringStok.Kod1StokList;
            case 23: return RaporDataAdapterStringStok.Kod2StokList;
            case 24: return RaporDataAdapterStringStok.Kod3StokList;
            case 25: return RaporDataAdapterStringStok.Kod4StokList;
            case 26: return RaporDataAdapterStringStok.Kod5StokList;
            case 28: return RaporDataAdapterStringStok.StokTipiList;
            case 29: return RaporDataAdapterStringStok.DepoKodList;
            case 32: return RaporDataAdapterStringStok.GrupKodStokList;
        }
        return null;
    }
}
