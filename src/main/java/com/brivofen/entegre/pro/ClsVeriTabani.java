/*
 * Declares the on-device SQLite schema as an SQLiteOpenHelper subclass. The constructor fixes the
 * file name and schema version, and the framework calls onCreate once, for a fresh file, to run
 * each CREATE TABLE statement in turn. Most tables begin with an autoincrement ID, a TEXT IDKEY
 * and SUBE_KODU, and end with SYNC_KOD, KAYITYAPANKUL, KAYITTARIHI, DUZELTMEYAPANKUL and
 * DUZELTMETARIHI. Numeric-looking values are mostly declared TEXT. No table declares a foreign
 * key, UNIQUE or CHECK constraint, so links between tables through matching code columns are kept
 * only by the code that writes the rows.
 */
package com.brivofen.entegre.pro;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds no state of its own; every instance only configures the inherited helper, and connections
 * come from getWritableDatabase or getReadableDatabase, so instances built from the same Context
 * all open the same file.
 */
public class ClsVeriTabani extends SQLiteOpenHelper {


    /**
     * Passed to SQLiteOpenHelper as a bare name without a path separator, so it resolves inside
     * the app's private databases directory, and it has no extension. Being public lets other code
     * refer to the same file, for example Context.deleteDatabase(DATABASE_NAME), after which the
     * next open runs onCreate again on an empty file.
     */
    public static final String DATABASE_NAME = "ENTEGRE";
    /**
     * Written into the database header after onCreate succeeds. On each open SQLiteOpenHelper
     * compares the stored value with this one. An equal value triggers no callback. A stored value
     * lower than 100 triggers onUpgrade, and a higher one triggers the inherited onDowngrade,
     * which throws unless overridden. A file first created at 100 never reaches onUpgrade until
     * this number rises.
     */
    private static final int DATABASE_VERSION = 100;

    /**
     * Only records configuration; no file is opened or created here, so the disk work and any
     * onCreate call happen on the first getWritableDatabase or getReadableDatabase call.
     */
    public ClsVeriTabani(Context context) {
        // Passing null as the CursorFactory makes queries return the default cursor type; the
        // Context is used to locate the databases directory when the file is first opened.
        super(context, DATABASE_NAME , null, DATABASE_VERSION);
    }

