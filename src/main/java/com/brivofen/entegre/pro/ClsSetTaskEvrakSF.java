/*
 * Saves the document being entered on FrmEvrakKayit into the local SQLite tables as a record with
 * FTIRSIP "SF", doing the database work off the UI thread. The field initializers copy the form's
 * texts, hints, spinner and checkbox when the task object is built. onPreExecute then creates VT,
 * reads the due-date hint and blanks codes whose button text is empty. doInBackground chooses edit
 * or insert by whether a TBLFATIRSIP header with FrmEvrakKayit.IDKEY exists, then writes the
 * header, the TBLSTHAR lines, one or two TBLCAHAR rows, the customer balance call and, when a due
 * date is set, a TBLVADELILER row. Nothing is returned; a failure shows up only in the static
 * Messajing string.
 */
package com.brivofen.entegre.pro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * The field initializers below dereference FrmEvrakKayit's static widgets, so constructing this
 * task while any of them is null throws from the constructor.
 */
public class ClsSetTaskEvrakSF extends AsyncTask<Void, Void, String> {

	/**
	 * Static, so every instance shares the last context passed in, and it always holds the
	 * application context rather than the caller.
	 */
	public static Context context;

	/**
	 * Assigned only in doInBackground's catch and never cleared in this class, so the text from an
	 * earlier failed run stays until another failure overwrites it.
	 */
	public static String Messajing;

	/**
	 * Created in onPreExecute, so doInBackground depends on the task being started through
	 * execute() rather than being called directly.
	 */
	private ClsVeriTabani VT;

	public UUID UniqueKey = UUID.randomUUID();

	public static ClsTemelset ts = new ClsTemelset();

	/**
	 * Holds the compressed JPEG bytes when an image path is set; in the insert branch without an
	 * image it becomes an empty array.
	 */
	byte[] Resim;

	/**
	 * Numara and the values down to GenelToplam are snapshots taken when the task object is
	 * constructed, so form edits made after that are not saved.
	 */
	String Numara = FrmEvrakKayit.txtNumara.getText().toString();

	/**
	 * Taken from the button hint, not its text; onPreExecute blanks it when the visible text is
	 * empty.
	 */
	String MusteriKodu = FrmEvrakKayit.btnMusteriKod.getHint().toString();

	/**
	 * Both dates pass through setDateSQL before storage; the list entry built on insert passes
	 * Tarih back through setDate.
	 */
	String Tarih = ts.setDateSQL(FrmEvrakKayit.txtTarih.getText().toString());

	String FiiliTarih = ts.setDateSQL(FrmEvrakKayit.txtFiiliTarih.getText()
			.toString());

	String Aciklama = FrmEvrakKayit.txtAciklama.getText().toString();
	/**
	 * The spinner row id; 0 to 3 choose TipAciklama, 1 adds the SF_KE row, and the value is
	 * appended to HAREKET_TURU, so 2 gives "SF2".
	 */
	long Tipi = FrmEvrakKayit.spnTipi.getSelectedItemId();
	String Plasiyer = FrmEvrakKayit.btnPlasiyerKod.getHint().toString(); // PLASIYER_KODU
	String ReferansNo = FrmEvrakKayit.txtReferansNo.getText().toString();
	boolean KDVDahil = FrmEvrakKayit.chkKDVDahilmi.isChecked();
	/**
	 * Replaced in doInBackground from the TBLSTHAR rows before any header write reads them.
	 */
	double KalemAdeti = 0;
	double KalemToplami = 0;
	/**
	 * The totals stay text after SayiFormatSqliteSet; this class does no arithmetic on them and
	 * stores them as they are.
	 */
	String NetToplam = ClsTemelset.SayiFormatSqliteSet(FrmEvrakKayit.txtNetTutar
			.getText().toString()); // NET_TOPLAM
	String SatirIskToplam = ClsTemelset
			.SayiFormatSqliteSet(FrmEvrakKayit.txtSatirIskToplam.getText().toString()); // SATIR_ISK_TOPLAM
	String GenelIsk1 = ClsTemelset.SayiFormatSqliteSet(FrmEvrakKayit.txtGI1
			.getText().toString()); // GEN_ISK1O
	String GenelIsk2 = ClsTemelset.SayiFormatSqliteSet(FrmEvrakKayit.txtGI2
			.getText().toString()); // GEN_ISK2O
	String GenelIsk3 = ClsTemelset.SayiFormatSqliteSet(FrmEvrakKayit.txtGI3
			.getText().toString()); // GEN_ISK3O
	String GenelIskToplam = ClsTemelset
			.SayiFormatSqliteSet(FrmEvrakKayit.txtIskontolarTop.getText().toString()); // GENEL_ISK_TOPLAM
	String BrutToplam = ClsTemelset
			.SayiFormatSqliteSet(FrmEvrakKayit.txtBrutTop.getText().toString()); // BRUT_TOPLAM
	String AraToplam = ClsTemelset.SayiFormatSqliteSet(FrmEvrakKayit.txtAraTop
			.getText().toString()); // ARA_TOPLAM
	String KDVToplam = ClsTemelset.SayiFormatSqliteSet(FrmEvrakKayit.btnKDVToplam
			.getText().toString()); // KDV_TOPLAM
	String GenelToplam = ClsTemelset.SayiFormatSqliteSet(FrmEvrakKayit.txtGenelTop
			.getText().toString()); // GENELTOPLAM

	/**
	 * Stays null unless onPreExecute finds a hint on txtVadeTarihAciklama; while it is null, every
	 * TBLVADELILER write is skipped.
	 */
	String VadeTarih = null;
	/**
	 * Stays empty unless Tipi is 0 to 3, and becomes ACIKLAMA on the TBLCAHAR rows.
	 */
	String TipAciklama = "";

