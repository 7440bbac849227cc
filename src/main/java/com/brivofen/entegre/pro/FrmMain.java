/*
 * Builds the start screen: a two-tab pager above a grid of module tiles, each tile starting its
 * own activity. onCreate first calls AYARLAR_GETIR, which seeds the settings and user tables when
 * they are empty and then copies number, date, branch and user settings into the public statics.
 * Tile data is held in four parallel lists that MENU_EKLE fills together, so one grid position
 * indexes the title, icon, colour and target class alike; each colour is read from a RENKn column
 * of TBLAYARLAR. onResume rewrites the notifications tile title with a count from
 * ClsTemelset.BildirimGetir.
 */
package com.brivofen.entegre.pro;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * The launcher. It opens the database, loads the display settings and the user into the public
 * statics that every other screen reads, and shows the module grid. On the first run TBLAYARLAR
 * and TBLKULLANICI are empty, so it writes one row of working values into each.
 */
public class FrmMain extends AppCompatActivity {

    /**
     * Settings and user values, overwritten by AYARLAR_GETIR; the initial values here hold until
     * it runs and match the first-run row it inserts.
     */
    public static String KULLANICI = "";
    public static String SUBE_KODU = "0";
    public static int ONDALIK_UZUNLUK = 2;
    public static String ONDALIK_AYRAC = ",";
    /**
     * Kept in step with ONDALIK_AYRAC: AYARLAR_GETIR sets it to that string's first character.
     */
    public static char ONDALIK_AYRAC_CHAR = ',';
    public static String GRUP_AYRAC = ".";
    public static String DATE_FORMAT = "dd.MM.yyyy";
    public static String DATETIME_FORMAT = "dd.MM.yyyy HH:mm:ss";
    public static String MERKEZ_DEPO_KODU = "";

    public static byte[] GENEL_RESIM = new byte[0];
    public static int TEK_TIKLA = 0;
    public static int DETAY_FORM = 0;
    public static String EVRAK_DETAY_TIPI = "";
    /**
     * FrmMusteriHareketKaydi.plasiyer_sec overwrites this while its picker is open and puts the
     * old value back when the picker closes.
     */
    public static int EKRAN_AKTIF_NUM = 0;
    public static int MODUL_KAYIT_NUMARASI = 0;
    public static int MODUL_KAYIT_NUMARASI2 = 0;
    public static int REHBER_MODUL = 0;
    public static String CEKMI_SENETMI = "";
    public static int DEPO_REHBER_SATIS_LISTE = 0;
    public static String STOK_KALEM_DETAY_CIKIS_YERI = "";
    public static int STOK_HAREKET_MUS_DETAYMI = 0;
    public static final int SQL_LIMIT = 20;
    public static final int LIST_LODING_SECOND = 500;