    /**
     * Runs once per database file, inside a transaction that SQLiteOpenHelper begins before the
     * call and commits together with setting the version to 100. If any statement below throws,
     * every table is rolled back and the version stays 0, so the next open calls onCreate again on
     * an empty schema. No INSERT runs here, so every table starts empty. The CREATE TABLE
     * statements omit IF NOT EXISTS, which works because this method only ever sees an empty
     * schema.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Single TEXT column and no key, so rows are addressed only by the implicit rowid, and
        // nothing stops several KOD rows from existing at once; a reader expecting one value gets
        // whichever row the query returns first.
        db.execSQL("CREATE TABLE TBLVERITABANI ( " +
                "KOD TEXT " +
                ");" );

        // CARI_KOD is the only NOT NULL column, so an insert that omits it fails
        // (SQLiteDatabase.insert returns -1). Nothing makes it unique, so two rows may share a
        // CARI_KOD. Amounts such as TOPLAM_BORC, BAKIYE and RISK_SINIRI have TEXT affinity: an
        // inserted 1500 is stored as '1500', and ORDER BY BAKIYE sorts textually, putting '1500'
        // before '900' unless the query casts to REAL. VADE_GUNU is the only column with a
        // default, so a row inserted without it reads 0. The other INT columns, such as DURUM and
        // HANGI_HAFTA, read NULL when omitted.
        db.execSQL("CREATE TABLE TBLCASABIT(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "IDKEY TEXT ," +
                "SUBE_KODU TEXT ," +
                "CARI_KOD TEXT NOT NULL," +
                "CARI_ISIM TEXT ," +
                "YETKILI_KISI TEXT ," +
                "CARI_TEL1 TEXT ," +
                "CARI_TEL2 TEXT ," +
                "CARI_TEL3 TEXT ," +
                "GSM1 TEXT ," +
                "GSM2 TEXT ," +
                "GSM3 TEXT ," +
                "CARI_IL TEXT ," +
                "ULKE_KODU TEXT ," +
                "CARI_TIP TEXT ," +
                "GRUP_KODU TEXT ," +
                "RAPOR_KODU1 TEXT ," +
                "RAPOR_KODU2 TEXT ," +
                "RAPOR_KODU3 TEXT ," +
                "RAPOR_KODU4 TEXT ," +
                "RAPOR_KODU5 TEXT ," +
                "CARI_ADRES TEXT ," +
                "SEVKIYAT_ADRES TEXT ," +
                "CARI_ILCE TEXT ," +
                "VERGI_DAIRESI TEXT ," +
                "VERGI_NUMARASI TEXT ," +
                "KIMLIK_NUMARASI TEXT ," +
                "SICIL_NUMARASI TEXT ," +
                "MERSIS_NUMARASI TEXT ," +
                "FAX1 TEXT ," +
                "FAX2 TEXT ," +
                "POSTAKODU TEXT ," +
                "DETAY_KODU TEXT ," +
                "RISK_SINIRI TEXT ," +
                "TEMINATI TEXT ," +
                "TOPLAM_BORC TEXT ," +
                "TOPLAM_ALACAK TEXT ," +
                "BAKIYE TEXT ," +
                "KOSULKODU TEXT ," +
                "ISKONTO_ORANI TEXT ," +
                "VADE_GUNU INT DEFAULT 0 ," +
                "LISTE_FIATI TEXT ," +
                "ACIKLAMA1 TEXT ," +
                "LOCATION_X TEXT ," +
                "LOCATION_Y TEXT ," +
                "MUHASEBE_KODU TEXT ," +
                "DOVIZ_TIPI TEXT ," +
                "DOVIZ_TURU TEXT ," +
                "HESAPTUTMASEKLI TEXT ," +
                "DOVIZLIMI TEXT ," +
                "UPDATE_KODU TEXT ," +
                "PLASIYER_KODU TEXT ," +
                "LOKALDEPO TEXT ," +
                "EMAIL TEXT ," +
                "WEB TEXT ," +
                "KURFARKI_BORC TEXT ," +
                "KURFARKI_ALACAK TEXT ," +
                "NOTLAR TEXT ," +
                "YEDEK1 TEXT ," +
                "YEDEK2 TEXT ," +
                "YEDEK3 TEXT ," +
                "YEDEK4 TEXT ," +
                "YEDEK5 TEXT ," +
                "YEDEK6 TEXT ," +
                "YEDEK7 TEXT ," +
                "YEDEK8 TEXT ," +
                "YEDEK9 TEXT ," +
                "RESIM_KEY BLOB ," +
                "FIYAT_GRUBU TEXT ," +
                "ODEME_TIPI TEXT ," +
                "ODEME_GUN TEXT ," +
                "ONAY_TIPI TEXT ," +
                "ONAY_NUM TEXT ," +
                "RUT_GUNU TEXT," +
                "EKRANA_GELME_SIRASI INT," +
                "AYDA_BIRGUN INT," +
                "HANGI_HAFTA INT," +
                "DURUM INT ," +
                "SYNC_KOD TEXT ," +
                "KAYITYAPANKUL TEXT ," +
                "KAYITTARIHI TEXT ," +
                "DUZELTMEYAPANKUL TEXT ," +
                "DUZELTMETARIHI TEXT " +
                ");" );

        // First of eleven tables sharing the same eleven columns: ID, IDKEY, SUBE_KODU, GRUP_KOD,
        // GRUP_ISIM, DURUM and the five closing columns from SYNC_KOD on. GRUP_KOD is neither NOT
        // NULL nor unique, so a lookup by code can return zero, one or several rows. DURUM here is
        // TEXT, unlike the INT DURUM of TBLCASABIT, so an inserted 1 is stored as '1'. A test
        // DURUM = 1 still matches, because the column's TEXT affinity is applied to the literal.
        db.execSQL("CREATE TABLE TBLCAGRUP(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "IDKEY TEXT ," +
                "SUBE_KODU TEXT ," +
                "GRUP_KOD TEXT ," +
                "GRUP_ISIM TEXT ," +
                "DURUM TEXT ," +
                "SYNC_KOD TEXT ," +
                "KAYITYAPANKUL TEXT ," +
                "KAYITTARIHI TEXT ," +
                "DUZELTMEYAPANKUL TEXT ," +
                "DUZELTMETARIHI TEXT  " +
                ");" );

        // Same layout as TBLCAGRUP, and TBLCARIKOD2 to TBLCARIKOD5 repeat it. Each CREATE is
        // separate text, so a column added to one copy is not added to the others; every copy has
        // to be edited to keep them in step.
        db.execSQL("CREATE TABLE TBLCARIKOD1(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "IDKEY TEXT ," +
                "SUBE_KODU TEXT ," +
                "GRUP_KOD TEXT ," +
                "GRUP_ISIM TEXT ," +
                "DURUM TEXT ," +
                "SYNC_KOD TEXT ," +
                "KAYITYAPANKUL TEXT ," +
                "KAYITTARIHI TEXT ," +
                "DUZELTMEYAPANKUL TEXT ," +
                "DUZELTMETARIHI TEXT  " +
                ");" );

        // Same columns as TBLCARIKOD1. KAYITTARIHI, DUZELTMETARIHI and the other dates are TEXT,
        // so comparing or sorting them is string comparison. That matches chronological order for
        // a fixed-width most-significant-first form such as yyyy-MM-dd HH:mm:ss, but not for
        // dd.MM.yyyy, where '02.01.2020' sorts before '31.12.2019'.
        db.execSQL("CREATE TABLE TBLCARIKOD2(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "IDKEY TEXT ," +
                "SUBE_KODU TEXT ," +
                "GRUP_KOD TEXT ," +
                "GRUP_ISIM TEXT ," +
                "DURUM TEXT ," +
                "SYNC_KOD TEXT ," +
                "KAYITYAPANKUL TEXT ," +
                "KAYITTARIHI TEXT ," +
                "DUZELTMEYAPANKUL TEXT ," +
                "DUZELTMETARIHI TEXT  " +
                ");" );

        // AUTOINCREMENT gives each table its own counter in sqlite_sequence, so IDs here start at
        // 1 and grow independently of the identically shaped tables beside it; an ID value alone
        // does not say which of these tables a row came from.
        db.execSQL("CREATE TABLE TBLCARIKOD3(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "IDKEY TEXT ," +
                "SUBE_KODU TEXT ," +
                "GRUP_KOD TEXT ," +
                "GRUP_ISIM TEXT ," +
                "DURUM TEXT ," +
                "SYNC_KOD TEXT ," +
                "KAYITYAPANKUL TEXT ," +
                "KAYITTARIHI TEXT ," +
                "DUZELTMEYAPANKUL TEXT ," +
                "DUZELTMETARIHI TEXT  " +
                ");" );

        // ID is an alias for rowid, so lookups by ID use the table's own b-tree. No CREATE INDEX
        // exists in this schema, so searches by GRUP_KOD, IDKEY or SUBE_KODU scan every row.
        db.execSQL("CREATE TABLE TBLCARIKOD4(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "IDKEY TEXT ," +
                "SUBE_KODU TEXT ," +
                "GRUP_KOD TEXT ," +
                "GRUP_ISIM TEXT ," +
                "DURUM TEXT ," +
                "SYNC_KOD TEXT ," +
                "KAYITYAPANKUL TEXT ," +
                "KAYITTARIHI TEXT ," +
                "DUZELTMEYAPANKUL TEXT ," +
                "DUZELTMETARIHI TEXT  " +
                ");" );

        // Last of the TBLCARIKOD copies. Rows with a NULL GRUP_KOD are allowed, and WHERE GRUP_KOD
        // = ? never matches them whatever is bound, so such rows are found only with IS NULL.
        db.execSQL("CREATE TABLE TBLCARIKOD5(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "IDKEY TEXT ," +
                "SUBE_KODU TEXT ," +
                "GRUP_KOD TEXT ," +
                "GRUP_ISIM TEXT ," +
                "DURUM TEXT ," +
                "SYNC_KOD TEXT ," +
                "KAYITYAPANKUL TEXT ," +
                "KAYITTARIHI TEXT ," +
                "DUZELTMEYAPANKUL TEXT ," +
                "DUZELTMETARIHI TEXT  " +
                ");" );

        // Same eleven-column shape as TBLCAGRUP, with PLASIYER_KODU and PLASIYER_ACIKLAMA in the
        // code and text slots. TBLCASABIT, TBLCAHAR, TBLSTHAR, TBLFATIRSIP, TBLKASAHAR and
        // TBLCEKSENET also have a PLASIYER_KODU column, while TBLBANKAHAR and TBLKKHAR spell it
        // PLASIYERKODU. A join must use the right spelling per table. Without a foreign key, a
        // code can be stored there with no row here, and deleting a row here leaves those values
        // in place.
        db.execSQL("CREATE TABLE TBLCARIPLASIYER(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "IDKEY TEXT ," +
                "SUBE_KODU TEXT ," +
                "PLASIYER_KODU TEXT ," +
                "PLASIYER_ACIKLAMA TEXT ," +
                "DURUM TEXT ," +
                "SYNC_KOD TEXT ," +
                "KAYITYAPANKUL TEXT ," +
                "KAYITTARIHI TEXT ," +
                "DUZELTMEYAPANKUL TEXT ," +
                "DUZELTMETARIHI TEXT  " +
                ");" );

        // MIKTAR is the only integer-affinity column; every other scalar, including SATIS_FIAT1 to
        // SATIS_FIAT4 and ALIS_FIAT1 to ALIS_FIAT4, is TEXT. Arithmetic such as SATIS_FIAT1 *
        // MIKTAR therefore relies on SQLite converting the text by its longest numeric prefix.
        // '12.50' becomes 12.5, but '12,50' becomes 12, so only dot-decimal values compute
        // correctly in SQL. Unlike CARI_KOD in TBLCASABIT, STOK_KODU may be NULL and may repeat.
        db.execSQL("CREATE TABLE TBLSTSABIT(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "IDKEY TEXT ," +
                "SUBE_KODU TEXT ," +
                "STOK_KODU TEXT ," +
                "STOK_ADI TEXT ," +
                "STOK_ADI2 TEXT ," +
                "GRUP_KOD TEXT ," +
                "KOD_1 TEXT ," +
                "KOD_2 TEXT ," +
                "KOD_3 TEXT ," +
                "KOD_4 TEXT ," +
                "KOD_5 TEXT ," +
                "URETICI_KODU TEXT ," +
                "OLCU_BR1 TEXT ," +
                "OLCU_BR2 TEXT ," +
                "OLCU_BR3 TEXT ," +
                "PAY_2 TEXT ," +
                "PAYDA_2 TEXT ," +
                "PAY_3 TEXT ," +
                "PAYDA_3 TEXT ," +
                "VARSAYILAN_OLCU_BR TEXT ," +
                "FIAT_BIRIMI TEXT ," +
                "AZAMI_STOK TEXT ," +
                "ASGARI_STOK TEXT ," +
                "TEMIN_SURESI TEXT ," +
                "RISK_SURESI TEXT ," +
                "SATIS_FIAT1 TEXT ," +
                "SATIS_FIAT2 TEXT ," +
                "SATIS_FIAT3 TEXT ," +
                "SATIS_FIAT4 TEXT ," +
                "ALIS_FIAT1 TEXT ," +
                "ALIS_FIAT2 TEXT ," +
                "ALIS_FIAT3 TEXT ," +
                "ALIS_FIAT4 TEXT ," +
                "MALIYET_FIATI TEXT ," +
                "SAT_DOV_TIP TEXT ," +
                "ALIS_DOV_TIP TEXT ," +
                "DOV_TURU TEXT ," +
                "DOV_ALIS_FIAT TEXT ," +
                "DOV_MAL_FIAT TEXT ," +
                "DOV_SATIS_FIAT TEXT ," +
                "MUHASEBE_KODU TEXT ," +
                "BIRIM_AGIRLIK TEXT ," +
                "SATIS_KDV_ORANI TEXT ," +
                "ALIS_KDV_ORANI TEXT ," +
                "DEPO_KODU TEXT ," +
                "URETIM_OLCU_BR TEXT ," +
                "UPDATE_KODU TEXT ," +
                "MAX_ISKONTO TEXT ," +
                "MIKTAR INTEGER ," +
                "MAL_FAZLASI TEXT ," +
                "KILIT TEXT ," +
                "ONCEKI_KOD TEXT ," +
                "SONRAKI_KOD TEXT ," +
                "BARKOD1 TEXT ," +
                "BARKOD2 TEXT ," +
                "BARKOD3 TEXT ," +
                "MIN_SIP_MIKTAR TEXT ," +
                "OZELLIK_KODU1 TEXT ," +
                "OZELLIK_KODU2 TEXT ," +
                "OZELLIK_KODU3 TEXT ," +
                "OZELLIK_KODU4 TEXT ," +
                "OZELLIK_KODU5 TEXT ," +
                "OPSIYON_KODU1 TEXT ," +
                "OPSIYON_KODU2 TEXT ," +
                "OPSIYON_KODU3 TEXT ," +
                "OPSIYON_KODU4 TEXT ," +
                "OPSIYON_KODU5 TEXT ," +
                "YEDEK1 TEXT ," +
                "YEDEK2 TEXT ," +
                "YEDEK3 TEXT ," +
                "YEDEK4 TEXT ," +
                "YEDEK5 TEXT ," +
                "YEDEK6 TEXT ," +
                "YEDEK7 TEXT ," +
                "YEDEK8 TEXT ," +
                "YEDEK9 TEXT ," +
                "RESIM_KEY BLOB ," +
                "FIYATKODU TEXT ," +
                "FIYATSIRASI TEXT ," +
                "PLANLANACAK TEXT ," +
                "MIN_SIP_MIKTAR_MUSTERI TEXT ," +
                "GUMRUKTARIFEKODU TEXT ," +
                "STOK_TIPI TEXT ," +
                "PERFORMANSKODU TEXT ," +
                "SATICISIPKILIT TEXT ," +
                "MUSTERISIPKILIT TEXT ," +
                "SATINALMAKILIT TEXT ," +
                "SATISKILIT TEXT ," +
                "EN TEXT ," +
                "BOY TEXT ," +
                "YUKSEKLIK TEXT ," +
                "BEDEN TEXT ," +
                "NET_AGIRLIK TEXT ," +
                "BRUT_AGIRLIK TEXT ," +
                "ONAYTIPI TEXT ," +
                "ONAYNUM TEXT ," +
                "YAPILANDIR TEXT ," +
                "DURUM TEXT ," +
                "SYNC_KOD TEXT ," +
                "KAYITYAPANKUL TEXT ," +
                "KAYITTARIHI TEXT ," +
                "DUZELTMEYAPANKUL TEXT ," +
                "DUZELTMETARIHI TEXT  " +
                ");" );

        // DEPO_KODU also appears in TBLSTSABIT and TBLSTHAR, with no constraint tying the values
        // together. MERKEZ_DEPOMU and EKSI_BAKIYE_KONTROL are TEXT, so a value stored as 1 reads
        // back as '1', and a value stored as 1.0 becomes '1.0', which a test = 1 does not match.
        db.execSQL("CREATE TABLE TBLSTOKDEPO(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "IDKEY TEXT ," +
                "SUBE_KODU TEXT ," +
                "DEPO_KODU TEXT ," +
                "DEPO_ISMI TEXT ," +
                "YEDEK1 TEXT ," +
                "YEDEK2 TEXT ," +
                "YEDEK3 TEXT ," +
                "YEDEK4 TEXT ," +
                "YEDEK5 TEXT ," +
                "MERKEZ_DEPOMU TEXT ," +
                "EKSI_BAKIYE_KONTROL TEXT ," +
                "DURUM TEXT ," +
                "SYNC_KOD TEXT ," +
                "KAYITYAPANKUL TEXT ," +
                "KAYITTARIHI TEXT ," +
                "DUZELTMEYAPANKUL TEXT ," +
                "DUZELTMETARIHI TEXT  " +
                ");" );

        // Like TBLCAGRUP, but YEDEK1 to YEDEK5 sit between GRUP_ISIM and DURUM. Code that reads
        // cursor columns by index rather than by getColumnIndex must account for that shift.
        db.execSQL("CREATE TABLE TBLSTGRUP(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "IDKEY TEXT ," +
                "SUBE_KODU TEXT ," +
                "GRUP_KOD TEXT ," +
                "GRUP_ISIM TEXT ," +
                "YEDEK1 TEXT ," +
                "YEDEK2 TEXT ," +
                "YEDEK3 TEXT ," +
                "YEDEK4 TEXT ," +
                "YEDEK5 TEXT ," +
                "DURUM TEXT ," +
                "SYNC_KOD TEXT ," +
                "KAYITYAPANKUL TEXT ," +
                "KAYITTARIHI TEXT ," +
                "DUZELTMEYAPANKUL TEXT ," +
                "DUZELTMETARIHI TEXT  " +
                ");" );

        // Uses KOD and ACIKLAMA where the group tables use GRUP_KOD and GRUP_ISIM, and has no
        // DURUM column, so a query that filters on DURUM fails here with a no-such-column error.
        db.execSQL("CREATE TABLE TBLSTBIRIM(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "IDKEY TEXT ," +
                "SUBE_KODU TEXT ," +
                "KOD TEXT ," +
                "ACIKLAMA TEXT ," +
                "YEDEK1 TEXT ," +
                "YEDEK2 TEXT ," +
                "YEDEK3 TEXT ," +
                "YEDEK4 TEXT ," +
                "YEDEK5 TEXT ," +
                "SYNC_KOD TEXT ," +
                "KAYITYAPANKUL TEXT ," +
                "KAYITTARIHI TEXT ," +
                "DUZELTMEYAPANKUL TEXT ," +
                "DUZELTMETARIHI TEXT  " +
                ");" );

        // Another copy of the TBLCAGRUP layout. Because all these copies share column names, one
        // query or mapping routine can serve them all with only the table name changing. That name
        // has to be put into the SQL text from a fixed set, because table names cannot be bound as
        // ? parameters.
        db.execSQL("CREATE TABLE TBLSTOKKOD1(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "IDKEY TEXT ," +
                "SUBE_KODU TEXT ," +
                "GRUP_KOD TEXT ," +
                "GRUP_ISIM TEXT ," +
                "DURUM TEXT ," +
                "SYNC_KOD TEXT ," +
                "KAYITYAPANKUL TEXT ," +
                "KAYITTARIHI TEXT ," +
                "DUZELTMEYAPANKUL TEXT ," +
                "DUZELTMETARIHI TEXT  " +
                ");" );

        // IDKEY is plain TEXT with no uniqueness, so inserting the same IDKEY twice yields two
        // rows with different IDs; code that re-imports data must update or delete by IDKEY itself
        // to avoid duplicates.
        db.execSQL("CREATE TABLE TBLSTOKKOD2(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "IDKEY TEXT ," +
                "SUBE_KODU TEXT ," +
                "GRUP_KOD TEXT ," +
                "GRUP_ISIM TEXT ," +
                "DURUM TEXT ," +
                "SYNC_KOD TEXT ," +
                "KAYITYAPANKUL TEXT ," +
                "KAYITTARIHI TEXT ," +
                "DUZELTMEYAPANKUL TEXT ," +
                "DUZELTMETARIHI TEXT  " +
                ");" );

        // SUBE_KODU is nullable here as in every table. A row with NULL SUBE_KODU matches neither
        // SUBE_KODU = ? nor SUBE_KODU <> ?, so filtered queries drop it both ways.
        db.execSQL("CREATE TABLE TBLSTOKKOD3(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "IDKEY TEXT ," +
                "SUBE_KODU TEXT ," +
                "GRUP_KOD TEXT ," +
                "GRUP_ISIM TEXT ," +
                "DURUM TEXT ," +
                "SYNC_KOD TEXT ," +
                "KAYITYAPANKUL TEXT ," +
                "KAYITTARIHI TEXT ," +
                "DUZELTMEYAPANKUL TEXT ," +
                "DUZELTMETARIHI TEXT  " +
                ");" );

        // SQLiteDatabase.insert fails for the whole row, returning -1, if a ContentValues key is
        // not a column here. Column names must match the spelling below, though SQLite compares
        // them without regard to case.
        db.execSQL("CREATE TABLE TBLSTOKKOD4(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "IDKEY TEXT ," +
                "SUBE_KODU TEXT ," +
                "GRUP_KOD TEXT ," +
                "GRUP_ISIM TEXT ," +
                "DURUM TEXT ," +
                "SYNC_KOD TEXT ," +
                "KAYITYAPANKUL TEXT ," +
                "KAYITTARIHI TEXT ," +
                "DUZELTMEYAPANKUL TEXT ," +
                "DUZELTMETARIHI TEXT  " +
                ");" );

        // Last of the TBLSTOKKOD copies. With AUTOINCREMENT, deleting every row does not reset ID:
        // after clearing a table that held IDs 1 to 40, the next insert gets 41 unless the table's
        // sqlite_sequence entry is removed too.
        db.execSQL("CREATE TABLE TBLSTOKKOD5(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "IDKEY TEXT ," +
                "SUBE_KODU TEXT ," +
                "GRUP_KOD TEXT ," +
                "GRUP_ISIM TEXT ," +
                "DURUM TEXT ," +
                "SYNC_KOD TEXT ," +
                "KAYITYAPANKUL TEXT ," +
                "KAYITTARIHI TEXT ," +
                "DUZELTMEYAPANKUL TEXT ," +
                "DUZELTMETARIHI TEXT  " +
                ");" );

        // CARI_KOD here may be NULL even though TBLCASABIT requires it, and no constraint ties the
        // two. BORC, ALACAK and BAKIYE are TEXT, so SUM(BORC) converts each value by numeric
        // prefix. It reads '1.250,00' as 1.25 and non-numeric text as 0, so totals are right only
        // for dot-decimal values. MIKTAR is TEXT here but INTEGER in TBLSTSABIT.
        db.execSQL("CREATE TABLE TBLCAHAR(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "IDKEY TEXT ," +
                "SUBE_KODU TEXT ," +
                "CARI_KOD TEXT ," +
                "TARIH TEXT ," +
                "VADE_TARIHI TEXT ," +
                "BELGE_NO TEXT ," +
                "ACIKLAMA TEXT ," +
                "HKA TEXT ," +
                "BORC TEXT ," +
                "ALACAK TEXT ," +
                "BAKIYE TEXT ," +
                "DOVIZ_TURU TEXT ," +
                "DOVIZ_TUTAR TEXT ," +
                "RAPOR_KODU TEXT ," +
                "HAREKET_TURU TEXT ," +
                "MIKTAR TEXT ," +
                "ILAVE_RAPOR_KODU TEXT ," +
                "UPDATE_KODU TEXT ," +
                "KAPATILMIS_TUTAR TEXT ," +
                "ODEME_GUNU TEXT ," +
                "FIRMA_DOVIZ_TIPI TEXT ," +
                "FIRMA_DOVIZ_TUTARI TEXT ," +
                "PLASIYER_KODU TEXT ," +
                "RAPOR_KODU2 TEXT ," +
                "YEDEK1 TEXT ," +
                "YEDEK2 TEXT ," +
                "YEDEK3 TEXT ," +
                "YEDEK4 TEXT ," +
                "YEDEK5 TEXT ," +
                "YEDEK6 TEXT ," +
                "YEDEK7 TEXT ," +
                "YEDEK8 TEXT ," +
                "YEDEK9 TEXT ," +
                "ONAYTIPI TEXT ," +
                "ONAYNUM TEXT ," +
                "SYNC_KOD TEXT ," +
                "KAYITYAPANKUL TEXT ," +
                "KAYITTARIHI TEXT ," +
                "DUZELTMEYAPANKUL TEXT ," +
                "DUZELTMETARIHI TEXT  " +
                ");" );

        // STOK_KODU, STHAR_CARIKOD, DEPO_KODU and FISNO share names or values with columns of
        // TBLSTSABIT, TBLCASABIT, TBLSTOKDEPO and TBLFATIRSIP, with nothing enforcing a match. The
        // first of the six STHAR_SATISK columns has no numeral while SATISK1TIP starts at 1, so
        // code that pairs them by number must treat STHAR_SATISK as the first. Quantities and
        // prices such as STHAR_GCMIK, STHAR_NF and STHAR_BF are TEXT and follow the same prefix
        // conversion in SQL arithmetic.
        db.execSQL("CREATE TABLE TBLSTHAR(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "IDKEY TEXT ," +
                "SUBE_KODU TEXT ," +
                "STOK_KODU TEXT ," +
                "FISNO TEXT ," +
                "STHAR_GCMIK TEXT ," +
                "CEVRIM TEXT ," +
                "STHAR_GCKOD TEXT ," +
                "STHAR_TARIH TEXT ," +
                "STHAR_NF TEXT ," +
                "STHAR_BF TEXT ," +
                "STHAR_IAF TEXT ," +
                "STHAR_KDV TEXT ," +
                "DEPO_KODU TEXT ," +
                "STHAR_ACIKLAMA TEXT ," +
                "STHAR_MALFISK TEXT ," +
                "STHAR_FTIRSIP TEXT ," +
                "LISTE_FIAT TEXT ," +
                "STHAR_HTUR TEXT ," +
                "STHAR_DOVTIP TEXT ," +
                "PROMASYON_KODU TEXT ," +
                "STHAR_DOVFIAT TEXT ," +
                "STHAR_ODEGUN TEXT ," +
                "STHAR_SATISK TEXT," +
                "STHAR_SATISK2 TEXT ," +
                "STHAR_SATISK3 TEXT ," +
                "STHAR_SATISK4 TEXT ," +
                "STHAR_SATISK5 TEXT ," +
                "STHAR_SATISK6 TEXT ," +
                "STHAR_BGTIP TEXT ," +
                "STHAR_KOD1 TEXT ," +
                "STHAR_KOD2 TEXT ," +
                "STHAR_SIPNUM TEXT ," +
                "STHAR_CARIKOD TEXT ," +
                "STHAR_SIP_TURU TEXT ," +
                "PLASIYER_KODU TEXT ," +
                "SIRA TEXT ," +
                "STRA_SIPKONT TEXT ," +
                "AMBAR_KABULNO TEXT ," +
                "FIRMA_DOVTIP TEXT ," +
                "FIRMA_DOVTUT TEXT ," +
                "FIRMA_DOVMAL TEXT ," +
                "UPDATE_KODU TEXT ," +
                "IRSALIYE_NO TEXT ," +
                "IRSALIYE_TARIH TEXT ," +
                "KOSULKODU TEXT ," +
                "OLCUBR_CARPANI TEXT ," +
                "OLCUBR TEXT ," +
                "INCKEYNO TEXT ," +
                "VADE_TARIHI TEXT ," +
                "STHAR_STOK_ADI_EK TEXT ," +
                "BAGLANTI_NO TEXT ," +
                "MUH_KODU TEXT ," +
                "YEDEK1 TEXT ," +
                "YEDEK2 TEXT ," +
                "YEDEK3 TEXT ," +
                "YEDEK4 TEXT ," +
                "YEDEK5 TEXT ," +
                "YEDEK6 TEXT ," +
                "YEDEK7 TEXT ," +
                "YEDEK8 TEXT ," +
                "YEDEK9 TEXT ," +
                "FIYATTARIHI TEXT ," +
                "KOSULTARIHI TEXT ," +
                "SATISK1TIP TEXT ," +
                "SATISK2TIP TEXT ," +
                "SATISK3TIP TEXT ," +
                "SATISK4TIP TEXT ," +
                "SATISK5TIP TEXT ," +
                "SATISK6TIP TEXT ," +
                "EXPORTTYPE TEXT ," +
                "EXPORTMIK TEXT ," +
                "ONAYTIPI TEXT ," +
                "ONAYNUM TEXT ," +
                "OTVFIYAT TEXT ," +
                "SYNC_KOD TEXT ," +
                "KAYITYAPANKUL TEXT ," +
                "KAYITTARIHI TEXT ," +
                "DUZELTMEYAPANKUL TEXT ," +
                "DUZELTMETARIHI TEXT  " +
                ");" );

        // FTIRSIP, FATIRS_NO and CARI_KODU are ordinary nullable TEXT, so two rows with the same
        // FATIRS_NO can coexist. NET_TOPLAM, KDV_TOPLAM, GENELTOPLAM and KALEM_ADEDI are stored
        // values: the schema has no trigger, so changing rows in TBLSTHAR does not update them.
        // YEDEK and YEDEK1 to YEDEK9 are distinct columns, ten in all.
        db.execSQL("CREATE TABLE TBLFATIRSIP(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "IDKEY TEXT ," +
                "SUBE_KODU TEXT ," +
                "FTIRSIP TEXT ," +
                "FATIRS_NO TEXT ," +
                "CARI_KODU TEXT ," +
                "TARIH TEXT ," +
                "FIILI_TARIH TEXT ," +
                "SIPARIS_TES_TARIH TEXT ," +
                "TIPI TEXT ," +
                "REFERANS_NO TEXT ," +
                "KDV_DAHILMI TEXT ," +
                "NET_TOPLAM TEXT ," +
                "BRUT_TOPLAM TEXT ," +
                "ARA_TOPLAM TEXT ," +
                "GENEL_ISK_TOPLAM TEXT ," +
                "SATIR_ISK_TOPLAM TEXT ," +
                "MALFAZ_ISK_TOPLAM TEXT ," +
                "KDV_TOPLAM TEXT ," +
                "GENELTOPLAM TEXT ," +
                "KALEM_ADEDI TEXT ," +
                "TOPLAM_MIKTAR TEXT ," +
                "GEN_ISK1T TEXT ," +
                "GEN_ISK2T TEXT ," +
                "GEN_ISK3T TEXT ," +
                "GEN_ISK1O TEXT ," +
                "GEN_ISK2O TEXT ," +
                "GEN_ISK3O TEXT ," +
                "FAT_ALT_MASRAF1 TEXT ," +
                "FAT_ALT_MASRAF2 TEXT ," +
                "ACIKLAMA TEXT ," +
                "KOD1 TEXT ," +
                "KOD2 TEXT ," +
                "ODEMEGUNU TEXT ," +
                "ODEMETARIHI TEXT ," +
                "CARI_KOD2 TEXT ," +
                "YEDEK TEXT ," +
                "UPDATE_KODU TEXT ," +
                "SIRANO TEXT ," +
                "KDV_TENZIL TEXT ," +
                "MALFAZLASIKDVSI TEXT ," +
                "YUVARLAMA TEXT ," +
                "SATIS_KOND TEXT ," +
                "PLASIYER_KODU TEXT ," +
                "DOVIZTIP TEXT ," +
                "DOVIZTUT TEXT ," +
                "KASA_KODU TEXT ," +
                "BAG_TUTAR TEXT ," +
                "HIZMET_FATURASI TEXT ," +
                "VADEBAZT TEXT ," +
                "KAPATILMIS TEXT ," +
                "RESIM_KEY BLOB ," +
                "YEDEK1 TEXT ," +
                "YEDEK2 TEXT ," +
                "YEDEK3 TEXT ," +
                "YEDEK4 TEXT ," +
                "YEDEK5 TEXT ," +
                "YEDEK6 TEXT ," +
                "YEDEK7 TEXT ," +
                "YEDEK8 TEXT ," +
                "YEDEK9 TEXT ," +
                "PROJE_KODU TEXT ," +
                "KOSUL_KODU TEXT ," +
                "FIYAT_TARIHI TEXT ," +
                "GENISK1TIP TEXT ," +
                "GENISK2TIP TEXT ," +
                "GENISK3TIP TEXT ," +
                "GELSUBE_KODU TEXT ," +
                "GITSUBE_KODU TEXT ," +
                "ONAYTIPI TEXT ," +
                "ONAYNUM TEXT ," +
                "ISLETME_KODU TEXT ," +
                "BRMALIYET TEXT ," +
                "KOSVADEGUNU TEXT ," +
                "GIB_FATIRS_NO TEXT ," +
                "SYNC_KOD TEXT ," +
                "KAYITYAPANKUL TEXT ," +
                "KAYITTARIHI TEXT ," +
                "DUZELTMEYAPANKUL TEXT ," +
                "DUZELTMETARIHI TEXT  " +
                ");" );

        // Same eleven-column shape as TBLCARIPLASIYER, with KASA_KOD and KASA_ACIKLAMA. TBLKASAHAR
        // uses the same name KASA_KOD, but TBLFATIRSIP spells it KASA_KODU, so joins must name
        // each spelling.
        db.execSQL("CREATE TABLE TBLKASA(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "IDKEY TEXT ," +
                "SUBE_KODU TEXT ," +
                "KASA_KOD TEXT ," +
                "KASA_ACIKLAMA TEXT ," +
                "DURUM TEXT ," +
                "SYNC_KOD TEXT ," +
                "KAYITYAPANKUL TEXT ," +
                "KAYITTARIHI TEXT ," +
                "DUZELTMEYAPANKUL TEXT ," +
                "DUZELTMETARIHI TEXT  " +
                ");" );

        // IO and TIP are free TEXT with no CHECK, so any value is accepted; TUTAR, DOVIZTUT and
        // KUR are TEXT as well. This is the only table with YEDEK10, one beyond the YEDEK1 to
        // YEDEK9 of the other tables, so a shared loop that maps spare columns up to 9 leaves it
        // unfilled.
        db.execSQL("CREATE TABLE TBLKASAHAR(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "IDKEY TEXT ," +
                "SUBE_KODU TEXT ," +
                "KASA_KOD TEXT ," +
                "TARIH TEXT ," +
                "FISNO TEXT ," +
                "CARI_KODU TEXT ," +
                "IO TEXT ," +
                "TIP TEXT ," +
                "ACIKLAMA TEXT ," +
                "TUTAR TEXT ," +
                "CARI_MUH TEXT ," +
                "KOD TEXT ," +
                "DOVIZTUT TEXT ," +
                "KUR TEXT ," +
                "PLASIYER_KODU TEXT ," +
                "ODEMETURU TEXT ," +
                "UPDATE_KODU TEXT ," +
                "SIRA TEXT ," +
                "RESIM_KEY BLOB ," +
                "YEDEK1 TEXT ," +
                "YEDEK2 TEXT ," +
                "YEDEK3 TEXT ," +
                "YEDEK4 TEXT ," +
                "YEDEK5 TEXT ," +
                "YEDEK6 TEXT ," +
                "YEDEK7 TEXT ," +
                "YEDEK8 TEXT ," +
                "YEDEK9 TEXT ," +
                "YEDEK10 TEXT ," +
                "PROJE_KODU TEXT ," +
                "ONAYTIPI TEXT ," +
                "ONAYNUM TEXT ," +
                "TAKSIT TEXT ," +
                "GECERLI TEXT ," +
                "SYNC_KOD TEXT ," +
                "KAYITYAPANKUL TEXT ," +
                "KAYITTARIHI TEXT ," +
                "DUZELTMEYAPANKUL TEXT ," +
                "DUZELTMETARIHI TEXT  " +
                ");" );

        // Every SC_ column, including SC_TARIH, SC_VADE_TARIH and SC_ODEME_TARIH, is TEXT without
        // CHECK or default. An empty SC_ODEME_TARIH and a NULL one are different values: IS NULL
        // finds only the second and = '' only the first, so readers must choose which state they
        // test.
        db.execSQL("CREATE TABLE TBLCEKSENET(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "IDKEY TEXT ," +
                "SUBE_KODU TEXT ," +
                "SC_TIP TEXT," +
                "SC_NO TEXT ," +
                "SC_TARIH TEXT ," +
                "SC_VADE_TARIH TEXT ," +
                "SC_ODEME_TARIH TEXT ," +
                "SC_CARI_KOD TEXT ," +
                "SC_ASIL_BORCLU TEXT ," +
                "SC_BANKA TEXT ," +
                "SC_HESAPNO TEXT ," +
                "RAPOR_KODU TEXT ," +
                "TUTAR TEXT ," +
                "KURFARKI TEXT ," +
                "YERI TEXT ," +
                "EK_NUMARA TEXT ," +
                "UPDATE_KODU TEXT ," +
                "DOVTIP TEXT ," +
                "DOVTUT TEXT ," +
                "RESIM_KEY BLOB ," +
                "GIRILDIGIYER TEXT ," +
                "FIRMADOVTIP TEXT ," +
                "FIRMADOVTUT TEXT ," +
                "SERI TEXT ," +
                "PLASIYER_KODU TEXT ," +
                "GIRIS_BORDRO TEXT ," +
                "CIKIS_BORDRO TEXT ," +
                "YEDEK1 TEXT ," +
                "YEDEK2 TEXT ," +
                "YEDEK3 TEXT ," +
                "YEDEK4 TEXT ," +
                "YEDEK5 TEXT ," +
                "YEDEK6 TEXT ," +
                "YEDEK7 TEXT ," +
                "YEDEK8 TEXT ," +
                "YEDEK9 TEXT ," +
                "PROJE_KODU TEXT ," +
                "ONAYTIPI TEXT ," +
                "ONAYNUM TEXT ," +
                "ODENDI_ONAYI TEXT ," +
                "SC_SUBE TEXT ," +
                "SC_IL TEXT ," +
                "SC_ILCE TEXT ," +
                "IBANNO TEXT ," +
                "ACIKLAMA1 TEXT ," +
                "ACIKLAMA2 TEXT ," +
                "ACIKLAMA3 TEXT ," +
                "SYNC_KOD TEXT ," +
                "KAYITYAPANKUL TEXT ," +
                "KAYITTARIHI TEXT ," +
                "DUZELTMEYAPANKUL TEXT ," +
                "DUZELTMETARIHI TEXT  " +
                ");" );

        // NETBANKAKODU also appears in TBLKKSABIT. No relation is declared, so an inner join drops
        // rows whose code has no match here instead of raising an error, and a LEFT JOIN is needed
        // to keep them.
        db.execSQL("CREATE TABLE TBLBANKASABIT(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "IDKEY TEXT ," +
                "SUBE_KODU TEXT ," +
                "NETBANKAKODU TEXT ," +
                "TCMBBANKAKODU TEXT ," +
                "BANKAADI TEXT ," +
                "WEBADRES TEXT ," +
                "DURUM TEXT ," +
                "BANKAMUSTERINO TEXT ," +
                "YEDEK1 TEXT ," +
                "YEDEK2 TEXT ," +
                "YEDEK3 TEXT ," +
                "YEDEK4 TEXT ," +
                "YEDEK5 TEXT ," +
                "YEDEK6 TEXT ," +
                "YEDEK7 TEXT ," +
                "YEDEK8 TEXT ," +
                "YEDEK9 TEXT ," +
                "SYNC_KOD TEXT ," +
                "KAYITYAPANKUL TEXT ," +
                "KAYITTARIHI TEXT ," +
                "DUZELTMEYAPANKUL TEXT ," +
                "DUZELTMETARIHI TEXT  " +
                ");" );

        // YURTDISI and ONLINEDESTEK are TEXT, so ONLINEDESTEK = 1 compares against '1' and misses
        // rows written as 'true' or as the real 1.0, which is stored as '1.0'.
        db.execSQL("CREATE TABLE TBLTCMBANASABIT(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "IDKEY TEXT ," +
                "SUBE_KODU TEXT ," +
                "BANKAKODU TEXT ," +
                "BANKAADI TEXT ," +
                "YURTDISI TEXT ," +
                "ONLINEDESTEK TEXT ," +
                "YEDEK1 TEXT ," +
                "YEDEK2 TEXT ," +
                "YEDEK3 TEXT ," +
                "YEDEK4 TEXT ," +
                "YEDEK5 TEXT ," +
                "YEDEK6 TEXT ," +
                "YEDEK7 TEXT ," +
                "YEDEK8 TEXT ," +
                "YEDEK9 TEXT ," +
                "DURUM TEXT ," +
                "SYNC_KOD TEXT ," +
                "KAYITYAPANKUL TEXT ," +
                "KAYITTARIHI TEXT ," +
                "DUZELTMEYAPANKUL TEXT ," +
                "DUZELTMETARIHI TEXT  " +
                ");" );

        // NETHESKODU, INCKEYNO, OTOINCKEYNO and BNKKSTINCKEYNO are TEXT identifiers;
        // BNKKSTINCKEYNO also appears in TBLKKHAR. TAKSITTUTAR, KALANTUTAR and their DOV
        // counterparts are stored, not computed, and being TEXT they sum and sort by the same
        // prefix and string rules as TBLCAHAR. The column is DOVIZTUTAR here but DOVIZTUTARI in
        // TBLKKHAR.
        db.execSQL("CREATE TABLE TBLBANKAHAR(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "IDKEY TEXT ," +
                "SUBE_KODU TEXT ," +
                "NETHESKODU TEXT ," +
                "HARTIPI TEXT ," +
                "TARIH TEXT ," +
                "CARI_KODU TEXT ," +
                "HARTURU TEXT ," +
                "VADETARIH TEXT ," +
                "EFFEKTIFTARIH TEXT ," +
                "FAIZORAN TEXT ," +
                "BA TEXT ," +
                "PLASIYERKODU TEXT ," +
                "PROJEKODU TEXT ," +
                "ENTEGREFKEY TEXT ," +
                "INCKEYNO TEXT ," +
                "TUTAR TEXT ," +
                "DOVIZTIPI TEXT ," +
                "DOVIZTUTAR TEXT ," +
                "ACIKLAMA TEXT ," +
                "BELGENO TEXT ," +
                "OTOINCKEYNO TEXT ," +
                "YEDEK1 TEXT ," +
                "YEDEK2 TEXT ," +
                "YEDEK3 TEXT ," +
                "YEDEK4 TEXT ," +
                "YEDEK5 TEXT ," +
                "YEDEK6 TEXT ," +
                "YEDEK7 TEXT ," +
                "YEDEK8 TEXT ," +
                "YEDEK9 TEXT ," +
                "ONAYTIPI TEXT ," +
                "ONAYNUM TEXT ," +
                "OTOSIRANO TEXT ," +
                "BNKKSTINCKEYNO TEXT ," +
                "LIBORORAN TEXT ," +
                "SPREADORAN TEXT ," +
                "IHRACAT TEXT ," +
                "TAKSIT TEXT ," +
                "DONEM TEXT ," +
                "TAKSITTUTAR TEXT ," +
                "TAKSITDOVTUTAR TEXT ," +
                "KALANTUTAR TEXT ," +
                "KALANDOVTUTAR TEXT ," +
                "HANGITAKSIT TEXT ," +
                "SYNC_KOD TEXT ," +
                "KAYITYAPANKUL TEXT ," +
                "KAYITTARIHI TEXT ," +
                "DUZELTMEYAPANKUL TEXT ," +
                "DUZELTMETARIHI TEXT  " +
                ");" );

        // KKKODU and NETBANKAKODU are nullable, non-unique TEXT. NETBANKAKODU shares its name with
        // TBLBANKASABIT, and no declared constraint checks that a matching row exists.
        db.execSQL("CREATE TABLE TBLKKSABIT(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "IDKEY TEXT ," +
                "SUBE_KODU TEXT ," +
                "KKKODU TEXT ," +
                "ACIKLAMA TEXT ," +
                "NETBANKAKODU TEXT ," +
                "KRTTIPINCKEYNO TEXT ," +
                "DURUM TEXT," +
                "YEDEK1 TEXT ," +
                "YEDEK2 TEXT ," +
                "YEDEK3 TEXT ," +
                "YEDEK4 TEXT ," +
                "YEDEK5 TEXT ," +
                "YEDEK6 TEXT ," +
                "YEDEK7 TEXT ," +
                "YEDEK8 TEXT ," +
                "YEDEK9 TEXT ," +
                "SYNC_KOD TEXT ," +
                "KAYITYAPANKUL TEXT ," +
                "KAYITTARIHI TEXT ," +
                "DUZELTMEYAPANKUL TEXT ," +
                "DUZELTMETARIHI TEXT  " +
                ");" );

        // TUTAR and DUZELTILMISTUTAR, and likewise DOVIZTUTARI and DUZELTILMISDOVIZTUTAR, are
        // separate stored columns, so updating one leaves the other unchanged. ONAY is a single
        // column here, whereas TBLBANKAHAR and several other tables carry ONAYTIPI and ONAYNUM.
        db.execSQL("CREATE TABLE TBLKKHAR(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "IDKEY TEXT ," +
                "SUBE_KODU TEXT ," +
                "TARIH TEXT ," +
                "ALACAKNETHESKODU TEXT ," +
                "BORCNETHESKODU TEXT ," +
                "BNKKSTINCKEYNO TEXT ," +
                "HARTURU TEXT ," +
                "CARI_KODU TEXT ," +
                "TUTAR TEXT ," +
                "DUZELTILMISTUTAR TEXT ," +
                "DOVIZTIPI TEXT ," +
                "DOVIZTUTARI TEXT ," +
                "DUZELTILMISDOVIZTUTAR TEXT ," +
                "PROJE_KODU TEXT ," +
                "PLASIYERKODU TEXT ," +
                "ONAY TEXT ," +
                "YEDEK1 TEXT ," +
                "YEDEK2 TEXT ," +
                "YEDEK3 TEXT ," +
                "YEDEK4 TEXT ," +
                "YEDEK5 TEXT ," +
                "YEDEK6 TEXT ," +
                "YEDEK7 TEXT ," +
                "YEDEK8 TEXT ," +
                "YEDEK9 TEXT ," +
                "SYNC_KOD TEXT ," +
                "KAYITYAPANKUL TEXT ," +
                "KAYITTARIHI TEXT ," +
                "DUZELTMEYAPANKUL TEXT ," +
                "DUZELTMETARIHI TEXT  " +
                ");" );

        // Three TEXT columns and no key. Nothing keeps one row per SERI and TIP, so a
        // read-increment-write on NUMARA can pick either of two duplicate rows. Because NUMARA is
        // TEXT, NUMARA + 1 in SQL yields an integer ('000123' + 1 gives 124, losing the leading
        // zeros). MAX(NUMARA) compares strings, so '99' ranks above '100'.
        db.execSQL("CREATE TABLE TBLBELGENO(" +
                "SERI TEXT ," +
                "TIP TEXT ," +
                "NUMARA TEXT  " +
                ");" );

        // Only five columns, without the closing KAYIT and DUZELTME columns. IDKEY, OZEL_KOD, TIP
        // and ISLEM_KODU carry no uniqueness, so recording the same IDKEY and ISLEM_KODU twice
        // creates two rows.
        db.execSQL("CREATE TABLE TBLSYNC("+
                "ID INTEGER PRIMARY KEY AUTOINCREMENT,"+
                "IDKEY TEXT ,"+
                "OZEL_KOD TEXT ,"+
                "TIP TEXT ,"+
                "ISLEM_KODU TEXT  "+
                ");" );

        // Keeps a BLOB in RESIM_KEY next to KOD, TIP and ANA_RESIM, apart from the RESIM_KEY
        // columns inside TBLCASABIT, TBLSTSABIT, TBLFATIRSIP, TBLKASAHAR, TBLCEKSENET and
        // TBLPROFIL. An Android cursor window has a fixed size (commonly 2 MB), so a row whose
        // BLOB exceeds it cannot be read through a normal query. Leaving RESIM_KEY out of a SELECT
        // keeps other reads small.
        db.execSQL("CREATE TABLE TBLRESIMLER("+
                "ID INTEGER PRIMARY KEY AUTOINCREMENT,"+
                "KOD TEXT ,"+
                "TIP TEXT ,"+
                "ANA_RESIM TEXT ,"+
                "RESIM_KEY BLOB  "+
                ");" );

        // Each row pairs a FATURA_IDKEY with an IRS_SIP_NUMARA, IRS_SIP_TARIH and IRS_SIP_TIP.
        // Several rows may share a FATURA_IDKEY, and ORDER BY ID returns them in insert order,
        // since AUTOINCREMENT IDs only grow. Only three closing columns exist, ending at
        // KAYITTARIHI.
        db.execSQL("CREATE TABLE TBLIRSSIPCONVERTFAT(" +
                        "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "FATURA_IDKEY TEXT ," +
                        "IRS_SIP_NUMARA TEXT ," +
                        "IRS_SIP_TARIH TEXT ," +
                        "IRS_SIP_TIP TEXT ," +
                        "SYNC_KOD TEXT ," +
                        "KAYITYAPANKUL TEXT ," +
                        "KAYITTARIHI TEXT  "+
                        ");" );

        // No ID column, so rows use the implicit rowid, which without AUTOINCREMENT can be reused.
        // If the row with the highest rowid, say 7, is deleted, the next insert can receive 7
        // again. Code that stores rowids elsewhere therefore cannot rely on them staying unique
        // over time.
        db.execSQL("CREATE TABLE TBLVADELILER(" +
                "IDKEY TEXT ," +
                "NUMARA TEXT ," +
                "VADE_TARIH TEXT ," +
                "TIP TEXT ," +
                "TUTAR TEXT ," +
                "CARI_KODU TEXT ," +
                "SYNC_KOD TEXT ," +
                "KAYITYAPANKUL TEXT ," +
                "KAYITTARIHI TEXT  " +
                ");" );

        // No key, and onCreate inserts no row, so a first read gets an empty cursor. Nothing
        // limits the table to one row, so an insert made where an update was meant adds a second
        // row, and later reads return whichever row comes first. Formatting values such as
        // ONDALIK_UZUNLUK are TEXT and need parsing before use.
        db.execSQL("CREATE TABLE TBLAYARLAR(" +
                "ILK_ACILIS TEXT ," +
                "OTOMATIK_BAGLAN TEXT ," +
                "PSVTIP TEXT ," +
                "RENK1 TEXT ," +
                "RENK2 TEXT ," +
                "RENK3 TEXT ," +
                "RENK4 TEXT ," +
                "RENK5 TEXT ," +
                "RENK6 TEXT ," +
                "RENK7 TEXT ," +
                "RENK8 TEXT ," +
                "RENK9 TEXT ," +
                "RENK0 TEXT ," +
                "SON_YEDEK TEXT ," +
                "BLUETOOTH_YAZICI_ADI TEXT ," +
                "VU_AKTIF TEXT ," +
                "VU_SAATI TEXT ," +
                "VU_GUNU TEXT ," +
                "DIL_CIHAZ TEXT ," +
                "DIL_PROGRAM TEXT ," +
                "ONDALIK_UZUNLUK TEXT ," +
                "ONDALIK_AYRAC TEXT ," +
                "GRUP_AYRAC TEXT ," +
                "HAF_ILK_GUN TEXT ," +
                "SUBE_KODU TEXT ," +
                "MERKEZ_DEPO TEXT ," +
                "DATETIME_FORMAT TEXT ," +
                "DATE_FORMAT TEXT  " +
                ");" );

        // TARIH and SAAT are separate TEXT columns, so ORDER BY TARIH, SAAT is chronological only
        // when both use fixed-width, most-significant-first forms. OKUNDU_BILGISI has no default
        // and reads NULL until written. Only KAYITTARIHI remains of the closing columns.
        db.execSQL("CREATE TABLE TBLBILDIRIMLER(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "IDKEY TEXT ," +
                "BASLIK TEXT ," +
                "KATEGORI TEXT ," +
                "ACIKLAMA TEXT ," +
                "OKUNDU_BILGISI TEXT ," +
                "LINK TEXT ," +
                "TARIH TEXT ," +
                "SAAT TEXT ," +
                "KAYITTARIHI TEXT  " +
                ");" );

        // No ID and no key. Several names match TBLCASABIT, such as VERGI_DAIRESI, VERGI_NUMARASI,
        // MERSIS_NUMARASI, WEB and EMAIL, but the phone columns differ: TELEFON, TELEFON2,
        // TELEFON3, FAX and GSM here against CARI_TEL1 to CARI_TEL3, FAX1, FAX2 and GSM1 there.
        // Copying between the tables needs explicit name mapping. The blank lines between
        // fragments are Java layout only and change nothing in the SQL.
        db.execSQL("CREATE TABLE TBLPROFIL(" +
                "IDKEY TEXT ," +

                "UNVAN TEXT ," +
                "ADRES TEXT ," +
                "IL TEXT ," +
                "ILCE TEXT ," +
                "ULKE TEXT ," +

                "VERGI_DAIRESI TEXT ," +
                "VERGI_NUMARASI TEXT ," +
                "KIMLIK_NUMARASI TEXT ," +
                "SICIL_NUMARASI TEXT ," +
                "MERSIS_NUMARASI TEXT ," +

                "WEB TEXT ," +
                "EMAIL TEXT ," +
                "TELEFON TEXT ," +
                "TELEFON2 TEXT ," +
                "TELEFON3 TEXT ," +
                "FAX TEXT ," +
                "GSM TEXT ," +
                "GSM2 TEXT ," +
                "GSM3 TEXT ," +
                "SERMAYE TEXT ," +
                "RESIM_KEY BLOB ," +

                "SYNC_KOD TEXT ," +
                "KAYITYAPANKUL TEXT ," +
                "KAYITTARIHI TEXT ," +
                "DUZELTMEYAPANKUL TEXT ," +
                "DUZELTMETARIHI TEXT  " +
                ");" );

        // The opening parenthesis begins the next fragment, so the concatenated text reads
        // TBLKULLANICI(ID ...; moving it keeps the statement valid only if the parenthesis stays
        // between name and columns. KULLANICI_ADI, EPOSTA and MOBIL_NUMARA carry no UNIQUE
        // constraint, so a lookup by any of them can return several rows.
        db.execSQL("CREATE TABLE TBLKULLANICI" +
                "(ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "IDKEY TEXT ,"+
                "KULLANICI_ADI TEXT ,"+
                "EPOSTA TEXT ,"+
                "SIFRE TEXT ," +
                "MOBIL_NUMARA TEXT "+
                ");");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