	/**
	 * Keeping getApplicationContext() in the static field means the getString calls later resolve
	 * against the application's resources.
	 */
	public ClsSetTaskEvrakSF(Context context) {

		ClsSetTaskEvrakSF.context = context.getApplicationContext();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		VT = new ClsVeriTabani(context);
		// The due date comes from the hint, not the text; with no hint, VadeTarih stays null.
		if (FrmEvrakKayit.txtVadeTarihAciklama.getHint() != null)
			VadeTarih = ts.setDateSQL(FrmEvrakKayit.txtVadeTarihAciklama.getHint()
					.toString());

		// An empty button text clears the code even if the hint from an earlier pick is still set,
		// so the rows get an empty customer code.
		if (FrmEvrakKayit.btnMusteriKod.getText().toString().isEmpty()) {
			MusteriKodu = "";
		}

		if (FrmEvrakKayit.btnPlasiyerKod.getText().toString().isEmpty()) {
			Plasiyer = "";
		}

		if (FrmEvrakKayit.btnKDVToplam.getText().toString().isEmpty()) {
			KDVToplam = "";
		}

		// Tipi 0 and 1 share the faturamız string and 2 and 3 share iade_faturamız; any other id
		// leaves TipAciklama empty.
		if (Tipi == 0)
			TipAciklama = context.getString(R.string.faturamız);
		else if (Tipi == 1)
			TipAciklama = context.getString(R.string.faturamız);
		else if (Tipi == 2)
			TipAciklama = context.getString(R.string.iade_faturamız);
		else if (Tipi == 3)
			TipAciklama = context.getString(R.string.iade_faturamız);

	}

