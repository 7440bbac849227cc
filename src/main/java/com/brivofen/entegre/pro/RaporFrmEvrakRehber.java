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
 * Picker of the document report's filter codes for RaporFrmEvrak.KISIT_NUMARASI (1-10 and 18 as
 * in the customer report, 33 document type, 34 document kind). A row click
 * (RaporDataAdapterStringEvrak) adds or removes its code in the matching static list; "select all"
 * (HEPSI_CLIK) chooses every code, and a second press clears them.
 */
public class RaporFrmEvrakRehber extends AppCompatActivity {

    public static List<RaporDataListString> mListString = new ArrayList<>();
    public static RaporDataAdapterStringEvrak mAdapterString;
    /** 1 after "select all"; a single row click sets it back to 0. */
    public static int HEPSI_CLIK = 0;

    /** TBLFATIRSIP.FTIRSIP of the document types, in the order of R.array.rapor_evrak_tipleri. */
    static final String[] EVRAK_TIPLERI = {"SF", "SI", "AF", "AI", "MS", "DAT"};

    RecyclerView RVRehber;
    Button btnHepsi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_rapor_rehber);
        RaporFrmMusteriRehber.REHBER_EKRANI(this, getIntent().getStringExtra("EKRAN_RENGI"), getIntent().getStringExtra("BASLIK"));
        HEPSI_CLIK = 0;
        mListString = new ArrayList<>();
        int kisit = RaporFrmEvrak.KISIT_NUMARASI;
        List<String> secim = SECIM_LISTESI(kisit);
        if (kisit == 33) {
            RaporFrmMusteriRehber.SABIT_EKLE(EVRAK_TIPLERI, getResources().getStringArray(R.array.rapor_evrak_tipleri), secim, mListString);
        } else if (kisit == 34) {
            // TBLFATIRSIP.TIPI holds the position in the document form's kind list (0-3).
            RaporFrmMusteriRehber.SABIT_EKLE(new String[]{"0", "1", "2", "3"},
                    new String[]{getString(R.string.ek_tip_acik), getString(R.string.ek_tip_kapali),
                            getString(R.string.ek_tip_iade_acik), getString(R.string.ek_tip_iade_kapali)}, secim, mListString);
        } else {
            RaporFrmMusteriRehber.KOD_LISTESI(this, RaporFrmEvrak.VT, kisit, secim, mListString);
        }

        RVRehber = (RecyclerView) findViewById(R.id.RVRehber);
        RVRehber.setLayoutManager(new LinearLayoutManager(this));
        mAdapterString = new RaporDataAdapterStringEvrak(mListString, RVRehber);
        RVRehber.setAdapter(mAdapterString);

        btnHepsi = (Button) findViewById(R.id.btnHepsi);
        btnHepsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HEPSI_CLIK = RaporFrmMusteriRehber.HEPSI_SEC(mListString, SECIM_LISTESI(RaporFrmEvrak.KISIT_NUMARASI), HEPSI_CLIK);
                mAdapterString.notifyDataSetChanged();
            }
        });
    }

    /** The static list of RaporDataAdapterStringEvrak that a KISIT_NUMARASI edits. */
    public static List<String> SECIM_LISTESI(int kisit) {
        switch (kisit) {
            case 1: return RaporDataAdapterStringEvrak.PlasiyerList;
            case 2: return RaporDataAdapterStringEvrak.GrupKodList;
            case 3: return RaporDataAdapterStringEvrak.Kod1List;
            case 4: return RaporDataAdapterStringEvrak.Kod2List;
            case 5: return RaporDataAdapterStringEvrak.Kod3List;
            case 6: return RaporDataAdapterStringEvrak.Kod4List;
            case 7: return RaporDataAdapterStringEvrak.Kod5List;
            case 8: return RaporDataAdapterStringEvrak.ZiyaretGunleriList;
            case 9: return RaporDataAdapterStringEvrak.MusteriTipiList;
            case 10: return RaporDataAdapterStringEvrak.OdemeTipiList;
            case 18: return RaporDataAdapterStringEvrak.RiskLimitList;
            case 33: return RaporDataAdapterStringEvrak.EvrakTipiList;
            case 34: return RaporDataAdapterStringEvrak.EvrakTuruList;
        }
        return null;
    }
}