    /**
     * Database helper used by AYAR_GETIR and onResume; it is set in onCreate before either of them
     * runs.
     */
    ClsVeriTabani VT;
    GridView GVMenu;
    /**
     * Four parallel lists: entry n of each belongs to grid position n, so they must only grow
     * together, through MENU_EKLE.
     */
    final ArrayList<String> mMenuBaslik = new ArrayList<>();
    final ArrayList<Integer> mMenuResim = new ArrayList<>();
    final ArrayList<String> mMenuRenk = new ArrayList<>();
    final ArrayList<Class<?>> mMenuEkran = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_main);

        VT = new ClsVeriTabani(FrmMain.this);
        // Must run before the MENU_EKLE calls, because each tile's colour is read from the
        // TBLAYARLAR row that this call inserts on the first run; with no row, AYAR_GETIR would
        // hand every tile its empty default.
        AYARLAR_GETIR(VT.getWritableDatabase());

        ViewPager VPMain = findViewById(R.id.VPMain);
        VPMain.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the sales/collections tab and any other position the cash tab;
                // getCount limits positions to 0 and 1.
                return position == 0 ? new TabFragmentMainSatisTahsilat() : new TabFragmentMainKasa();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.satislar : R.string.kasa);
            }
        });
        TabLayout TLMain = findViewById(R.id.TLMain);
        TLMain.setupWithViewPager(VPMain);
        // Fonts are applied after setupWithViewPager, because that call is what creates the tabs
        // from the adapter's page titles.
        new ClsTemelset().TabLayautTypeFace(TLMain, FrmMain.this);

        GVMenu = findViewById(R.id.GVMenu);
        // The call order is the grid order. For example, the notifications tile comes from the
        // twelfth call, so it sits at position 11. The three report tiles share RENK7.
        MENU_EKLE(R.string.musteriler, "RENK1", FrmMusteriler.class);
        MENU_EKLE(R.string.stoklar, "RENK2", FrmStoklar.class);
        MENU_EKLE(R.string.evraklar, "RENK3", FrmEvraklar.class);
        MENU_EKLE(R.string.kasa, "RENK4", FrmKasa.class);
        MENU_EKLE(R.string.cek_senet, "RENK5", FrmCekSenet.class);
        MENU_EKLE(R.string.bankalar, "RENK6", FrmBankalar.class);
        MENU_EKLE(R.string.rapor_stok, "RENK7", RaporFrmStok.class);
        MENU_EKLE(R.string.rapor_musteri, "RENK7", RaporFrmMusteri.class);
        MENU_EKLE(R.string.rapor_evrak, "RENK7", RaporFrmEvrak.class);
        MENU_EKLE(R.string.talep_teklif, "RENK8", FrmTalepTeklif.class);
        MENU_EKLE(R.string.profil, "RENK9", FrmProfil.class);
        MENU_EKLE(R.string.bildirimler, "RENK0", FrmBildirimler.class);
        MENU_EKLE(R.string.satin_alma, "RENK0", FrmSatinAlma.class);
        MENU_EKLE(R.string.odullu_video, "RENK0", FrmOdulluVideo.class);
        GVMenu.setAdapter(new DataAdapterAnamenuImage(FrmMain.this, mMenuBaslik, mMenuResim, mMenuRenk));
        // position indexes mMenuEkran and mMenuRenk directly, which works because all four lists
        // were filled by the same MENU_EKLE calls. The tile's colour is passed on as EKRAN_RENGI,
        // and STARTMODUL is always 1 from this screen.
        GVMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FrmMain.this, mMenuEkran.get(position));
                intent.putExtra("EKRAN_RENGI", mMenuRenk.get(position));
                intent.putExtra("STARTMODUL", 1);
                startActivity(intent);
            }
        });
    }

    /**
     * The notification tile shows the unread count, read again whenever the menu comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // indexOf finds the tile by its target class rather than by a fixed position, so
        // reordering the MENU_EKLE calls does not break this. onResume also runs right after the
        // first onCreate, so the count is shown from the start.
        int i = mMenuEkran.indexOf(FrmBildirimler.class);
        // set() replaces the title in the list that was handed to the adapter, and
        // notifyDataSetChanged asks the grid to redraw it; a count of 3 gives the plain title
        // followed by " (3)".
        mMenuBaslik.set(i, getString(R.string.bildirimler) + " (" + ClsTemelset.BildirimGetir(VT) + ")");
        ((DataAdapterAnamenuImage) GVMenu.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Appends one tile to all four lists at the same index. Every tile gets the same ic_menu_tile
     * image, and renkKolonu names the TBLAYARLAR column that holds its colour.
     */
    private void MENU_EKLE(int baslik, String renkKolonu, Class<?> ekran) {
        mMenuBaslik.add(getString(baslik));
        mMenuResim.add(R.drawable.ic_menu_tile);
        mMenuRenk.add(AYAR_GETIR(renkKolonu));
        mMenuEkran.add(ekran);
    }

    /**
     * One value of the TBLAYARLAR row.
     */
    String AYAR_GETIR(String kolon) {
        // Queries every TBLAYARLAR row but uses only the first; when there are no rows, the
        // initial value of deger is returned unchanged.
        String deger = "";
        Cursor c = VT.getReadableDatabase().query("TBLAYARLAR", new String[]{kolon}, null, null, null, null, null);
        if (c.moveToFirst()) deger = c.getString(0);
        c.close();
        return deger;
    }

    /**
     * Writes the first-run rows when the tables are empty, then reads the settings and the user.
     */
    static void AYARLAR_GETIR(SQLiteDatabase db) {
        // The settings row is inserted only when the table has no rows at all, so later launches
        // never overwrite edited values.
        Cursor c = db.query("TBLAYARLAR", null, null, null, null, null, null);
        if (c.getCount() == 0) {
            ContentValues cv = new ContentValues();
            // Values are stored as text, as the reads below expect; for example, ONDALIK_UZUNLUK
            // is parsed back with Integer.parseInt.
            cv.put("ILK_ACILIS", "1");
            cv.put("ONDALIK_UZUNLUK", "2");
            cv.put("ONDALIK_AYRAC", ",");
            cv.put("GRUP_AYRAC", ".");
            cv.put("DATE_FORMAT", "dd.MM.yyyy");
            cv.put("DATETIME_FORMAT", "dd.MM.yyyy HH:mm:ss");
            cv.put("SUBE_KODU", "0");
            cv.put("MERKEZ_DEPO", "");
            String[] renkler = {"#546E7A", "#1E88E5", "#43A047", "#8E24AA", "#F4511E",
                    "#00897B", "#3949AB", "#6D4C41", "#D81B60", "#FB8C00"};
            // The loop writes RENK0 to RENK9, one key per entry of the ten-value array, which
            // covers every column the MENU_EKLE calls ask for.
            for (int i = 0; i < renkler.length; i++) cv.put("RENK" + i, renkler[i]);
            db.insert("TBLAYARLAR", null, cv);
        }
        c.close();
        Cursor k = db.query("TBLKULLANICI", null, null, null, null, null, null);
        // The user table follows the same pattern: it gets one ADMIN row on the first run, so the
        // read below finds a name even then.
        if (k.getCount() == 0) {
            ContentValues cv = new ContentValues();
            cv.put("KULLANICI_ADI", "ADMIN");
            db.insert("TBLKULLANICI", null, cv);
        }
        k.close();

        // The settings are read back after the inserts, so on the first run the statics take
        // exactly the values just written; with no row, the statics keep their current values.
        c = db.query("TBLAYARLAR", null, null, null, null, null, null);
        if (c.moveToFirst()) {
            ONDALIK_UZUNLUK = Integer.parseInt(c.getString(c.getColumnIndex("ONDALIK_UZUNLUK")));
            ONDALIK_AYRAC = c.getString(c.getColumnIndex("ONDALIK_AYRAC"));
            ONDALIK_AYRAC_CHAR = ONDALIK_AYRAC.charAt(0);
            GRUP_AYRAC = c.getString(c.getColumnIndex("GRUP_AYRAC"));
            DATE_FORMAT = c.getString(c.getColumnIndex("DATE_FORMAT"));
            DATETIME_FORMAT = c.getString(c.getColumnIndex("DATETIME_FORMAT"));
            SUBE_KODU = c.getString(c.getColumnIndex("SUBE_KODU"));
            MERKEZ_DEPO_KODU = c.getString(c.getColumnIndex("MERKEZ_DEPO"));
        }
        c.close();
        k = db.query("TBLKULLANICI", new String[]{"KULLANICI_ADI"}, null, null, null, null, null);
        // Only the first user row is used.
        if (k.moveToFirst()) KULLANICI = k.getString(0);
        k.close();
    }
}