	@Override
	protected String doInBackground(Void... params) {
		try {

			SQLiteDatabase db = VT.getReadableDatabase();
			// Counts every TBLSTHAR row of this document and branch whatever its STHAR_HTUR, while
			// the update loops below touch only STHAR_HTUR 'N' rows.
			String temp = "SELECT STHAR_GCMIK FROM TBLSTHAR WHERE SUBE_KODU='" + FrmMain.SUBE_KODU + "' " + " AND STHAR_FTIRSIP='SF' AND IDKEY='"
					+ FrmEvrakKayit.IDKEY + "'";
			Cursor temp_ = db.rawQuery(temp, null);
			double KalemAdeti = 0;
			double KalemToplami = 0;

			// Example: two rows with STHAR_GCMIK "2" and "3.5" give KalemAdeti 2 and KalemToplami
			// 5.5. A null or non-numeric quantity makes parseDouble throw, which skips every write
			// and sets Messajing.
			while (temp_.moveToNext()) {

				String Miktar = temp_.getString(temp_.getColumnIndex("STHAR_GCMIK"));
				KalemAdeti += 1;
				KalemToplami += Double.parseDouble(Miktar);
			}

			temp_.close();

			// The locals shadow the fields, so these two assignments are what carry the totals to
			// the header and the list entry.
			this.KalemAdeti = KalemAdeti;
			this.KalemToplami = KalemToplami;

			// Edit or insert is decided only by a header with this IDKEY; SUBE_KODU is not part of
			// the check.
			Cursor kontrol = VT.getReadableDatabase().query("TBLFATIRSIP", null,
					"IDKEY ='" + FrmEvrakKayit.IDKEY + "'", null, null, null, null);
			int kontrolSayisi = kontrol.getCount();
			// The customer on the stored header, before an edit moves the document to another one.
			String EskiMusteriKodu = kontrol.moveToFirst() ? FrmKasa.DEGER(kontrol, "CARI_KODU") : MusteriKodu;
			kontrol.close();
			// Edit path, in this order: header, line rows, TBLCAHAR rows, balances, due-date row.
			// Each write stands alone with no transaction, so a throw part-way leaves the earlier
			// writes in place.
			if (kontrolSayisi > 0) { // Kayıt Düzelt
				SQLiteDatabase db21 = VT.getWritableDatabase();
				ContentValues veri_aktar_ss = new ContentValues();
				// FATIRS_NO and SUBE_KODU are not put here, so the stored number and branch keep
				// their insert-time values even if Numara changed in the form.
				veri_aktar_ss.put("FTIRSIP", "SF");
				veri_aktar_ss.put("CARI_KODU", MusteriKodu);
				veri_aktar_ss.put("TARIH", Tarih);
				veri_aktar_ss.put("FIILI_TARIH", FiiliTarih);
				veri_aktar_ss.put("TIPI", Tipi);
				veri_aktar_ss.put("REFERANS_NO", ReferansNo);
				veri_aktar_ss.put("KDV_DAHILMI", KDVDahil);
				veri_aktar_ss.put("NET_TOPLAM", NetToplam);
				veri_aktar_ss.put("BRUT_TOPLAM", BrutToplam);
				veri_aktar_ss.put("ARA_TOPLAM", AraToplam);
				veri_aktar_ss.put("GENEL_ISK_TOPLAM", GenelIskToplam);
				veri_aktar_ss.put("SATIR_ISK_TOPLAM", SatirIskToplam);
				veri_aktar_ss.put("MALFAZ_ISK_TOPLAM", 0);
				veri_aktar_ss.put("KDV_TOPLAM", KDVToplam);
				veri_aktar_ss.put("GENELTOPLAM", GenelToplam);
				veri_aktar_ss.put("KALEM_ADEDI", KalemAdeti);
				veri_aktar_ss.put("TOPLAM_MIKTAR", KalemToplami);
				veri_aktar_ss.put("GEN_ISK1O", GenelIsk1);
				veri_aktar_ss.put("GEN_ISK2O", GenelIsk2);
				veri_aktar_ss.put("GEN_ISK3O", GenelIsk3);
				veri_aktar_ss.put("ACIKLAMA", Aciklama);
				veri_aktar_ss.put("UPDATE_KODU", "0");
				veri_aktar_ss.put("PLASIYER_KODU", Plasiyer);
				veri_aktar_ss.put("VADEBAZT", VadeTarih);
				veri_aktar_ss.put("ONAYTIPI", 1);
				veri_aktar_ss.put("ONAYNUM", 1);
				veri_aktar_ss.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
				veri_aktar_ss.put("DUZELTMETARIHI", ts.getDateTimeSQL());

				// Without an image path RESIM_KEY is not put, so the update keeps the stored
				// image. With one, the file is resized with 800 and 600 as arguments and
				// compressed to JPEG at quality 80.
				if (!FrmEvrakKayit.selectedImagePath.isEmpty()) {
					String FilePath = FrmEvrakKayit.selectedImagePath;

					ByteArrayOutputStream stream = new ByteArrayOutputStream();

					ClsTemelset.resizeBitmapImage(FilePath, 800, 600).compress(
							Bitmap.CompressFormat.JPEG, 80, stream);
					Resim = stream.toByteArray();
					veri_aktar_ss.put("RESIM_KEY", Resim);
					// YENILE and GENEL_RESIM are set only when a new image was encoded.
					FrmEvrakKayit.YENILE = 1;
					FrmMain.GENEL_RESIM = Resim;
				}

				// The where clause is IDKEY alone, so every header row with this key is rewritten.
				db21.update("TBLFATIRSIP", veri_aktar_ss, "IDKEY ='"
						+ FrmEvrakKayit.IDKEY + "'", null);

				// The edit is recorded with "D" and the insert with "Y", each together with
				// FrmEvrakKayit.GUNCELLEME_KOD.
				ts.TBLSYNC_SET(FrmEvrakKayit.IDKEY, Numara, "EVRAK_SF", "D", VT,
						FrmEvrakKayit.GUNCELLEME_KOD);

				// Rewrites every 'N' line of the document so that its net price, customer,
				// Plasiyer, date and number follow the edited header.
				Cursor hareketler = VT.getReadableDatabase().query("TBLSTHAR", null,
						"STHAR_HTUR ='N' AND  SUBE_KODU='" + FrmMain.SUBE_KODU
								+ "' AND IDKEY ='" + FrmEvrakKayit.IDKEY
								+ "' AND STHAR_FTIRSIP ='SF'", null, null, null, null);
				while (hareketler.moveToNext()) {
					// Each column name passes through SayiFormatSqliteSet before getColumnIndex,
					// and the values read are handed as strings to NetFiyatOlustur.
					String urun_bfiyati = hareketler.getString(hareketler
							.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_BF")));
					String urun_iskonto1 = hareketler.getString(hareketler
							.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK")));
					String urun_iskonto2 = hareketler.getString(hareketler
							.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK2")));
					String urun_iskonto3 = hareketler.getString(hareketler
							.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK3")));
					String urun_iskonto4 = hareketler.getString(hareketler
							.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK4")));
					String urun_iskonto5 = hareketler.getString(hareketler
							.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK5")));
					String urun_iskonto6 = hareketler.getString(hareketler
							.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK6")));
					String urun_kdv = hareketler.getString(hareketler
							.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_KDV")));
					String urun_olcubirim1 = hareketler.getString(hareketler
							.getColumnIndex(ts.SayiFormatSqliteSet("OLCUBR_CARPANI")));
					// This variable holds the row's STOK_KODU; it goes with the current
					// STHAR_STOK_ADI_EK to EvrakStokKalemEkDegiskenGet.
					String STHAR_STOK_ADI_EK = hareketler.getString(hareketler
							.getColumnIndex("STOK_KODU"));
					int ID = hareketler.getInt(hareketler.getColumnIndex("ID"));
					String stokAdEk = hareketler.getString(hareketler
							.getColumnIndex("STHAR_STOK_ADI_EK"));

					SQLiteDatabase db2 = VT.getWritableDatabase();
					ContentValues veri_aktar_stok = new ContentValues();
					veri_aktar_stok.put("IDKEY", FrmEvrakKayit.IDKEY);
					veri_aktar_stok.put("FISNO", Numara);
					veri_aktar_stok.put("STHAR_GCKOD", "C");
					veri_aktar_stok.put("STHAR_TARIH", Tarih);
					// The net price is rebuilt from the row's base price, unit multiplier, VAT and
					// six line discounts, plus the form's KDVDahil flag and three general
					// discounts, so a change to a general discount reaches every line.
					veri_aktar_stok.put(
							"STHAR_NF",
							ClsTemelset.NetFiyatOlustur(urun_bfiyati,
									urun_olcubirim1, urun_kdv, KDVDahil, urun_iskonto1,
									urun_iskonto2, urun_iskonto3, urun_iskonto4, urun_iskonto5,
									urun_iskonto6, GenelIsk1, GenelIsk2, GenelIsk3, context));
					veri_aktar_stok.put("STHAR_CARIKOD", MusteriKodu);
					veri_aktar_stok.put("PLASIYER_KODU", Plasiyer);
					veri_aktar_stok.put("ONAYNUM", 1);
					veri_aktar_stok.put("ONAYTIPI", 1);
					veri_aktar_stok.put("CEVRIM", "SF");
					veri_aktar_stok.put(
							"STHAR_STOK_ADI_EK",
							ClsTemelset.EvrakStokKalemEkDegiskenGet(STHAR_STOK_ADI_EK,
									stokAdEk, VT));
					veri_aktar_stok.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
					veri_aktar_stok.put("DUZELTMETARIHI", ts.getDateTimeSQL());

					// The key is the row ID together with IDKEY, STHAR_HTUR and STHAR_FTIRSIP, so
					// only the row just read changes.
					db2.update("TBLSTHAR",
							veri_aktar_stok,
							"STHAR_HTUR ='N' AND IDKEY ='" + FrmEvrakKayit.IDKEY
									+ "' AND ID ='" + ID + "' AND STHAR_FTIRSIP ='SF'", null);
				}
				hareketler.close();

				// İlk CARI_HAREKET

				SQLiteDatabase writableDatabase2 = VT.getWritableDatabase();
				// The first TBLCAHAR row puts GenelToplam under BORC. On edit it is matched by
				// IDKEY and HKA 'SF', so if no such row exists the update changes nothing and no
				// row is created.
				ContentValues values_2 = new ContentValues();
				values_2.put("IDKEY", FrmEvrakKayit.IDKEY);
				values_2.put("SUBE_KODU", Integer.valueOf(FrmMain.SUBE_KODU));
				values_2.put("CARI_KOD", MusteriKodu);
				values_2.put("TARIH", Tarih);
				values_2.put("VADE_TARIHI", VadeTarih);
				values_2.put("BELGE_NO", Numara);
				values_2.put("ACIKLAMA", TipAciklama);
				values_2.put("HKA", "SF");
				values_2.put("BORC", GenelToplam);
				values_2.put("ALACAK", "0");
				values_2.put("BAKIYE", "0");
				values_2.put("DOVIZ_TURU", "");
				values_2.put("DOVIZ_TUTAR", "");
				values_2.put("RAPOR_KODU", "");
				values_2.put("HAREKET_TURU", "SF" + Tipi);
				values_2.put("MIKTAR", "");
				values_2.put("ILAVE_RAPOR_KODU", "");
				values_2.put("UPDATE_KODU", "");
				values_2.put("KAPATILMIS_TUTAR", "");
				values_2.put("ODEME_GUNU", "");
				values_2.put("FIRMA_DOVIZ_TIPI", "");
				values_2.put("FIRMA_DOVIZ_TUTARI", "");
				values_2.put("PLASIYER_KODU", Plasiyer);
				values_2.put("RAPOR_KODU2", "");
				values_2.put("YEDEK1", "");
				values_2.put("YEDEK2", "");
				values_2.put("YEDEK3", "");
				values_2.put("YEDEK4", "");
				values_2.put("YEDEK5", "");
				values_2.put("YEDEK6", "");
				values_2.put("YEDEK7", "");
				values_2.put("YEDEK8", "");
				values_2.put("YEDEK9", "");
				values_2.put("ONAYTIPI", "1");
				values_2.put("ONAYNUM", "1");
				values_2.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
				values_2.put("DUZELTMETARIHI", ts.getDateTimeSQL());

				writableDatabase2.update("TBLCAHAR", values_2, "IDKEY ='"
						+ FrmEvrakKayit.IDKEY + "' AND HKA='SF' ", null);

				// For any Tipi other than 1, the SF_KE row left by an earlier save as Tipi 1 is
				// removed, so the balance no longer includes its credit.
				if (Tipi != 1) {
					// KE_CARI_HAREKET Sil
					SQLiteDatabase db_ = VT.getWritableDatabase();
					db_.delete("TBLCAHAR", "IDKEY ='" + FrmEvrakKayit.IDKEY
							+ "' AND HAREKET_TURU='SF_KE'", null);
					db_.close();
				}

				// Tipi 1 writes a second row with GenelToplam under ALACAK and zero BORC. For
				// example, 150.00 as debit in the SF row is matched by 150.00 as credit here for
				// the same customer.
				if (Tipi == 1) {
					// İkinci CARI_HAREKET

					TipAciklama = context.getString(R.string.faturamız);

					SQLiteDatabase writableDatabase3 = VT.getWritableDatabase();
					ContentValues values_3 = new ContentValues();
					values_3.put("IDKEY", FrmEvrakKayit.IDKEY);
					values_3.put("SUBE_KODU", Integer.valueOf(FrmMain.SUBE_KODU));
					values_3.put("CARI_KOD", MusteriKodu);
					values_3.put("TARIH", Tarih);
					values_3.put("VADE_TARIHI", VadeTarih);
					values_3.put("BELGE_NO", Numara);
					values_3.put("ACIKLAMA", TipAciklama);
					values_3.put("HKA", "SF_KE");
					values_3.put("BORC", "0");
					values_3.put("ALACAK", GenelToplam);
					values_3.put("BAKIYE", "0");
					values_3.put("DOVIZ_TURU", "");
					values_3.put("DOVIZ_TUTAR", "");
					values_3.put("RAPOR_KODU", "");
					values_3.put("HAREKET_TURU", "SF_KE");
					values_3.put("MIKTAR", "");
					values_3.put("ILAVE_RAPOR_KODU", "");
					values_3.put("UPDATE_KODU", "");
					values_3.put("KAPATILMIS_TUTAR", "");
					values_3.put("ODEME_GUNU", "");
					values_3.put("FIRMA_DOVIZ_TIPI", "");
					values_3.put("FIRMA_DOVIZ_TUTARI", "");
					values_3.put("PLASIYER_KODU", Plasiyer);
					values_3.put("RAPOR_KODU2", "");
					values_3.put("YEDEK1", "");
					values_3.put("YEDEK2", "");
					values_3.put("YEDEK3", "");
					values_3.put("YEDEK4", "");
					values_3.put("YEDEK5", "");
					values_3.put("YEDEK6", "");
					values_3.put("YEDEK7", "");
					values_3.put("YEDEK8", "");
					values_3.put("YEDEK9", "");
					values_3.put("ONAYTIPI", "1");
					values_3.put("ONAYNUM", "1");

					Cursor temp2 = VT.getReadableDatabase().query("TBLCAHAR", null,
							"IDKEY ='" + FrmEvrakKayit.IDKEY + "' AND HAREKET_TURU='SF_KE'",
							null, null, null, null);
					// Update when an SF_KE row exists and insert otherwise, so repeated saves as
					// Tipi 1 keep a single one.
					int temp2Sayisi = temp2.getCount();
					temp2.close();
					if (temp2Sayisi > 0) { // Kayıt Düzelt
						values_3.put("DUZELTMEYAPANKUL", FrmMain.KULLANICI);
						values_3.put("DUZELTMETARIHI", ts.getDateTimeSQL());
						writableDatabase3.update("TBLCAHAR", values_3, "IDKEY ='"
								+ FrmEvrakKayit.IDKEY + "' AND HAREKET_TURU='SF_KE'", null);
					} else { // Kayıt Ekle
						values_3.put("KAYITYAPANKUL", FrmMain.KULLANICI);
						values_3.put("KAYITTARIHI", ts.getDateTimeSQL());
						writableDatabase3.insertOrThrow("TBLCAHAR", null, values_3);
					}

				}

				// -------müsteri Bakiyesi
				ts.MusteriBakiyeDegistir(MusteriKodu, VT);
				// A customer taken off the document by this edit gets its balance recomputed too.
				ts.MusteriBakiyeDegistir(EskiMusteriKodu, VT);

				// --------VADELILER

				if (VadeTarih != null) {
					// An upsert keyed by IDKEY; NUMARA is set only on insert. When VadeTarih is
					// null this whole block is skipped and a stored due-date row keeps its old
					// values.
					Cursor vadeliler = VT.getReadableDatabase().query("TBLVADELILER",
							null, "IDKEY ='" + FrmEvrakKayit.IDKEY + "'", null, null, null,
							null);
					int vadelilerSayisi = vadeliler.getCount();
					vadeliler.close();
					if (vadelilerSayisi > 0) { // Kayıt Düzelt
						SQLiteDatabase db_ = VT.getWritableDatabase();
						ContentValues veri_vadeliler = new ContentValues();
						veri_vadeliler.put("VADE_TARIH", VadeTarih);
						veri_vadeliler.put("TIP", "SF");
						veri_vadeliler.put("TUTAR", GenelToplam);
						veri_vadeliler.put("CARI_KODU", MusteriKodu);

						db_.update("TBLVADELILER", veri_vadeliler, "IDKEY ='"
								+ FrmEvrakKayit.IDKEY + "'", null);
					} else { // Kayıt Ekle
						SQLiteDatabase db_ = VT.getWritableDatabase();
						ContentValues veri_vadeliler = new ContentValues();
						veri_vadeliler.put("IDKEY", FrmEvrakKayit.IDKEY);
						veri_vadeliler.put("NUMARA", Numara);
						veri_vadeliler.put("VADE_TARIH", VadeTarih);
						veri_vadeliler.put("TIP", "SF");
						veri_vadeliler.put("TUTAR", GenelToplam);
						veri_vadeliler.put("CARI_KODU", MusteriKodu);
						veri_vadeliler.put("KAYITYAPANKUL", FrmMain.KULLANICI);
						veri_vadeliler.put("KAYITTARIHI", ts.getDateTime());

						db_.insertOrThrow("TBLVADELILER", null, veri_vadeliler);

					}
				}

			} else { // Kayıt Ekle

				// ------Belge Başlığı
				SQLiteDatabase db11 = VT.getWritableDatabase();
				// The insert path writes a full header: many columns default to 0 or empty
				// strings, the KAYIT fields are filled and the DUZELTME fields left empty.
				// insertOrThrow raises on a constraint failure, which the catch turns into
				// Messajing.
				ContentValues veri_aktar_s_kopyala2 = new ContentValues();
				veri_aktar_s_kopyala2.put("IDKEY", FrmEvrakKayit.IDKEY);
				veri_aktar_s_kopyala2.put("SUBE_KODU", Integer.valueOf(FrmMain.SUBE_KODU));
				veri_aktar_s_kopyala2.put("FTIRSIP", "SF");
				veri_aktar_s_kopyala2.put("FATIRS_NO", Numara);
				veri_aktar_s_kopyala2.put("CARI_KODU", MusteriKodu);
				veri_aktar_s_kopyala2.put("TARIH", Tarih);
				veri_aktar_s_kopyala2.put("FIILI_TARIH", FiiliTarih);
				veri_aktar_s_kopyala2.put("SIPARIS_TES_TARIH", FiiliTarih);
				veri_aktar_s_kopyala2.put("TIPI", Tipi);
				veri_aktar_s_kopyala2.put("REFERANS_NO", ReferansNo);
				veri_aktar_s_kopyala2.put("KDV_DAHILMI", KDVDahil);
				veri_aktar_s_kopyala2.put("NET_TOPLAM", NetToplam);
				veri_aktar_s_kopyala2.put("BRUT_TOPLAM", BrutToplam);
				veri_aktar_s_kopyala2.put("ARA_TOPLAM", AraToplam);
				veri_aktar_s_kopyala2.put("GENEL_ISK_TOPLAM", GenelIskToplam);
				veri_aktar_s_kopyala2.put("SATIR_ISK_TOPLAM", SatirIskToplam);
				veri_aktar_s_kopyala2.put("MALFAZ_ISK_TOPLAM", 0);
				veri_aktar_s_kopyala2.put("KDV_TOPLAM", KDVToplam);
				veri_aktar_s_kopyala2.put("GENELTOPLAM", GenelToplam);
				veri_aktar_s_kopyala2.put("KALEM_ADEDI", KalemAdeti);
				veri_aktar_s_kopyala2.put("TOPLAM_MIKTAR", KalemToplami);
				veri_aktar_s_kopyala2.put("GEN_ISK1T", 0);
				veri_aktar_s_kopyala2.put("GEN_ISK2T", 0);
				veri_aktar_s_kopyala2.put("GEN_ISK3T", 0);
				veri_aktar_s_kopyala2.put("GEN_ISK1O", GenelIsk1);
				veri_aktar_s_kopyala2.put("GEN_ISK2O", GenelIsk2);
				veri_aktar_s_kopyala2.put("GEN_ISK3O", GenelIsk3);
				veri_aktar_s_kopyala2.put("FAT_ALT_MASRAF1", 0);
				veri_aktar_s_kopyala2.put("FAT_ALT_MASRAF2", 0);
				veri_aktar_s_kopyala2.put("ACIKLAMA", Aciklama);
				veri_aktar_s_kopyala2.put("KOD1", "");
				veri_aktar_s_kopyala2.put("KOD2", "");
				veri_aktar_s_kopyala2.put("ODEMEGUNU", 0);
				veri_aktar_s_kopyala2.put("ODEMETARIHI", "");
				veri_aktar_s_kopyala2.put("CARI_KOD2", "");
				veri_aktar_s_kopyala2.put("YEDEK", "");
				veri_aktar_s_kopyala2.put("UPDATE_KODU", "");
				veri_aktar_s_kopyala2.put("SIRANO", "");
				veri_aktar_s_kopyala2.put("KDV_TENZIL", "");
				veri_aktar_s_kopyala2.put("MALFAZLASIKDVSI", "");
				veri_aktar_s_kopyala2.put("YUVARLAMA", "");
				veri_aktar_s_kopyala2.put("SATIS_KOND", "");
				veri_aktar_s_kopyala2.put("PLASIYER_KODU", Plasiyer);
				veri_aktar_s_kopyala2.put("DOVIZTIP", "");
				veri_aktar_s_kopyala2.put("DOVIZTUT", "");
				veri_aktar_s_kopyala2.put("KASA_KODU", "");
				veri_aktar_s_kopyala2.put("BAG_TUTAR", "");
				veri_aktar_s_kopyala2.put("HIZMET_FATURASI", "");
				veri_aktar_s_kopyala2.put("VADEBAZT", VadeTarih);
				veri_aktar_s_kopyala2.put("KAPATILMIS", "");

				veri_aktar_s_kopyala2.put("YEDEK1", "");
				veri_aktar_s_kopyala2.put("YEDEK2", "");
				veri_aktar_s_kopyala2.put("YEDEK3", "");
				veri_aktar_s_kopyala2.put("YEDEK4", "");
				veri_aktar_s_kopyala2.put("YEDEK5", "");
				veri_aktar_s_kopyala2.put("YEDEK6", "");
				veri_aktar_s_kopyala2.put("YEDEK7", "");
				veri_aktar_s_kopyala2.put("YEDEK8", "");
				veri_aktar_s_kopyala2.put("YEDEK9", "");
				veri_aktar_s_kopyala2.put("PROJE_KODU", "");
				veri_aktar_s_kopyala2.put("KOSUL_KODU", "");
				veri_aktar_s_kopyala2.put("FIYAT_TARIHI", "");
				veri_aktar_s_kopyala2.put("GENISK1TIP", "");
				veri_aktar_s_kopyala2.put("GENISK2TIP", "");

				veri_aktar_s_kopyala2.put("GENISK3TIP", "");
				veri_aktar_s_kopyala2.put("GELSUBE_KODU", "");
				veri_aktar_s_kopyala2.put("GITSUBE_KODU", "");
				veri_aktar_s_kopyala2.put("ONAYTIPI", 1);
				veri_aktar_s_kopyala2.put("ISLETME_KODU", "");
				veri_aktar_s_kopyala2.put("BRMALIYET", "");
				veri_aktar_s_kopyala2.put("KOSVADEGUNU", "");
				veri_aktar_s_kopyala2.put("GIB_FATIRS_NO", "");
				veri_aktar_s_kopyala2.put("ONAYNUM", 1);
				veri_aktar_s_kopyala2.put("KAYITYAPANKUL", FrmMain.KULLANICI);
				veri_aktar_s_kopyala2.put("KAYITTARIHI", ts.getDateTimeSQL());
				veri_aktar_s_kopyala2.put("DUZELTMEYAPANKUL", "");
				veri_aktar_s_kopyala2.put("DUZELTMETARIHI", "");

				if (!FrmEvrakKayit.selectedImagePath.isEmpty()) {
					String FilePath = FrmEvrakKayit.selectedImagePath;

					ByteArrayOutputStream stream = new ByteArrayOutputStream();

					ClsTemelset.resizeBitmapImage(FilePath, 800, 600).compress(
							Bitmap.CompressFormat.JPEG, 80, stream);
					Resim = stream.toByteArray();
					veri_aktar_s_kopyala2.put("RESIM_KEY", Resim);
					FrmEvrakKayit.YENILE = 1;
					FrmMain.GENEL_RESIM = Resim;
				} else {
					// Without an image, RESIM_KEY is stored as an empty string and Resim becomes
					// an empty array, which is then copied to FrmMain.GENEL_RESIM after the header
					// insert.
					veri_aktar_s_kopyala2.put("RESIM_KEY", "");
					Resim = new byte[0];
				}

				db11.insertOrThrow("TBLFATIRSIP", null, veri_aktar_s_kopyala2);

				ts.TBLSYNC_SET(FrmEvrakKayit.IDKEY, Numara, "EVRAK_SF", "Y", VT,
						FrmEvrakKayit.GUNCELLEME_KOD);
				FrmMain.GENEL_RESIM = Resim;
				// When STARTMODUL is 1, the new document is appended to FrmEvraklar.mListSF from
				// this worker thread. The counts are doubles printed with String.valueOf, so 2
				// lines and a 5.5 total show as "2.0" and "5.5".
				if (FrmEvrakKayit.STARTMODUL == 1)
					FrmEvraklar.mListSF.add(new DataListEvrakSF(0, FrmEvrakKayit.IDKEY,
							Numara, MusteriKodu + " - "
									+ ts.MusteriGetir(MusteriKodu, VT), ts.setDate(Tarih),
							Aciklama, GenelToplam, String.valueOf(KalemToplami), String
									.valueOf(KalemAdeti)));

				// Receives the number and the "SF" code once the header row exists.
				ts.BelgenoSeriKayıtSet(Numara, "SF", VT);
				// This loop only updates TBLSTHAR rows already stored under this IDKEY; with no
				// 'N' rows there, no line changes.
				Cursor stoklar = VT.getReadableDatabase().query("TBLSTHAR", null,
						"STHAR_HTUR ='N' AND  SUBE_KODU='" + FrmMain.SUBE_KODU
								+ "' AND IDKEY ='" + FrmEvrakKayit.IDKEY
								+ "' AND STHAR_FTIRSIP ='SF'", null, null, null, null);
				while (stoklar.moveToNext()) {
					String urun_bfiyati = stoklar.getString(stoklar
							.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_BF")));
					String urun_iskonto1 = stoklar.getString(stoklar
							.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK")));
					String urun_iskonto2 = stoklar.getString(stoklar
							.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK2")));
					String urun_iskonto3 = stoklar.getString(stoklar
							.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK3")));
					String urun_iskonto4 = stoklar.getString(stoklar
							.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK4")));
					String urun_iskonto5 = stoklar.getString(stoklar
							.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK5")));
					String urun_iskonto6 = stoklar.getString(stoklar
							.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_SATISK6")));
					String urun_kdv = stoklar.getString(stoklar
							.getColumnIndex(ts.SayiFormatSqliteSet("STHAR_KDV")));
					String urun_olcubirim1 = stoklar.getString(stoklar
							.getColumnIndex(ts.SayiFormatSqliteSet("OLCUBR_CARPANI")));
					String STHAR_STOK_ADI_EK = stoklar.getString(stoklar
							.getColumnIndex("STOK_KODU"));
					int ID = stoklar.getInt(stoklar.getColumnIndex("ID"));
					String stokAdEk = stoklar.getString(stoklar
							.getColumnIndex("STHAR_STOK_ADI_EK"));

					SQLiteDatabase db2 = VT.getWritableDatabase();
					ContentValues veri_aktar_stok_kopyala2 = new ContentValues();
					veri_aktar_stok_kopyala2.put("IDKEY", FrmEvrakKayit.IDKEY);
					veri_aktar_stok_kopyala2.put("FISNO", Numara);
					veri_aktar_stok_kopyala2.put("STHAR_GCKOD", "C");
					veri_aktar_stok_kopyala2.put("STHAR_TARIH", Tarih);
					veri_aktar_stok_kopyala2
							.put("STHAR_NF", ClsTemelset.NetFiyatOlustur(
											urun_bfiyati, urun_olcubirim1, urun_kdv, KDVDahil,
											urun_iskonto1, urun_iskonto2, urun_iskonto3,
											urun_iskonto4, urun_iskonto5, urun_iskonto6,
											GenelIsk1, GenelIsk2, GenelIsk3, context));
					veri_aktar_stok_kopyala2.put("STHAR_CARIKOD", MusteriKodu);
					veri_aktar_stok_kopyala2.put("PLASIYER_KODU", Plasiyer);
					veri_aktar_stok_kopyala2.put("ONAYNUM", 1);
					veri_aktar_stok_kopyala2.put("ONAYTIPI", 1);
					veri_aktar_stok_kopyala2.put("CEVRIM", "SF");
					veri_aktar_stok_kopyala2.put("STHAR_STOK_ADI_EK", ClsTemelset
							.EvrakStokKalemEkDegiskenGet(STHAR_STOK_ADI_EK, stokAdEk,
									VT));
					// Unlike the edit loop, this one stamps the KAYIT fields and empties the
					// DUZELTME fields on each line.
					veri_aktar_stok_kopyala2.put("KAYITYAPANKUL", FrmMain.KULLANICI);
					veri_aktar_stok_kopyala2
							.put("KAYITTARIHI", ts.getDateTimeSQL());
					veri_aktar_stok_kopyala2.put("DUZELTMEYAPANKUL", "");
					veri_aktar_stok_kopyala2.put("DUZELTMETARIHI", "");
					db2.update("TBLSTHAR",
							veri_aktar_stok_kopyala2,
							"STHAR_HTUR ='N' AND IDKEY ='" + FrmEvrakKayit.IDKEY
									+ "' AND ID ='" + ID + "' AND STHAR_FTIRSIP ='SF'",
							null);
				}
				stoklar.close();
				// -----------İlk CARI_HAREKET

				SQLiteDatabase writableDatabase4 = VT.getWritableDatabase();
				ContentValues values_4 = new ContentValues();
				values_4.put("IDKEY", FrmEvrakKayit.IDKEY);
				values_4.put("SUBE_KODU", Integer.valueOf(FrmMain.SUBE_KODU));
				values_4.put("CARI_KOD", MusteriKodu);
				values_4.put("TARIH", Tarih);
				values_4.put("VADE_TARIHI", VadeTarih);
				values_4.put("BELGE_NO", Numara);
				values_4.put("ACIKLAMA", TipAciklama);
				values_4.put("HKA", "SF");
				values_4.put("BORC", GenelToplam);
				values_4.put("ALACAK", "0");
				values_4.put("BAKIYE", "0");
				values_4.put("DOVIZ_TURU", "");
				values_4.put("DOVIZ_TUTAR", "");
				values_4.put("RAPOR_KODU", "");
				values_4.put("HAREKET_TURU", "SF" + Tipi);
				values_4.put("MIKTAR", "");
				values_4.put("ILAVE_RAPOR_KODU", "");
				values_4.put("UPDATE_KODU", "");
				values_4.put("KAPATILMIS_TUTAR", "");
				values_4.put("ODEME_GUNU", "");
				values_4.put("FIRMA_DOVIZ_TIPI", "");
				values_4.put("FIRMA_DOVIZ_TUTARI", "");
				values_4.put("PLASIYER_KODU", Plasiyer);
				values_4.put("RAPOR_KODU2", "");
				values_4.put("YEDEK1", "");
				values_4.put("YEDEK2", "");
				values_4.put("YEDEK3", "");
				values_4.put("YEDEK4", "");
				values_4.put("YEDEK5", "");
				values_4.put("YEDEK6", "");
				values_4.put("YEDEK7", "");
				values_4.put("YEDEK8", "");
				values_4.put("YEDEK9", "");
				values_4.put("ONAYTIPI", "1");
				values_4.put("ONAYNUM", "1");
				values_4.put("KAYITYAPANKUL", FrmMain.KULLANICI);
				values_4.put("KAYITTARIHI", ts.getDateTimeSQL());
				values_4.put("DUZELTMEYAPANKUL", "");
				values_4.put("DUZELTMETARIHI", "");

				// Always inserted here; a second save of the same document finds the header and
				// takes the edit path instead, which updates this row.
				writableDatabase4.insertOrThrow("TBLCAHAR", null, values_4);
				// The second row for Tipi 1 uses the TipAciklama set in onPreExecute.
				if (Tipi == 1) {
					// İkinci CARI_HAREKET
					SQLiteDatabase writableDatabase5 = VT.getWritableDatabase();
					ContentValues values_5 = new ContentValues();
					values_5.put("IDKEY", FrmEvrakKayit.IDKEY);
					values_5.put("SUBE_KODU", Integer.valueOf(FrmMain.SUBE_KODU));
					values_5.put("CARI_KOD", MusteriKodu);
					values_5.put("TARIH", Tarih);
					values_5.put("VADE_TARIHI", VadeTarih);
					values_5.put("BELGE_NO", Numara);
					values_5.put("ACIKLAMA", TipAciklama);
					values_5.put("HKA", "SF_KE");
					values_5.put("BORC", "0");
					values_5.put("ALACAK", GenelToplam);
					values_5.put("BAKIYE", "0");
					values_5.put("DOVIZ_TURU", "");
					values_5.put("DOVIZ_TUTAR", "");
					values_5.put("RAPOR_KODU", "");
					values_5.put("HAREKET_TURU", "SF_KE");
					values_5.put("MIKTAR", "");
					values_5.put("ILAVE_RAPOR_KODU", "");
					values_5.put("UPDATE_KODU", "");
					values_5.put("KAPATILMIS_TUTAR", "");
					values_5.put("ODEME_GUNU", "");
					values_5.put("FIRMA_DOVIZ_TIPI", "");
					values_5.put("FIRMA_DOVIZ_TUTARI", "");
					values_5.put("PLASIYER_KODU", Plasiyer);
					values_5.put("RAPOR_KODU2", "");
					values_5.put("YEDEK1", "");
					values_5.put("YEDEK2", "");
					values_5.put("YEDEK3", "");
					values_5.put("YEDEK4", "");
					values_5.put("YEDEK5", "");
					values_5.put("YEDEK6", "");
					values_5.put("YEDEK7", "");
					values_5.put("YEDEK8", "");
					values_5.put("KAYITYAPANKUL", FrmMain.KULLANICI);
					values_5.put("KAYITTARIHI", ts.getDateTimeSQL());
					values_5.put("DUZELTMEYAPANKUL", "");
					values_5.put("DUZELTMETARIHI", "");
					values_5.put("YEDEK9", "");
					values_5.put("ONAYTIPI", "1");
					values_5.put("ONAYNUM", "1");

					writableDatabase5.insertOrThrow("TBLCAHAR", null, values_5);
				}

				// -------müsteri Bakiyesi
				ts.MusteriBakiyeDegistir(MusteriKodu, VT);

				// --------VADELILER
				if (VadeTarih != null) {
					// Written only when VadeTarih is non-null, and without the existence check the
					// edit path does.
					SQLiteDatabase db_ = VT.getWritableDatabase();
					ContentValues veri_vadeliler = new ContentValues();
					veri_vadeliler.put("IDKEY", FrmEvrakKayit.IDKEY);
					veri_vadeliler.put("NUMARA", Numara);
					veri_vadeliler.put("VADE_TARIH", VadeTarih);
					veri_vadeliler.put("TIP", "SF");
					veri_vadeliler.put("TUTAR", GenelToplam);
					veri_vadeliler.put("CARI_KODU", MusteriKodu);
					veri_vadeliler.put("KAYITYAPANKUL", FrmMain.KULLANICI);
					veri_vadeliler.put("KAYITTARIHI", ts.getDateTime());

					db_.insertOrThrow("TBLVADELILER", null, veri_vadeliler);

				}

			}

			// Waits half a second before finishing; an InterruptedException from the wait goes to
			// the same handler as the database errors.
			Thread.sleep(500);
		} catch (Exception e) {
			// Any exception stops the save where it happened; the message joins the
			// hata_aciklamasi string, " : ClsSetSF " and the exception text.
			Messajing = context.getString(R.string.hata_aciklamasi) + " : ClsSetSF \n" + e.toString();
		}

		return null;

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onCancelled(String result) {
		super.onCancelled(result);
	}

}
