/*
 * Converts values between the formats set in FrmMain and the forms the local SQLite tables keep,
 * and wraps table reads and writes that several callers share. Number text moves between the
 * FrmMain.ONDALIK_AYRAC and FrmMain.GRUP_AYRAC separators and plain '.'-decimal text. Dates move
 * between FrmMain.DATE_FORMAT or DATETIME_FORMAT and compact yyyyMMdd text, with times kept as
 * HH:mm. Database helpers take a ClsVeriTabani: they recompute customer totals in TBLCASABIT from
 * TBLCAHAR, check risk and stock limits, number documents through TBLBELGENO, and delete a
 * record's rows across tables before queueing the deletion in TBLSYNC through TBLSYNC_SET. The
 * remaining helpers scale bitmaps, put asset fonts on menus and tabs, store notifications and
 * build IDKEY strings.
 */
package com.brivofen.entegre.pro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Holds no fields, so the instance methods read only FrmMain settings and their arguments, and any
 * new instance can call them.
 */
public class ClsTemelset {

    /**
     * Returns n comma-joined SQL "?" placeholders to match n bound arguments, so 3 gives "?,?,?".
     * For n of 0 or less the loop does not run, and a single "?" is still returned.
     */
    public static String SoruIsaretiSet( int SorguWhereSayisi) {
        String SorguWhere="?" ;
        for(int i=0;i<SorguWhereSayisi-1;i++) {
            SorguWhere+=",?" ;
        }
        return  SorguWhere;
    }

    /**
     * Inserts GRUP_AYRAC every three digits of the integer part and keeps the fraction after
     * ONDALIK_AYRAC. With '.' and ',' as those two, "1234567,89" gives "1.234.567,89". value must
     * not be empty, because its last character is read.
     */
    public static String getDecimalFormattedString(String value) {
        // StringTokenizer splits on each character of ONDALIK_AYRAC. Only the first two tokens are
        // kept, as the integer part and the fraction.
        StringTokenizer lst = new StringTokenizer(value, FrmMain.ONDALIK_AYRAC);
        String str1 = value;
        String str2 = "";
        if (lst.countTokens() > 1) {
            str1 = lst.nextToken();
            str2 = lst.nextToken();
        }
        String str3 = "";
        int j = 0;
        int k = str1.length() - 1;
        // A separator at the very end, as in "1234," before any fraction digit is typed, leaves a
        // single token. The separator is moved to str3 and kept, giving "1.234,".
        if (str1.charAt(k) == FrmMain.ONDALIK_AYRAC_CHAR) {
            k--;
            str3 = FrmMain.ONDALIK_AYRAC;
        }
        for (; k >= 0; k--) {
            // j counts the digits placed since the last group mark, so a mark goes in before the
            // fourth, seventh and later digits counted from the right.
            if (j == 3) {
                str3 = FrmMain.GRUP_AYRAC + str3;
                j = 0;
            }
            str3 = str1.charAt(k) + str3;
            j++;
        }
        if (str2.length() > 0)
            str3 = str3 + FrmMain.ONDALIK_AYRAC + str2;
        return str3;
    }
    /**
     * Pads number text to Basamak fraction digits after the ONDALIK_AYRAC separator. With ',' as
     * that separator and Basamak 2, "12,5" gives "12,50" and "12" gives "12,00". "12,345" stays as
     * it is, since extra digits are not cut.
     */
    public static  String  SayiFormat ( String Deger,int  Basamak ) {
        String  YeniSayi="";
        int virgulIndex=Deger.indexOf(FrmMain.ONDALIK_AYRAC);
        // A separator at index 0 does not count here, so such text goes through the no-separator
        // branches below.
        if ( virgulIndex > 0){
            String OndalikSayi=Deger.substring(virgulIndex,Deger.length());
            String Sifirlar="";
            // OndalikSayi includes the separator, so the zero count is Basamak minus the number of
            // fraction digits. For ",5" with Basamak 2 that is 2 − 2 + 1 = 1 zero.
            for ( int i=0;i<(Basamak-OndalikSayi.length())+1;i++) {
                Sifirlar += "0";
            }
            YeniSayi=Deger.substring(0,virgulIndex)+OndalikSayi+Sifirlar;
        } else if (virgulIndex <= 0 & Basamak >0){
            String Sifirlar="";
            for ( int i=0;i<Basamak;i++) {
                Sifirlar += "0";
            }
            YeniSayi=Deger+FrmMain.ONDALIK_AYRAC+Sifirlar;
        }else if (virgulIndex <= 0 & Basamak==0){
            YeniSayi=Deger;
        }

        // Basamak 0 overrides the branches above: each separator followed by '0' is removed from
        // the original Deger, so "12,0" becomes "12".
        if ( Basamak==0){
            YeniSayi=Deger.replace(FrmMain.ONDALIK_AYRAC+"0","");
        }
    return  YeniSayi;
    }


    /**
     * Same padding as SayiFormat, but for text read from SQLite, which uses '.' as the decimal
     * point. When a '.' is found, the fraction keeps that '.', so "12.5" with 2 gives "12.50".
     * Without one, the appended separator is ONDALIK_AYRAC, so "12" gives "12", that separator and
     * "00".
     */
    public static  String  SayiFormatSqliteGet ( String Deger,int  Basamak ) {
        String  YeniSayi="";
        int NoktaIndex=Deger.indexOf(".");
        if ( NoktaIndex > 0){
            String OndalikSayi=Deger.substring(NoktaIndex,Deger.length());
            String Sifirlar="";
            for ( int i=0;i<(Basamak-OndalikSayi.length())+1;i++) {
                Sifirlar += "0";
            }
            YeniSayi=Deger.substring(0,NoktaIndex)+OndalikSayi+Sifirlar;
        } else if (NoktaIndex <= 0 & Basamak >0){
            String Sifirlar="";
            for ( int i=0;i<Basamak;i++) {
                Sifirlar += "0";
            }
            YeniSayi=Deger+FrmMain.ONDALIK_AYRAC+Sifirlar;
        }else if (NoktaIndex <= 0 & Basamak==0){
            YeniSayi=Deger;
        }

        if ( Basamak==0){
            YeniSayi=Deger.replace(FrmMain.ONDALIK_AYRAC+"0","");
        }
        return  YeniSayi;
    }

    /**
     * Turns FrmMain-formatted number text into the '.'-decimal form stored in SQLite; null or
     * empty text becomes "0". With '.' grouping and ',' decimals, "1.234,5" gives "1234.5".
     */
    public static  String  SayiFormatSqliteSet ( String Deger ) {
        String  YeniSayi="";
        if ( Deger==null ){
            Deger="0";
        }  else if ( Deger.isEmpty()){
            Deger="0";
        }
        // Grouping marks are removed first. If the decimal mark were replaced first, the new '.'
        // would be stripped again whenever GRUP_AYRAC is '.'.
        YeniSayi=Deger.replace(FrmMain.GRUP_AYRAC,"");
        YeniSayi=YeniSayi.replace(FrmMain.ONDALIK_AYRAC,".");
    return  YeniSayi;
    }


    /**
     * Reads number text whose decimal mark may be '.' or ',' and returns Double.toString of its
     * value. With no mark, "12" gives "12.0"; otherwise "12,5" gives "12.5" and "1.234,5" gives
     * "1234.5". Double.toString switches to exponent form from 10^7 up, so 12345678 comes back as
     * "1.2345678E7".
     */
    public static  String  SayiFormatFSet ( String Deger ) {
        String  YeniSayi="";
        int VirgulSayisi=0;
        Double  OndalikSayi = null;

        YeniSayi=Deger;
        // Scans from the right, so the first '.' or ',' met, the rightmost one, is taken as the
        // decimal mark. Later marks only raise VirgulSayisi.
        for ( int i=0;i<YeniSayi.length();i++){
            String ayrac=YeniSayi.substring(YeniSayi.length()-i-1,YeniSayi.length()-i);
            if ( ayrac.equalsIgnoreCase(".") || ayrac.equalsIgnoreCase(",")){
                VirgulSayisi++;
                if ( VirgulSayisi==1) {
                    String son_ondalik=YeniSayi.substring(YeniSayi.length() - i - 1, YeniSayi.length());
                    son_ondalik=son_ondalik.replace(".",",");
                    YeniSayi = YeniSayi.substring(0, YeniSayi.length() - i - 1);
                    // Joins the digits before the mark to the fraction written with ',', drops
                    // every '.', then turns the ',' into '.' so that Double.parseDouble can read
                    // it.
                    OndalikSayi= Double.parseDouble((YeniSayi+son_ondalik).replace(".","").replace(",","."));
                }
            }


        }

        String sonuc="";
        if ( VirgulSayisi==0){
            // Without any mark, the whole text goes straight to Double.parseDouble, which throws
            // on text it cannot read.
            sonuc= String.valueOf(Double.parseDouble(Deger));
        }else{
            sonuc=String.valueOf(OndalikSayi);
        }

    return  sonuc;
    }

    /**
     * Turns text such as "1,234.5" into the FrmMain separators. Each ',' before the first '.'
     * becomes GRUP_AYRAC, and the '.' part becomes ONDALIK_AYRAC, giving "1.234,5" when those are
     * '.' and ','. Deger must contain a '.', because the substring up to indexOf(".") needs an
     * index that was found.
     */
    public static  String  SayiFormatSqliteGetFDonustur ( String Deger ) {
        String  YeniSayi="";
        int NoktaIndex=Deger.indexOf(".");
        String OndalikKisim=Deger.substring(0,NoktaIndex);
        String ToplamKisim=Deger.substring(NoktaIndex,Deger.length());
        OndalikKisim=OndalikKisim.replace(",",FrmMain.GRUP_AYRAC);
        ToplamKisim=ToplamKisim.replace(".",FrmMain.ONDALIK_AYRAC);
        YeniSayi=OndalikKisim+ToplamKisim;

        return  YeniSayi;
    }


    /**
     * Nine digits of the current time of day: hours, minutes, seconds and milliseconds, so
     * 14:05:09.123 gives "140509123". There is no date in it, so the same value recurs on other
     * days.
     */
    public static String getTimeId() {
        Date today = new Date();
        SimpleDateFormat format = new SimpleDateFormat("HHmmssSSS", Locale.US);
        String strToday = format.format(today);
        return strToday;
    }

    /**
     * Locale.US keeps the digits ASCII whatever the device locale, which the fixed-position
     * slicing in getDateTimeSQL and the character removal in getIdkey rely on.
     */
    public static String getDateTime() {
        String dateFormat = FrmMain.DATETIME_FORMAT;
        Date today = new Date();
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.US);
        String strToday = format.format(today);
        return strToday;
    }

    /**
     * Today's date in DATE_FORMAT, also with Locale.US digits. getDateSQL repeats this formatting
     * itself rather than calling it.
     */
    public String getDate() {
        String dateFormat = FrmMain.DATE_FORMAT;
        Date today = new Date();
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.US);
        String strToday = format.format(today);
        return strToday;
    }

    /**
     * Returns the current date-time as yyyyMMdd, a space and HH:mm:ss: 17 characters, the length
     * setDateTime requires. Each listed DATETIME_FORMAT is cut apart at fixed positions, which
     * works because getDateTime writes a two-digit day and month and a four-digit year. A format
     * not listed, or any exception, leaves the getDateTime text unchanged.
     */
    public String getDateTimeSQL() {
        String date_time = getDateTime();
        String y = date_time;
        String a = "";
        String g = "";
        try {
            // Day-first layouts hold the day at 0–1, the month at 3–4 and the year at 6–9.
            // Appending a before g rebuilds DD-MM-YYYY hh:mm:ss as YYYYMMDD hh:mm:ss.
            if (FrmMain.DATETIME_FORMAT.equals("dd-MM-yyyy HH:mm:ss")) {
                g = date_time.substring(0, 2);
                a = date_time.substring(3, 5);
                y = date_time.substring(6, 10) + a + g + " " + date_time.substring(11, date_time.length());
            } else if (FrmMain.DATETIME_FORMAT.equals("MM-dd-yyyy HH:mm:ss")) {
                g = date_time.substring(0, 2);
                a = date_time.substring(3, 5);
                y = date_time.substring(6, 10) + g + a + " " + date_time.substring(11, date_time.length());
            } else if (FrmMain.DATETIME_FORMAT.equals("yyyy-MM-dd HH:mm:ss")) {
                y = date_time.substring(0, 4) + date_time.substring(5, 7) + date_time.substring(8, 10) + " " + date_time.substring(11, date_time.length());
            } else if (FrmMain.DATETIME_FORMAT.equals("dd MM yyyy HH:mm:ss")) {
                g = date_time.substring(0, 2);
                a = date_time.substring(3, 5);
                y = date_time.substring(6, 10) + a + g + " " + date_time.substring(11, date_time.length());
            } else if (FrmMain.DATETIME_FORMAT.equals("MM dd yyyy HH:mm:ss")) {
                g = date_time.substring(0, 2);
                a = date_time.substring(3, 5);
                y = date_time.substring(6, 10) + g + a + " " + date_time.substring(11, date_time.length());
            } else if (FrmMain.DATETIME_FORMAT.equals("yyyy MM dd HH:mm:ss")) {
                y = date_time.substring(0, 4) + date_time.substring(5, 7) + date_time.substring(8, 10) + " " + date_time.substring(11, date_time.length());
            } else if (FrmMain.DATETIME_FORMAT.equals("dd/MM/yyyy HH:mm:ss")) {
                g = date_time.substring(0, 2);
                a = date_time.substring(3, 5);
                y = date_time.substring(6, 10) + a + g + " " + date_time.substring(11, date_time.length());
            } else if (FrmMain.DATETIME_FORMAT.equals("MM/dd/yyyy HH:mm:ss")) {
                g = date_time.substring(0, 2);
                a = date_time.substring(3, 5);
                y = date_time.substring(6, 10) + g + a + " " + date_time.substring(11, date_time.length());
            } else if (FrmMain.DATETIME_FORMAT.equals("yyyy/MM/dd HH:mm:ss")) {
                y = date_time.substring(0, 4) + date_time.substring(5, 7) + date_time.substring(8, 10) + " " + date_time.substring(11, date_time.length());
            } else if (FrmMain.DATETIME_FORMAT.equals("dd.MM.yyyy HH:mm:ss")) {
                g = date_time.substring(0, 2);
                a = date_time.substring(3, 5);
                y = date_time.substring(6, 10) + a + g + " " + date_time.substring(11, date_time.length());
            } else if (FrmMain.DATETIME_FORMAT.equals("MM.dd.yyyy HH:mm:ss")) {
                g = date_time.substring(0, 2);
                a = date_time.substring(3, 5);
                y = date_time.substring(6, 10) + g + a + " " + date_time.substring(11, date_time.length());
            } else if (FrmMain.DATETIME_FORMAT.equals("yyyy.MM.dd HH:mm:ss")) {
                y = date_time.substring(0, 4) + date_time.substring(5, 7) + date_time.substring(8, 10) + " " + date_time.substring(11, date_time.length());
            }
        } catch (Exception ignored) {
        }
        return y;
    }

    /**
     * Today's date as 8-character yyyyMMdd text, cut apart by position the same way as in
     * getDateTimeSQL but from DATE_FORMAT; setDate reverses it. For a DATE_FORMAT not listed, or
     * on an exception, the formatted date comes back unchanged.
     */
    public String getDateSQL() {
        String dateFormat = FrmMain.DATE_FORMAT;
        Date today = new Date();
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.US);
        String strToday = format.format(today);
        String s1 = strToday;
        String a = "";
        String g = "";
        try {
            if (FrmMain.DATE_FORMAT.equals("dd-MM-yyyy")) {
                g = strToday.substring(0, 2);
                a = strToday.substring(3, 5);
                s1 = strToday.substring(6, strToday.length()) + a + g;
            } else if (FrmMain.DATE_FORMAT.equals("MM-dd-yyyy")) {
                g = strToday.substring(0, 2);
                a = strToday.substring(3, 5);
                s1 = strToday.substring(6, strToday.length()) + g + a;
            } else if (FrmMain.DATE_FORMAT.equals("yyyy-MM-dd")) {
                s1 = strToday.substring(0, 4) + strToday.substring(5, 7) + strToday.substring(8, strToday.length());
            } else if (FrmMain.DATE_FORMAT.equals("dd MM yyyy")) {
                g = strToday.substring(0, 2);
                a = strToday.substring(3, 5);
                s1 = strToday.substring(6, strToday.length()) + a + g;
            } else if (FrmMain.DATE_FORMAT.equals("MM dd yyyy")) {
                g = strToday.substring(0, 2);
                a = strToday.substring(3, 5);
                s1 = strToday.substring(6, strToday.length()) + g + a;
            } else if (FrmMain.DATE_FORMAT.equals("yyyy MM dd")) {
                s1 = strToday.substring(0, 4) + strToday.substring(5, 7) + strToday.substring(8, strToday.length());
            } else if (FrmMain.DATE_FORMAT.equals("dd/MM/yyyy")) {
                g = strToday.substring(0, 2);
                a = strToday.substring(3, 5);
                s1 = strToday.substring(6, strToday.length()) + a + g;
            } else if (FrmMain.DATE_FORMAT.equals("MM/dd/yyyy")) {
                g = strToday.substring(0, 2);
                a = strToday.substring(3, 5);
                s1 = strToday.substring(6, strToday.length()) + g + a;
            } else if (FrmMain.DATE_FORMAT.equals("yyyy/MM/dd")) {
                s1 = strToday.substring(0, 4) + strToday.substring(5, 7) + strToday.substring(8, strToday.length());
            } else if (FrmMain.DATE_FORMAT.equals("dd.MM.yyyy")) {
                g = strToday.substring(0, 2);
                a = strToday.substring(3, 5);
                s1 = strToday.substring(6, strToday.length()) + a + g;
            } else if (FrmMain.DATE_FORMAT.equals("MM.dd.yyyy")) {
                g = strToday.substring(0, 2);
                a = strToday.substring(3, 5);
                s1 = strToday.substring(6, strToday.length()) + g + a;
            } else if (FrmMain.DATE_FORMAT.equals("yyyy.MM.dd")) {
                s1 = strToday.substring(0, 4) + strToday.substring(5, 7) + strToday.substring(8, strToday.length());
            }
        } catch (Exception ignored) {
        }
        return s1;
    }

    /**
     * Reverses getDateTimeSQL: input of exactly 17 characters is rebuilt in DATETIME_FORMAT. Here
     * g holds the year (0–3) and a the month (4–5), with the day at 6–7 and the time from 9 on, so
     * YYYYMMDD hh:mm:ss becomes DD-MM-YYYY hh:mm:ss for the first format. Null, any other length,
     * a format not listed or an exception give "".
     */
    public String setDateTime(String date_time) {
        String y = "";
        String a = "";
        String g = "";
        try {
            if (date_time != null) {
                if (date_time.length() == 17) {
                    if (FrmMain.DATETIME_FORMAT.equals("dd-MM-yyyy HH:mm:ss")) {
                        g = date_time.substring(0, 4);
                        a = date_time.substring(4, 6);
                        y = date_time.substring(6, 8) + "-" + a + "-" + g + " " + date_time.substring(9, date_time.length());
                    } else if (FrmMain.DATETIME_FORMAT.equals("MM-dd-yyyy HH:mm:ss")) {
                        g = date_time.substring(0, 4);
                        a = date_time.substring(4, 6);
                        y = a + "-" + date_time.substring(6, 8) + "-" + g + " " + date_time.substring(9, date_time.length());
                    } else if (FrmMain.DATETIME_FORMAT.equals("yyyy-MM-dd HH:mm:ss")) {
                        y = date_time.substring(0, 4) + "-" + date_time.substring(4, 6) + "-" + date_time.substring(6, 8) + " " + date_time.substring(9, date_time.length());
                    } else if (FrmMain.DATETIME_FORMAT.equals("dd MM yyyy HH:mm:ss")) {
                        g = date_time.substring(0, 4);
                        a = date_time.substring(4, 6);
                        y = date_time.substring(6, 8) + " " + a + " " + g + " " + date_time.substring(9, date_time.length());
                    } else if (FrmMain.DATETIME_FORMAT.equals("MM dd yyyy HH:mm:ss")) {
                        g = date_time.substring(0, 4);
                        a = date_time.substring(4, 6);
                        y = a + " " + date_time.substring(6, 8) + " " + g + " " + date_time.substring(9, date_time.length());
                    } else if (FrmMain.DATETIME_FORMAT.equals("yyyy MM dd HH:mm:ss")) {
                        y = date_time.substring(0, 4) + " " + date_time.substring(4, 6) + " " + date_time.substring(6, 8) + " " + date_time.substring(9, date_time.length());
                    } else if (FrmMain.DATETIME_FORMAT.equals("dd/MM/yyyy HH:mm:ss")) {
                        g = date_time.substring(0, 4);
                        a = date_time.substring(4, 6);
                        y = date_time.substring(6, 8) + "/" + a + "/" + g + " " + date_time.substring(9, date_time.length());
                    } else if (FrmMain.DATETIME_FORMAT.equals("MM/dd/yyyy HH:mm:ss")) {
                        g = date_time.substring(0, 4);
                        a = date_time.substring(4, 6);
                        y = a + "/" + date_time.substring(6, 8) + "/" + g + " " + date_time.substring(9, date_time.length());
                    } else if (FrmMain.DATETIME_FORMAT.equals("yyyy/MM/dd HH:mm:ss")) {
                        y = date_time.substring(0, 4) + "/" + date_time.substring(4, 6) + "/" + date_time.substring(6, 8) + " " + date_time.substring(9, date_time.length());
                    } else if (FrmMain.DATETIME_FORMAT.equals("dd.MM.yyyy HH:mm:ss")) {
                        g = date_time.substring(0, 4);
                        a = date_time.substring(4, 6);
                        y = date_time.substring(6, 8) + "." + a + "." + g + " " + date_time.substring(9, date_time.length());
                    } else if (FrmMain.DATETIME_FORMAT.equals("MM.dd.yyyy HH:mm:ss")) {
                        g = date_time.substring(0, 4);
                        a = date_time.substring(4, 6);
                        y = a + "." + date_time.substring(6, 8) + "." + g + " " + date_time.substring(9, date_time.length());
                    } else if (FrmMain.DATETIME_FORMAT.equals("yyyy.MM.dd HH:mm:ss")) {
                        y = date_time.substring(0, 4) + "." + date_time.substring(4, 6) + "." + date_time.substring(6, 8) + " " + date_time.substring(9, date_time.length());
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return y;
    }

    /**
     * Reverses getDateSQL: an 8-character yyyyMMdd value is laid out in DATE_FORMAT, so YYYYMMDD
     * becomes MM/DD/YYYY under "MM/dd/yyyy". Null, another length or a format not listed give "".
     */
    public String setDate(String strDate) {
        String y = "";
        String a = "";
        String g = "";
        try {
            if (strDate != null) {
                if (strDate.length() == 8) {
                    if (FrmMain.DATE_FORMAT.equals("dd-MM-yyyy")) {
                        g = strDate.substring(0, 4);
                        a = strDate.substring(4, 6);
                        y = strDate.substring(6, strDate.length()) + "-" + a + "-" + g;
                    } else if (FrmMain.DATE_FORMAT.equals("MM-dd-yyyy")) {
                        g = strDate.substring(0, 4);
                        a = strDate.substring(4, 6);
                        y = a + "-" + strDate.substring(6, strDate.length()) + "-" + g;
                    } else if (FrmMain.DATE_FORMAT.equals("yyyy-MM-dd")) {
                        y = strDate.substring(0, 4) + "-" + strDate.substring(4, 6) + "-" + strDate.substring(6, strDate.length());
                    } else if (FrmMain.DATE_FORMAT.equals("dd MM yyyy")) {
                        g = strDate.substring(0, 4);
                        a = strDate.substring(4, 6);
                        y = strDate.substring(6, strDate.length()) + " " + a + " " + g;
                    } else if (FrmMain.DATE_FORMAT.equals("MM dd yyyy")) {
                        g = strDate.substring(0, 4);
                        a = strDate.substring(4, 6);
                        y = a + " " + strDate.substring(6, strDate.length()) + " " + g;
                    } else if (FrmMain.DATE_FORMAT.equals("yyyy MM dd")) {
                        y = strDate.substring(0, 4) + " " + strDate.substring(4, 6) + " " + strDate.substring(6, strDate.length());
                    } else if (FrmMain.DATE_FORMAT.equals("dd/MM/yyyy")) {
                        g = strDate.substring(0, 4);
                        a = strDate.substring(4, 6);
                        y = strDate.substring(6, strDate.length()) + "/" + a + "/" + g;
                    } else if (FrmMain.DATE_FORMAT.equals("MM/dd/yyyy")) {
                        g = strDate.substring(0, 4);
                        a = strDate.substring(4, 6);
                        y = a + "/" + strDate.substring(6, strDate.length()) + "/" + g;
                    } else if (FrmMain.DATE_FORMAT.equals("yyyy/MM/dd")) {
                        y = strDate.substring(0, 4) + "/" + strDate.substring(4, 6) + "/" + strDate.substring(6, strDate.length());
                    } else if (FrmMain.DATE_FORMAT.equals("dd.MM.yyyy")) {
                        g = strDate.substring(0, 4);
                        a = strDate.substring(4, 6);
                        y = strDate.substring(6, strDate.length()) + "." + a + "." + g;
                    } else if (FrmMain.DATE_FORMAT.equals("MM.dd.yyyy")) {
                        g = strDate.substring(0, 4);
                        a = strDate.substring(4, 6);
                        y = a + "." + strDate.substring(6, strDate.length()) + "." + g;
                    } else if (FrmMain.DATE_FORMAT.equals("yyyy.MM.dd")) {
                        y = strDate.substring(0, 4) + "." + strDate.substring(4, 6) + "." + strDate.substring(6, strDate.length());
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return y;
    }

    /**
     * Turns a 10-character date in DATE_FORMAT into yyyyMMdd, the form getDateSQL writes and
     * getDateYearMonthStartEndDaySql compares against. Null or another length returns "". An
     * exception returns the input itself, as the unknown-format branch does.
     */
    public String setDateSQL(String strDate) {
        String y = "";
        String a = "";
        String g = "";
        try {
            if (strDate != null) {
                if (strDate.length() == 10) {
                    if (FrmMain.DATE_FORMAT.equals("dd-MM-yyyy")) {
                        g = strDate.substring(0, 2);
                        a = strDate.substring(3, 5);
                        y = strDate.substring(6, strDate.length()) + a + g;
                    } else if (FrmMain.DATE_FORMAT.equals("MM-dd-yyyy")) {
                        g = strDate.substring(0, 2);
                        a = strDate.substring(3, 5);
                        y = strDate.substring(6, strDate.length()) + g + a;
                    } else if (FrmMain.DATE_FORMAT.equals("yyyy-MM-dd")) {
                        y = strDate.substring(0, 4) + strDate.substring(5, 7) + strDate.substring(8, strDate.length());
                    } else if (FrmMain.DATE_FORMAT.equals("dd MM yyyy")) {
                        g = strDate.substring(0, 2);
                        a = strDate.substring(3, 5);
                        y = strDate.substring(6, strDate.length()) + a + g;
                    } else if (FrmMain.DATE_FORMAT.equals("MM dd yyyy")) {
                        g = strDate.substring(0, 2);
                        a = strDate.substring(3, 5);
                        y = strDate.substring(6, strDate.length()) + g + a;
                    } else if (FrmMain.DATE_FORMAT.equals("yyyy MM dd")) {
                        y = strDate.substring(0, 4) + strDate.substring(5, 7) + strDate.substring(8, strDate.length());
                    } else if (FrmMain.DATE_FORMAT.equals("dd/MM/yyyy")) {
                        g = strDate.substring(0, 2);
                        a = strDate.substring(3, 5);
                        y = strDate.substring(6, strDate.length()) + a + g;
                    } else if (FrmMain.DATE_FORMAT.equals("MM/dd/yyyy")) {
                        g = strDate.substring(0, 2);
                        a = strDate.substring(3, 5);
                        y = strDate.substring(6, strDate.length()) + g + a;
                    } else if (FrmMain.DATE_FORMAT.equals("yyyy/MM/dd")) {
                        y = strDate.substring(0, 4) + strDate.substring(5, 7) + strDate.substring(8, strDate.length());
                    } else if (FrmMain.DATE_FORMAT.equals("dd.MM.yyyy")) {
                        g = strDate.substring(0, 2);
                        a = strDate.substring(3, 5);
                        y = strDate.substring(6, strDate.length()) + a + g;
                    } else if (FrmMain.DATE_FORMAT.equals("MM.dd.yyyy")) {
                        g = strDate.substring(0, 2);
                        a = strDate.substring(3, 5);
                        y = strDate.substring(6, strDate.length()) + g + a;
                    } else if (FrmMain.DATE_FORMAT.equals("yyyy.MM.dd")) {
                        y = strDate.substring(0, 4) + strDate.substring(5, 7) + strDate.substring(8, strDate.length());
                    } else {
                        // unknown format: the input is returned unchanged
                        return strDate;
                    }
                }
            }
        } catch (Exception e) {
            return strDate;
        }
        return y;
    }

    /**
     * Current time in the device's own time format from android.text.format.DateFormat, which
     * follows the 12- or 24-hour setting. setTimeSQL and setTime look for "AM" or "PM" in this
     * text to decide the mode.
     */
    public String getTime(Context ctx) {
        Calendar c = Calendar.getInstance();
        java.text.DateFormat df = DateFormat.getTimeFormat(ctx);
        String formattedTime = df.format(c.getTime());
        return formattedTime;
    }

    /**
     * Turns a displayed time into "HH:mm". Twelve-hour mode is detected when "AM" or "PM" appears
     * after the first character of the device's current time text. The PM test also reads the
     * current time, not strDate, so the hour shift fits only when strDate is the present time, as
     * in BildirimKaydet. A one-digit hour is padded first, so "9:05 AM" gives "09:05"; text with
     * no hour before a ':' makes the caught exception return "".
     */
    public String setTimeSQL(String strDate, Context ctx) {
        String y = "";
        try {
            int index = getTime(ctx).indexOf("AM");
            int index2 = getTime(ctx).indexOf("PM");
            int hh = 0;
            if (strDate.indexOf(":") == 1) strDate = "0" + strDate;
            if (index > 0 || index2 > 0) {
                // 12 AM is hour 0 and 12 PM hour 12; another PM hour gets 12 added: 03 becomes 15.
                hh = Integer.parseInt(strDate.substring(0, 2)) % 12;
                if (index2 > 0) hh = hh + 12;
                String strhh;
                if (hh < 10) {
                    strhh = "0" + hh;
                } else strhh = String.valueOf(hh);

                y = strhh + ":" + strDate.substring(3, 5);
            } else y = strDate.substring(0, 2) + ":" + strDate.substring(3, 5);
        } catch (Exception e) {
            return y;
        }
        return y;
    }

    /**
     * Formats a stored time for display in the device's clock mode. With strDate null, strtime is
     * read as HH:mm. Otherwise hour, minute and second come from positions 11, 14 and 17 of a
     * 19-character date-time such as setDateTime returns. In 12-hour mode the hour is moved to
     * 1–12 and " AM" or " PM" is appended, so "15:07" gives "03:07 PM". Any exception returns "".
     */
    public String setTime(String strtime, String strDate, Context ctx) {
        String y = "";
        String hh = "";
        String hh2 = "";
        String mm = "00";
        String ss = "00";
        try {
            int index = getTime(ctx).indexOf("AM");
            int index2 = getTime(ctx).indexOf("PM");
            // Counting only digits and ':', "9:05 AM" is under five characters and gets a leading
            // "0", which puts the hour at 0–1. strtime is read here even when strDate is given, so
            // it must not be null.
            if (strtime.replace(" ", "").replace("AM", "").replace("PM", "").length() < 5)
                strtime = "0" + strtime;
            if (strDate == null) {
                hh = strtime.substring(0, 2);
                mm = strtime.substring(3, 5);
            } else {
                hh2 = strDate.substring(0, 11);
                hh = strDate.substring(11, 13);
                mm = strDate.substring(14, 16);
                ss = strDate.substring(17, 19);
            }
            if (index > 0 || index2 > 0) {

                String t = "AM";
                if (Integer.parseInt(hh) > 11) {
                    t = "PM";
                }
                // Hours 13–23 lose 12, so 15 becomes 3. Hour 12 becomes 0 and then 12 again (PM),
                // and hour 0 in the else branch also becomes 12 (AM).
                if (Integer.parseInt(hh) > 11) {
                    hh = String.valueOf(Integer.parseInt(hh) - 12);
                    if (hh.equals("00")) {
                        hh = "12";
                    }
                    if (hh.equals("0")) {
                        hh = "12";
                    }
                } else {
                    hh = String.valueOf(Integer.parseInt(hh));
                    if (hh.equals("00")) {
                        hh = "12";
                    }
                    if (hh.equals("0")) {
                        hh = "12";
                    }
                }
                // The hour was rebuilt by String.valueOf, which drops a leading zero, so values
                // below 10 get one back: 3 becomes "03".
                if (Integer.parseInt(hh) < 10) {
                    hh = String.valueOf(Integer.parseInt(hh));
                    hh = "0" + hh;
                } else {
                    hh = String.valueOf(hh);
                }

                if (strDate == null) {
                    y = hh + ":" + mm + " " + t;
                } else {
                    // The first 11 characters of strDate, the date and its trailing space, go in
                    // front of the rebuilt time, seconds included.
                    y = hh2 + hh + ":" + mm + ":" + ss + " " + t;
                }

            } else {
                if (strDate == null) {
                    y = hh + ":" + mm;
                } else {
                    y = hh2 + hh + ":" + mm + ":" + ss;
                }
            }
        } catch (Exception e) {
            return y;
        }
        return y;
    }

    /**
     * Parses strDate with DATE_FORMAT and adds toplanacakGun days through Calendar, which carries
     * over month and year ends: the last day of a month plus 1 is the first of the next. A
     * negative count subtracts. If parsing fails, the stack trace is printed and the Calendar
     * still holds the current moment, so the result counts from today.
     */
    public String getDatePlusDay(String strDate, int toplanacakGun) {
        String dateFormat = FrmMain.DATE_FORMAT;
        SimpleDateFormat df = new SimpleDateFormat(dateFormat, Locale.US);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(df.parse(strDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DATE, toplanacakGun);
        strDate = df.format(c.getTime());
        return strDate;
    }

    /**
     * Same as getDatePlusDay with the count negated: 3 moves the date three days back, and a
     * negative count moves it forward.
     */
    public String getDateNegatifDay(String strDate, int toplanacakGun) {
        String dateFormat = FrmMain.DATE_FORMAT;
        SimpleDateFormat df = new SimpleDateFormat(dateFormat, Locale.US);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(df.parse(strDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DATE, -toplanacakGun);
        strDate = df.format(c.getTime());
        return strDate;
    }

    /**
     * Builds a BETWEEN clause covering one month of the current year, where index is Calendar's
     * zero-based month (0 for January, 11 for December). The bounds are yyyyMMdd text, the form
     * setDateSQL and getDateSQL produce, so comparing them as text orders them by date. Index 1 in
     * a leap year gives " BETWEEN 'YYYY0201' AND 'YYYY0229'".
     */
    public String getDateYearMonthStartEndDaySql(int index) {
        String yil = null;
        String ay = null;
        String gun = "0";
        Calendar cal = Calendar.getInstance();
        yil = String.valueOf(cal.get(Calendar.YEAR));
        String Sql="";
        try {
            cal.set(Integer.parseInt(yil), index, 1);
            // getActualMaximum gives the month's length, 28 to 31. Adding length − 1 to the first
            // lands on the last day, whose two-digit number needs no padding.
            int day = cal.getActualMaximum(Calendar.DATE);
            cal.getTime().getDate();
            cal.add(Calendar.DATE,day-1);
            gun = String.valueOf(cal.getTime().getDate());

            // Indexes 0–8 become "01"–"09", and indexes 9–11 become "10"–"12".
            if (index < 9 & String.valueOf(index).length() == 1) {
                ay = String.valueOf(index + 1);
                ay = "0" + String.valueOf(ay);
            } else if (index >= 9) {
                ay = String.valueOf(index + 1);
            }
        } catch (Exception n) {
            n.printStackTrace();
        }
        // The text starts with " BETWEEN", so it is appended directly after a column name in a
        // WHERE condition; ay is the two-digit month from the branch above.
        Sql=" BETWEEN '"+String.valueOf(yil)+String.valueOf(ay)+"01"+"' AND '"+String.valueOf(yil)+String.valueOf(ay)+String.valueOf(gun)+"'";
        return  Sql;
    }

    /**
     * Parses and reformats UIDate with the same DATE_FORMAT, so accepted input comes back in
     * canonical form: a one-digit day gains its leading zero. SimpleDateFormat is lenient by
     * default, so an out-of-range day rolls over, and day 32 of a month becomes day 1 of the next.
     * UIDate must parse, since formatting needs a Date.
     */
    public String ConvertDate(String UIDate) {
        String dateFormat = FrmMain.DATE_FORMAT;
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
        Date myDate = null;
        try {
            myDate = sdf.parse(UIDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdf2 = new SimpleDateFormat(dateFormat, Locale.US);
        return sdf2.format(myDate);
    }

    /**
     * Hides the soft keyboard by handing InputMethodManager the window token of the focused view.
     * With nothing focused, a new View is created so the call can still be made; that view is not
     * attached to a window, so its token is null.
     */
    public static void HideKeyboard(AppCompatActivity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        if (v == null)
            v = new View(activity);
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Decodes an image file at reduced size near targetWidth by targetHeight. A bounds-only pass
     * reads the size without allocating pixels. The side that differs more from its target sets
     * the ratio; integer division truncates it and the power-of-two step rounds it down, so a
     * 4000-pixel height against a 700 target gives ratio 5 and sample size 4. Outer failures
     * return null.
     */
    public static Bitmap resizeBitmapImage(String filePath, int targetWidth, int targetHeight) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            double sampleSize = 0;
            Boolean scaleByHeight = Math.abs(options.outHeight - targetHeight) >= Math.abs(options.outWidth - targetWidth);
            // The sample size stays 0 unless twice the pixel count reaches 1638. BitmapFactory
            // treats 0 like 1, so smaller images decode at full size.
            if (options.outHeight * options.outWidth * 2 >= 1638) {
                sampleSize = scaleByHeight ? options.outHeight / targetHeight : options.outWidth / targetWidth;
                // An image smaller than its target gives ratio 0, whose logarithm is negative
                // infinity; 2 to that power is 0, which again means full size.
                sampleSize = (int) Math.pow(2d, Math.floor(Math.log(sampleSize) / Math.log(2d)));
            }
            options.inJustDecodeBounds = false;
            options.inTempStorage = new byte[128];
            // Each exception from decoding doubles the sample size, and the decode is retried at
            // lower resolution.
            while (true) {
                try {
                    options.inSampleSize = (int) sampleSize;
                    bitmap = BitmapFactory.decodeFile(filePath, options);
                    break;
                } catch (Exception ex) {
                    sampleSize = sampleSize * 2;
                }
            }
        } catch (Exception e) {

        }
        return bitmap;
    }

    /**
     * The first decode only fills outWidth and outHeight, which calculateInSampleSize reads. The
     * flag is then cleared so that the second decode on the same Options returns pixels.
     */
    public  Bitmap getScaledBitmap(String picturePath, int width, int height) {
        BitmapFactory.Options sizeOptions = new BitmapFactory.Options();
        sizeOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picturePath, sizeOptions);
        int inSampleSize = calculateInSampleSize(sizeOptions, width, height);

        sizeOptions.inJustDecodeBounds = false;
        sizeOptions.inSampleSize = inSampleSize;

        return BitmapFactory.decodeFile(picturePath, sizeOptions);
    }

    /**
     * Rounds each side's ratio to the nearest whole number and takes the smaller, so neither side
     * drops far below its request. 4000×3000 against 1000×1000 gives 4 and 3, hence 3. An image
     * already within the request keeps 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = Math.round((float) height / reqHeight);
            final int halfWidth = Math.round((float) width / reqWidth);
            // A side smaller than its request can round to 0, which BitmapFactory handles like 1.
            inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
        }
        return inSampleSize;
    }



    /**
     * Recomputes a customer's stored totals: sums BORC and ALACAK over the TBLCAHAR rows of
     * CariKod with ONAYNUM '1', then writes both sums and their difference into TBLCASABIT as
     * TOPLAM_BORC, TOPLAM_ALACAK and BAKIYE. EvrakSil, CekSenetSil and TahsilatSil call it after
     * removing TBLCAHAR rows, so the stored totals follow the deletion.
     */
    public static void MusteriBakiyeDegistir(String CariKod,ClsVeriTabani veriTabani) {
        Double BAKIYE = 0.0;
        Double BORC_TUTAR = 0.0;
        Double ALACAK_TUTAR = 0.0;
        // An aggregate query returns one row even when no rows match. Its NULL sums read as 0.0
        // through Android's SQLite cursor, so a customer with no ONAYNUM '1' rows is reset to
        // zero.
        String SQL = "SELECT SUM(BORC) AS BORC , SUM(ALACAK) AS ALACAK ,(SUM(BORC) - SUM(ALACAK)) AS YENI_BAKIYE FROM TBLCAHAR WHERE CARI_KOD = ? AND ONAYNUM='1'";
        String[] selectionArgsBakiye = new String[]{CariKod};
        Cursor cursor = veriTabani.getReadableDatabase().rawQuery(SQL, selectionArgsBakiye);
        while (cursor.moveToNext()) {
            BAKIYE = cursor.getDouble(cursor.getColumnIndex("YENI_BAKIYE"));
            BORC_TUTAR = cursor.getDouble(cursor.getColumnIndex("BORC"));
            ALACAK_TUTAR = cursor.getDouble(cursor.getColumnIndex("ALACAK"));

        }
        SQLiteDatabase sqLiteDatabase2;
        sqLiteDatabase2 = veriTabani.getWritableDatabase();
        ContentValues cv2 = new ContentValues();
        cv2.put("BAKIYE", BAKIYE);
        cv2.put("TOPLAM_BORC", BORC_TUTAR);
        cv2.put("TOPLAM_ALACAK", ALACAK_TUTAR);
        // The read above matches CARI_KOD exactly, while this update uses COLLATE NOCASE, so every
        // TBLCASABIT row whose code differs only in letter case receives the same totals.
        sqLiteDatabase2.update("TBLCASABIT", cv2, "CARI_KOD = ?" + "  COLLATE NOCASE", new String[]{CariKod});
    }


    /**
     * Returns 1 when eklenecek_tutar fits in the remaining room from MusteriKalanRiskLimiti.
     * Otherwise it returns the ONAY_TIPI stored for the customer in branch FrmMain.SUBE_KODU, or 0
     * if there is none; a null cari returns 0 without a query. With limit 1000, balance 700 and
     * DurumDuzenle 0, 300 remains: an amount of 250 gives 1, and 350 gives the stored ONAY_TIPI.
     */
    public static int MusteriRiskLimitKontrol(String cari, Double eklenecek_tutar,int DurumDuzenle,ClsVeriTabani veriTabani) {
        int onay_tipi = 0;
        if (cari != null) {

            String strSQL = "SELECT ONAY_TIPI FROM TBLCASABIT WHERE SUBE_KODU='"+FrmMain.SUBE_KODU+"'" +
                            " AND CARI_KOD = ? ";
            String[] selectionArgs = {cari};

            Cursor cursorCari = veriTabani.getReadableDatabase().rawQuery(strSQL, selectionArgs);
            while (cursorCari.moveToNext()) {
                onay_tipi = cursorCari.getInt(cursorCari.getColumnIndex("ONAY_TIPI"));
            }
            cursorCari.close();

            if (eklenecek_tutar <= MusteriKalanRiskLimiti(cari, eklenecek_tutar,DurumDuzenle,veriTabani)) {
                onay_tipi = 1;
            }


        }
        return onay_tipi;
    }

    /**
     * Remaining room under the customer's RISK_SINIRI: the limit minus the BORC − ALACAK balance
     * over all TBLCAHAR rows of the branch, whatever their ONAYNUM. DurumDuzenle 1 adds
     * eklenecek_tutar back, so limit 1000, balance 700 and amount 200 give 500 instead of 300. Any
     * other DurumDuzenle value returns 0, and a missing customer row leaves the limit at 0.
     */
    public static double MusteriKalanRiskLimiti(String cari, Double eklenecek_tutar,int DurumDuzenle,ClsVeriTabani veriTabani) {
        double BORC_limiti = 0;
        double BORC_toplami = 0;

        String strSQL = "SELECT (SUM(BORC) - SUM(ALACAK)) AS BAKIYE " +
                " FROM TBLCAHAR WHERE SUBE_KODU='"+FrmMain.SUBE_KODU+"'"+
                " AND CARI_KOD = ? ";
        String[] selectionArgs = {cari};

        Cursor cursorCari = veriTabani.getReadableDatabase().rawQuery(strSQL, selectionArgs);
        while (cursorCari.moveToNext()) {
            BORC_toplami = cursorCari.getDouble(cursorCari.getColumnIndex("BAKIYE"));
        }
        cursorCari.close();


        strSQL = "SELECT ODEME_TIPI,RISK_SINIRI FROM TBLCASABIT WHERE SUBE_KODU='"+FrmMain.SUBE_KODU+"'" +
                " AND CARI_KOD = ? ";
        String[] selectionArgs2 = {cari};
        cursorCari = veriTabani.getReadableDatabase().rawQuery(strSQL, selectionArgs2);
        while (cursorCari.moveToNext()) {
            BORC_limiti = cursorCari.getDouble(cursorCari.getColumnIndex("RISK_SINIRI"));
        }
        cursorCari.close();

        double  BurumYeni =0;
        if (DurumDuzenle==0){
            BurumYeni = BORC_limiti - BORC_toplami;
        }else if (DurumDuzenle==1){
            BurumYeni = BORC_limiti - ( BORC_toplami -eklenecek_tutar);
        }

        return BurumYeni;
    }

    /** Row count of a cursor that is read only for its count; the cursor is closed. */
    public static int KayitSayisi(Cursor cursor) {
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    /**
     * CARI_ISIM from the last matching TBLCASABIT row. A null code or no match gives "".
     */
    public static String MusteriGetir(String cariKod,ClsVeriTabani veriTabani) {
        String CariIsim = "";
        if (cariKod != null) {
            String TabloAdi = "TBLCASABIT";
            String[] SutunAdi = {
                    "CARI_ISIM"
            };

            String Sartlar = "CARI_KOD = ?";
            String[] SartlarinKarsiligi = {cariKod};

            Cursor cursor = veriTabani.getReadableDatabase().query(TabloAdi, SutunAdi, Sartlar, SartlarinKarsiligi, null, null, null);
            while (cursor.moveToNext()) {
                CariIsim = cursor.getString(cursor.getColumnIndex("CARI_ISIM"));
            }
        }
        return CariIsim;
    }

    /**
     * VADEBAZT of the TBLFATIRSIP row whose IDKEY is evrakID. It is "" when there is no row and
     * null when the column is NULL.
     */
    public static String EvrakVadeTarihiGetir(String evrakID,ClsVeriTabani veriTabani) {
        String VADETARIHI = "";
        String SQL = "SELECT VADEBAZT FROM TBLFATIRSIP WHERE IDKEY = ?";
        Cursor cursor = veriTabani.getReadableDatabase().rawQuery(SQL, new String[]{String.valueOf(evrakID)});
        while (cursor.moveToNext()) {
            VADETARIHI = cursor.getString(cursor.getColumnIndex("VADEBAZT"));
        }
        cursor.close();
        return VADETARIHI;
    }

    /**
     * Builds a three-line text from the TBLFATIRSIP row with this IDKEY. The lines hold its
     * FATIRS_NO, the customer code joined to the CARI_ISIM from TBLCASABIT, and the number of
     * TBLSTHAR rows sharing the IDKEY. Labels come from string resources through the view's
     * context, which is all v is used for. With no document row the result is "".
     */
    public static String EvrakKapatilmamisGet(String evrakID, View v,ClsVeriTabani veriTabani) {
        String Mesaj = "";
        String CariKod = "";
        String CariIsım = "";
        String FisNo ="";
        String strSQL23 = "SELECT FATIRS_NO,IDKEY,CARI_KODU FROM TBLFATIRSIP WHERE  IDKEY = ?";
        Cursor cursor1 = veriTabani.getReadableDatabase().rawQuery(strSQL23, new String[]{String.valueOf(evrakID)});
        while (cursor1.moveToNext()) {
            FisNo = cursor1.getString(cursor1.getColumnIndex("FATIRS_NO"));
            CariKod = cursor1.getString(cursor1.getColumnIndex("CARI_KODU"));
            String strSQL = "SELECT FISNO FROM TBLSTHAR WHERE IDKEY = ?";
            Cursor cursor = veriTabani.getReadableDatabase().rawQuery(strSQL, new String[]{String.valueOf(evrakID)});

            String TabloAdi = "TBLCASABIT";
            String Sartlar5 = "CARI_KOD = ?";
            String[] SartlarinKarsiligi5 = {CariKod};
            Cursor cursor5 = veriTabani.getReadableDatabase().query(TabloAdi, null, Sartlar5, SartlarinKarsiligi5, null, null, null);

            while (cursor5.moveToNext()) {
                CariIsım = cursor5.getString(cursor5.getColumnIndex("CARI_ISIM"));
            }
            cursor5.close();

            Mesaj = v.getContext().getString(R.string.numara)+" : " + FisNo + "\n";
            Mesaj += v.getContext().getString(R.string.musteri)+" : " + CariKod+"-"+CariIsım + "\n";
            Mesaj += v.getContext().getString(R.string.kalem_adeti)+" : " + cursor.getCount() + "\n";

        }
        cursor1.close();
        return Mesaj;
    }

    /**
     * Deletes everything keyed to the document's IDKEY from TBLSTHAR, TBLFATIRSIP, TBLCAHAR and
     * TBLVADELILER. It then recomputes the customer's totals and queues an "S" row in TBLSYNC with
     * TabloKayitID as TIP. The writable database is obtained anew for each table and closed after
     * its delete. The recompute runs after the TBLCAHAR delete, so the removed rows no longer
     * count.
     */
    public static void EvrakSil(String EvrakID,String Musteri ,ClsVeriTabani veriTabani,String TabloKayitID) {
        String TabloIsmi;
        SQLiteDatabase sqLiteDatabase2;
        String[] whereArgs2 = new String[]{String.valueOf(EvrakID)};
        TabloIsmi = "TBLSTHAR";
        sqLiteDatabase2 = veriTabani.getWritableDatabase();
        sqLiteDatabase2.delete(TabloIsmi, "IDKEY = ?", whereArgs2);
        sqLiteDatabase2.close();
        TabloIsmi = "TBLFATIRSIP";
        sqLiteDatabase2 = veriTabani.getWritableDatabase();
        sqLiteDatabase2.delete(TabloIsmi, "IDKEY = ?", whereArgs2);
        sqLiteDatabase2.close();

        TabloIsmi = "TBLCAHAR";
        sqLiteDatabase2 = veriTabani.getWritableDatabase();
        sqLiteDatabase2.delete(TabloIsmi, "IDKEY = ?", whereArgs2);
        sqLiteDatabase2.close();

        TabloIsmi = "TBLVADELILER";
        sqLiteDatabase2 = veriTabani.getWritableDatabase();
        sqLiteDatabase2.delete(TabloIsmi, "IDKEY = ?", whereArgs2);
        sqLiteDatabase2.close();

        MusteriBakiyeDegistir(Musteri,veriTabani);

        // OZEL_KOD is "" here, so TBLSYNC_SET first removes any pending "S" row for this IDKEY
        // with an empty OZEL_KOD.
        TBLSYNC_SET(EvrakID,"",TabloKayitID,
                "S",veriTabani,0);

    }

    /**
     * Same sequence as EvrakSil for TBLCAHAR, TBLCEKSENET and TBLVADELILER; the queued TBLSYNC row
     * gets an empty TIP.
     */
    public static void CekSenetSil(String EvrakID,String Musteri ,ClsVeriTabani veriTabani) {
        String TabloIsmi;
        SQLiteDatabase sqLiteDatabase2;
        String[] whereArgs2 = new String[]{String.valueOf(EvrakID)};

        TabloIsmi = "TBLCAHAR";
        sqLiteDatabase2 = veriTabani.getWritableDatabase();
        sqLiteDatabase2.delete(TabloIsmi, "IDKEY = ?", whereArgs2);
        sqLiteDatabase2.close();

        TabloIsmi = "TBLCEKSENET";
        sqLiteDatabase2 = veriTabani.getWritableDatabase();
        sqLiteDatabase2.delete(TabloIsmi, "IDKEY = ?", whereArgs2);
        sqLiteDatabase2.close();

        TabloIsmi = "TBLVADELILER";
        sqLiteDatabase2 = veriTabani.getWritableDatabase();
        sqLiteDatabase2.delete(TabloIsmi, "IDKEY = ?", whereArgs2);
        sqLiteDatabase2.close();

        MusteriBakiyeDegistir(Musteri,veriTabani);

        TBLSYNC_SET(EvrakID,"","",
                "S",veriTabani,0);
    }

    /**
     * Same sequence for TBLCAHAR and TBLKASAHAR, queued in TBLSYNC with TIP "KASA_GG".
     */
    public static void TahsilatSil(String EvrakID,String Musteri ,ClsVeriTabani veriTabani) {
        String TabloIsmi = null;
        SQLiteDatabase sqLiteDatabase2;
        String[] whereArgs2 = new String[]{String.valueOf(EvrakID)};
        TabloIsmi = "TBLCAHAR";
        sqLiteDatabase2 = veriTabani.getWritableDatabase();
        sqLiteDatabase2.delete(TabloIsmi, "IDKEY = ?", whereArgs2);
        sqLiteDatabase2.close();

        TabloIsmi = "TBLKASAHAR";
        sqLiteDatabase2 = veriTabani.getWritableDatabase();
        sqLiteDatabase2.delete(TabloIsmi, "IDKEY = ?", whereArgs2);
        sqLiteDatabase2.close();


        MusteriBakiyeDegistir(Musteri,veriTabani);

        TBLSYNC_SET(EvrakID,"","KASA_GG",
                "S",veriTabani,0);
    }

    /**
     * Only when etmtyp is 1, resets ONAYNUM to "0" on the document's TBLFATIRSIP and TBLSTHAR
     * rows; other values change nothing. TBLCAHAR rows are not touched, so MusteriBakiyeDegistir
     * still counts any that have ONAYNUM '1'.
     */
    public static void EvrakOnayKaldir(String evrakID,int etmtyp,ClsVeriTabani veriTabani){
        SQLiteDatabase database;
        if (etmtyp == 1) {
            database = veriTabani.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("ONAYNUM", "0");
            database.update("TBLFATIRSIP", values, "IDKEY = ?", new String[]{String.valueOf(evrakID)});

            database = veriTabani.getWritableDatabase();
            ContentValues values2 = new ContentValues();
            values2.put("ONAYNUM", "0");
            database.update("TBLSTHAR", values2, "IDKEY = ?", new String[]{String.valueOf(evrakID)});
        }
    }

    /**
     * Returns 0 only when the last TBLFATIRSIP row with this IDKEY has ONAYNUM "0". Any other
     * stored text, or no row at all (onaykodu stays ""), returns 1.
     */
    public static int EvrakOnayKodKontrol(String evrakID,ClsVeriTabani veriTabani){
        int yenisipid = 0;
        String onaykodu = "";
        Cursor cursor2 = veriTabani.getReadableDatabase().query("TBLFATIRSIP", null, "IDKEY = ?", new String[]{String.valueOf(evrakID)}, null, null, null);
        while (cursor2.moveToNext()) {
            onaykodu = cursor2.getString(cursor2.getColumnIndex("ONAYNUM"));
        }
        cursor2.close();
        if (!onaykodu.equals("0")) {
            yenisipid = 1;
        }
        return yenisipid;
    }

    /**
     * With etmtyp 0, deletes the document's TBLSTHAR and TBLFATIRSIP rows. Unlike EvrakSil, it
     * leaves TBLCAHAR and TBLVADELILER, recomputes no totals and queues nothing in TBLSYNC. Other
     * etmtyp values do nothing.
     */
    public static void EvrakTemizleOnaysiz(String evrakID,int etmtyp,ClsVeriTabani veriTabani){
        String TabloIsmi;
        SQLiteDatabase sqLiteDatabase2;
        if (etmtyp == 0) {
            TabloIsmi = "TBLSTHAR";
            sqLiteDatabase2 = veriTabani.getWritableDatabase();
            sqLiteDatabase2.delete(TabloIsmi, "IDKEY = ?", new String[]{String.valueOf(evrakID)});
            sqLiteDatabase2.close();
            TabloIsmi = "TBLFATIRSIP";
            sqLiteDatabase2 = veriTabani.getWritableDatabase();
            sqLiteDatabase2.delete(TabloIsmi, "IDKEY = ?", new String[]{String.valueOf(evrakID)});
            sqLiteDatabase2.close();
        }
    }

    /**
     * Stored BAKIYE of the customer as a double. A null cari, a missing row or a NULL value give
     * 0. The stored text is read as the number it holds.
     */
    public static double MusteriBakiyeGet (String cari,ClsVeriTabani veriTabani){
        double  yenibakiye = 0;

        if (cari !=null) {
            Cursor cursorCari = veriTabani.getReadableDatabase().query("TBLCASABIT", null, " CARI_KOD = ? ", new String[]{cari}, null, null, null);
            while (cursorCari.moveToNext()) {
                yenibakiye = cursorCari.getDouble(cursorCari.getColumnIndex("BAKIYE"));
            }
            cursorCari.close();
        }


        return yenibakiye;
    }

    /**
     * PLASIYER_KODU stored on the customer's TBLCASABIT row. It is "" for a null cari or a missing
     * row, and null when the column is NULL.
     */
    public static String PlasiyerKodCariBazGet (String cari,ClsVeriTabani veriTabani){
        String  PlasiyerKod="";

        if (cari !=null) {
            Cursor cursorMalzeme = veriTabani.getReadableDatabase().query("TBLCASABIT", null, "CARI_KOD= ? ", new String[]{cari}, null, null, null);
            while (cursorMalzeme.moveToNext()) {
                PlasiyerKod = cursorMalzeme.getString(cursorMalzeme.getColumnIndex("PLASIYER_KODU"));
             }
            cursorMalzeme.close();
        }

        return PlasiyerKod;
    }

    /**
     * PLASIYER_ACIKLAMA of the TBLCARIPLASIYER row with this code, or "" when none matches.
     * Android rejects a null bind value, so kod must not be null.
     */
    public static String PlasiyerAdGet (String kod,ClsVeriTabani veriTabani){
        String  PlasiyerAdi="";
        Cursor cursor = veriTabani.getReadableDatabase().query("TBLCARIPLASIYER", null, "PLASIYER_KODU= ? ", new String[]{kod}, null, null, null);
        while (cursor.moveToNext()) {
            PlasiyerAdi = cursor.getString(cursor.getColumnIndex("PLASIYER_ACIKLAMA"));
        }
        cursor.close();
        return PlasiyerAdi;
    }

    /**
     * Returns the text before the first '-', so "K01-ABC" gives "K01". No '-', or a '-' at index
     * 0, gives "".
     */
    public static String KasaKodKes(String  Kasa) {
        String  sonuc="";
        int KasaIndex=Kasa.indexOf("-");

        if ( KasaIndex>0) {
            String KasaKod=Kasa.substring(0,KasaIndex);
            sonuc=KasaKod;
        }
    return  sonuc;
    }

    /**
     * Counts the TBLKASA rows with DURUM '1' in branch FrmMain.SUBE_KODU, one per KASA_KOD through
     * the GROUP BY, that come before the first row whose code equals Kasa, in the order SQLite
     * returns them. With codes A, B and C, Kasa "B" gives 1, and a code that is not found gives
     * the full count, 3.
     */
    public static int KasaGetPosition (String Kasa,ClsVeriTabani veriTabani){
        int Position=0;
        boolean bulunduKstrSql = false;
        Cursor cursorKasa = veriTabani.getReadableDatabase().query("TBLKASA",  null, "DURUM ='1' AND SUBE_KODU='"+FrmMain.SUBE_KODU+"'", null, "KASA_KOD", null, null);
        // counts the rows before the first matching cash register
        while (cursorKasa.moveToNext()) {
            // Once the match is seen the flag stays true, so rows after it are not counted even
            // though their codes differ from Kasa.
            if ( !Kasa.equals(cursorKasa.getString(cursorKasa.getColumnIndex("KASA_KOD")))  & !bulunduKstrSql) {
                Position++;
            }else{
                bulunduKstrSql = true;
            }
        }
        cursorKasa.close();
       return Position;
    }

    /**
     * Writes BelgeNo as NUMARA for a TIP in TBLBELGENO. An existing row is updated and keeps its
     * SERI; otherwise a row with an empty SERI is inserted. insertOrThrow raises SQLException if
     * that insert fails.
     */
    public static void  BelgenoSeriKayıtSet (String BelgeNo, String Tip,ClsVeriTabani veriTabani){

        SQLiteDatabase sqLiteDatabase ;
        Cursor cursorBanka = veriTabani.getReadableDatabase().query("TBLBELGENO", null, "TIP = ?", new String[]{String.valueOf(Tip)}, null, null, null);
        if (cursorBanka.getCount()>0) {
            sqLiteDatabase = veriTabani.getWritableDatabase();
            ContentValues cv2 = new ContentValues();
            cv2.put("TIP",Tip);
            cv2.put("NUMARA", BelgeNo);
            sqLiteDatabase.update("TBLBELGENO", cv2, "TIP = ?", new String[]{String.valueOf(Tip)});
        }else{
            sqLiteDatabase = veriTabani.getWritableDatabase();
            ContentValues cv2 = new ContentValues();
            cv2.put("SERI","");
            cv2.put("TIP",Tip);
            cv2.put("NUMARA", BelgeNo);
            sqLiteDatabase.insertOrThrow("TBLBELGENO", null, cv2);
        }

    }

    /**
     * Derives the next 15-character document number for a TIP. The stored NUMARA loses its SERI
     * prefix when it is 15 long, is left-padded with zeros to 15, and has its trailing digit run
     * incremented at the same width; SERI then overwrites the leading characters. SERI "AB" with
     * NUMARA "AB0000000000123" gives "AB0000000000124", and no row at all gives "000000000000001".
     * Exceptions are swallowed, and YeniNumara is returned as it stood, "" if nothing was built.
     */
    public static String BelgenoUretSqliteGet(String Tip,ClsVeriTabani veriTabani){

        String seri="";
        String Numara="";
        String Mesaj="";
        String YeniNumara="";
        try {
            Cursor cursorBanka = veriTabani.getReadableDatabase().query("TBLBELGENO", null, "TIP = ?", new String[]{String.valueOf(Tip)}, null, null, null);
            while (cursorBanka.moveToNext()) {
                seri=cursorBanka.getString(cursorBanka.getColumnIndex("SERI"));
                Numara = cursorBanka.getString(cursorBanka.getColumnIndex("NUMARA"));
            }
            cursorBanka.close();

            // Only a full 15-character number is taken to carry the SERI in front; a shorter one
            // is used as it is.
            if ( Numara.length()==15) {
                Numara = Numara.substring(seri.length(), Numara.length());
            }

            String Sifirlar="";
            for ( int i=0;i<15-Numara.length();i++) {
                Sifirlar += "0";
            }
            Mesaj=Sifirlar+Numara;


            int NoktaIndex = 0;
            String SonSifirlar ="";
            String VirgullenmisSifirlar ="";
            String rStrZam= "";
            String rStr="";

            // Scans from the right. The first non-digit met ends the trailing digit run; later
            // non-digits only raise NoktaIndex and are otherwise ignored.
            for ( int i=1;i<Mesaj.length()+1;i++) {
                if (!Character.isDigit(Mesaj.charAt(Mesaj.length() - i))) {
                    NoktaIndex ++;
                    if (NoktaIndex==1){
                        int mStrTs=Mesaj.length()-i+1;
                        VirgullenmisSifirlar=Mesaj.substring(mStrTs,Mesaj.length()) ;
                        String SonBasamaklar= Mesaj.substring(0,mStrTs) ;

                        if (!VirgullenmisSifirlar.equals("")) {
                            // The run is parsed as an int and padded back to its old width, so
                            // "0099" becomes "0100". A run beyond int range throws and ends in the
                            // catch.
                            int YeniZam = Integer.parseInt(VirgullenmisSifirlar) + 1;

                            for (int e = 0; e < VirgullenmisSifirlar.length() - String.valueOf(YeniZam).length(); e++) {
                                rStrZam = rStrZam + "0";
                            }
                            YeniNumara = SonBasamaklar + rStrZam + YeniZam;

                            // When the new value needs one more digit than the run had, the run
                            // becomes 1 followed by zeros to keep 15 characters: a trailing "99"
                            // after 13 letters turns into "10".
                            if ( YeniNumara.length()>15){
                                int YeniNumara_4 = YeniZam + 1;
                                int YeniNumara_3 = YeniNumara_4 -YeniZam;

                                YeniNumara = SonBasamaklar + rStrZam + YeniNumara_3;
                                for (int g = 0; g < String.valueOf(YeniZam).length()-2; g++) {
                                    SonSifirlar = SonSifirlar + "0";
                                }

                                YeniNumara = SonBasamaklar + rStrZam +YeniNumara_3+ SonSifirlar;

                            }


                        } else{
                            YeniNumara=Mesaj;
                        }
                    }
                }else{
                    // Reached when the last 15 characters are all digits: the whole number is
                    // incremented and padded back to 15, so "000000000000123" gives
                    // "000000000000124".
                    if ( i==15 & NoktaIndex==0) {
                        int YeniNumara_2 = Integer.parseInt(Mesaj) + 1;

                        for (int w = 0; w <  15-String.valueOf(YeniNumara_2).length(); w++) {
                            rStr = rStr + "0";
                        }
                        YeniNumara = rStr + YeniNumara_2;

                        if ( YeniNumara.length()>15){
                            int YeniNumara_8 = YeniNumara_2 + 1;
                            int YeniNumara_9 = YeniNumara_8 -YeniNumara_2;
                            YeniNumara = rStr + YeniNumara_9;
                            for (int g = 0; g < String.valueOf(YeniNumara_2).length()-2; g++) {
                                SonSifirlar = SonSifirlar + "0";
                            }

                            YeniNumara = rStr +YeniNumara_9+ SonSifirlar;
                        }
                    }
                }
            }

            // The leading characters, zeros after the padding, are overwritten by the SERI, so the
            // series stays in front at the fixed width.
            YeniNumara=seri+YeniNumara.substring(seri.length(),YeniNumara.length());

        }catch (Exception hat){
        }



        return YeniNumara;
    }

    /**
     * Shapes a given BelgeNo the same way, without incrementing: spaces are removed, the text is
     * left-padded with zeros to 15, and the TIP's SERI is written over the first characters. "123"
     * with SERI "AB" gives "AB0000000000123". Input already 15 characters or longer gets no zeros.
     */
    public static String BelgenoUretEditTextGet(String BelgeNo, String Tip,ClsVeriTabani veriTabani){

        String seri="";
        String Mesaj=BelgeNo.replace(" ","");

            String Sifirlar="";
            for ( int i=0;i<15-Mesaj.length();i++) {
                Sifirlar += "0";
            }
            Mesaj=Sifirlar+Mesaj;

        Cursor cursorBanka = veriTabani.getReadableDatabase().query("TBLBELGENO", null, "TIP = ?", new String[]{String.valueOf(Tip)}, null, null, null);
            while (cursorBanka.moveToNext()) {
                seri = cursorBanka.getString(cursorBanka.getColumnIndex("SERI"));
            }
            cursorBanka.close();

        Mesaj=seri+Mesaj.substring(seri.length(),Mesaj.length());

        return Mesaj;
    }

    /**
     * Returns "" when AciklamaBilgisi equals the STOK_ADI of stock kod, otherwise AciklamaBilgisi
     * unchanged, so text that only repeats the stock name is dropped. With no stock row the name
     * stays "", so empty text comes back empty.
     */
    public static String EvrakStokKalemEkDegiskenGet (String kod,String AciklamaBilgisi,ClsVeriTabani veriTabani){
        String  MalzemeIsim="";
        Cursor cursorMalzeme = veriTabani.getReadableDatabase().query("TBLSTSABIT", null, "STOK_KODU = ? ", new String[]{kod}, null, null, null);
        while (cursorMalzeme.moveToNext()) {
            MalzemeIsim = cursorMalzeme.getString(cursorMalzeme.getColumnIndex("STOK_ADI"));
        }
        cursorMalzeme.close();
        if (AciklamaBilgisi.equals(MalzemeIsim)){
            AciklamaBilgisi="";
        }
        return AciklamaBilgisi;
    }

    /**
     * DateStart minus DateStop in milliseconds, both parsed with DATE_FORMAT through
     * convertToDate. The result is positive when the start is the later date, the reverse sign of
     * KalanGunHesapla. Both dates must parse.
     */
    public long DateSubtract(String DateStart, String DateStop) {
        long diff;

        Date dateStart = convertToDate(DateStart);
        Date dateStop = convertToDate(DateStop);
        diff = dateStart.getTime() - dateStop.getTime();
        return diff;
    }

    /**
     * Parses with a ParsePosition, so unreadable text gives null instead of a ParseException, and
     * text after a valid date is ignored.
     */
    public static Date convertToDate(String str) {
        SimpleDateFormat formatter = new SimpleDateFormat(FrmMain.DATE_FORMAT, Locale.US);
        ParsePosition pos = new ParsePosition(0);
        Date dt = formatter.parse(str, pos);
        return dt;
    }

    /**
     * Derives a net unit price as SQLite number text. ıskonto_tutar_1 and iskonto_orani are parsed
     * as they are, so they must already use '.' as the decimal point, and so are the nine discount
     * percentages, all in stored form; null or empty ones count as 0. Any failure shows a toast
     * and returns "0".
     */
    public static String NetFiyatOlustur(String ıskonto_tutar_1, String iskonto_carpan,
                                         String iskonto_orani, boolean iskonto_kdv_kontrol,
                                         String iskonto_1, String iskonto_2, String iskonto_3,
                                         String iskonto_4,String iskonto_5,String iskonto_6,
                                         String iskonto_7,String iskonto_8,
                                         String iskonto_9,Context context)
    {
        String NetFiyat = "0";

        try {


            double YStr1 = 0;
            double YStr2 = 0;
            double YStr3 = 0;
            double YStr4 = 0;
            double YStr5 = 0;
            double YStr6 = 0;
            double YStr7 = 0;
            double YStr8 = 0;
            double YStr9 = 0;

            YStr1 = iskonto_1 == null || iskonto_1.isEmpty() ? 0 : Double.parseDouble(iskonto_1);
            YStr2 = iskonto_2 == null || iskonto_2.isEmpty() ? 0 : Double.parseDouble(iskonto_2);
            YStr3 = iskonto_3 == null || iskonto_3.isEmpty() ? 0 : Double.parseDouble(iskonto_3);
            YStr4 = iskonto_4 == null || iskonto_4.isEmpty() ? 0 : Double.parseDouble(iskonto_4);
            YStr5 = iskonto_5 == null || iskonto_5.isEmpty() ? 0 : Double.parseDouble(iskonto_5);
            YStr6 = iskonto_6 == null || iskonto_6.isEmpty() ? 0 : Double.parseDouble(iskonto_6);
            YStr7 = iskonto_7 == null || iskonto_7.isEmpty() ? 0 : Double.parseDouble(iskonto_7);
            YStr8 = iskonto_8 == null || iskonto_8.isEmpty() ? 0 : Double.parseDouble(iskonto_8);
            YStr9 = iskonto_9 == null || iskonto_9.isEmpty() ? 0 : Double.parseDouble(iskonto_9);

            double Amount = 0.0;
            String PriceTriValue = "";
            int sonuc = 0;
            double TotalFactor;

            if ((ıskonto_tutar_1 == null) || (ıskonto_tutar_1.isEmpty())) {
                ıskonto_tutar_1 = "0";
            } else {
                ıskonto_tutar_1 = ıskonto_tutar_1;
            }

            if ((ıskonto_tutar_1 == null) || (ıskonto_tutar_1.isEmpty())) {
                ıskonto_tutar_1 = "0";
            } else {
                ıskonto_tutar_1 = ıskonto_tutar_1;
            }

            if ((iskonto_carpan == null) || (iskonto_carpan.isEmpty())) {
                iskonto_carpan = "1/1";
            } else {
                iskonto_carpan = iskonto_carpan;
            }
            if ((iskonto_orani == null) || (iskonto_orani.isEmpty())) {
                iskonto_orani = "0";
            } else {
                iskonto_orani = iskonto_orani;
            }
            // The divisor for iskonto_orani is built as text. An integer part of two or more
            // digits gives "1." followed by the rate without its '.', and one digit gives "1.0"
            // followed by it. So "18" gives 1.18, "8" gives 1.08, "8.5" gives 1.085 and "0" gives
            // 1.00, which equals 1 + rate/100 for rates under 100.
            String kma = "0";
            String kmb = "0";
            String comma = ".";
            int commaPosition = iskonto_orani.indexOf(".");
            if (commaPosition > 0) {
                kma = iskonto_orani.substring(0, commaPosition);
            } else {
                kma = iskonto_orani.substring(0, iskonto_orani.length());
            }
            if (kma.length() > 1) {
                kma = "1.";
            } else {
                kma = "1.0";
            }

            if (iskonto_kdv_kontrol == true) {
                // Divides the amount by that divisor before any discount, so 118 with rate "18"
                // gives about 100.
                Amount = Double.parseDouble(ıskonto_tutar_1) / Double.parseDouble(kma + iskonto_orani.replace(comma, ""));

                //İskonto1 varsa Uygula
                Amount = Amount - ((Amount * YStr1) / 100);
                //İskonto2 varsa Uygula
                Amount = Amount - ((Amount * YStr2) / 100);
                //İskonto3 varsa Uygula
                Amount = Amount - ((Amount * YStr3) / 100);
                //İskonto4 varsa Uygula
                Amount = Amount - ((Amount * YStr4) / 100);
                //İskonto5 varsa Uygula
                Amount = Amount - ((Amount * YStr5) / 100);
                //İskonto6 varsa Uygula
                Amount = Amount - ((Amount * YStr6) / 100);

                Amount = Amount - ((Amount * YStr7) / 100);

                Amount = Amount - ((Amount * YStr8) / 100);

                Amount = Amount - ((Amount * YStr9) / 100);



            } else if (iskonto_kdv_kontrol == false) {

                // Without the rate division, the nine discounts run on the amount as given. Each
                // applies to what the previous ones left, so 10 and 10 percent take 100 to 90 and
                // then 81, not 80.
                Amount = Double.parseDouble(ıskonto_tutar_1);
                //İskonto1 varsa Uygula
                Amount = Amount - ((Amount * YStr1) / 100);
                //İskonto2 varsa Uygula
                Amount = Amount - ((Amount * YStr2) / 100);
                //İskonto3 varsa Uygula
                Amount = Amount - ((Amount * YStr3) / 100);
                //İskonto4 varsa Uygula
                Amount = Amount - ((Amount * YStr4) / 100);
                //İskonto5 varsa Uygula
                Amount = Amount - ((Amount * YStr5) / 100);
                //İskonto6 varsa Uygula
                Amount = Amount - ((Amount * YStr6) / 100);
                //İskonto7 varsa Uygula
                Amount = Amount - ((Amount * YStr7) / 100);
                //İskonto8 varsa Uygula
                Amount = Amount - ((Amount * YStr8) / 100);
                //İskonto9 varsa Uygula
                Amount = Amount - ((Amount * YStr9) / 100);


            }

            // iskonto_carpan must hold "a/b". The amount is divided by a/b, that is multiplied by
            // b/a, so "1/1" leaves it and "2/1" halves it. Text without '/' makes substring throw,
            // which ends in the toast and "0".
            sonuc = iskonto_carpan.indexOf("/");
            kma = (iskonto_carpan.substring(0, sonuc));
            kmb = (iskonto_carpan.substring(sonuc + 1, iskonto_carpan.length()));
            TotalFactor = (Double.parseDouble(kma) / Double.parseDouble(kmb));
            // Double.toString gives text such as "81.0", with '.' as the decimal point, the SQLite
            // form. Values from 10^7 up come out in exponent form.
            PriceTriValue = String.valueOf(Amount / TotalFactor);

            NetFiyat = PriceTriValue;

        }catch (Exception eor){
            Toast.makeText(context, context.getString(R.string.hata_aciklamasi)+" 19:" + "\n" + " "+ eor.toString(), Toast.LENGTH_LONG).show();
        }

        return NetFiyat;

    }

    /**
     * Does only the rate division of NetFiyatOlustur, with the divisor built the same way from
     * iskonto_orani. With iskonto_kdv_kontrol true, "118" and rate "18" give about 100; otherwise
     * the amount is returned as parsed. Inputs use '.' as the decimal point, and a parse failure
     * shows a toast and returns "0".
     */
    public static String KdvHaricFiyatOlustur (String ıskonto_tutar_1, String iskonto_orani, boolean iskonto_kdv_kontrol,Context context)
    {
        String IskontolarıDuzenleFiyat = "0";

        try {


            double Amount = 0.0;

            if ((ıskonto_tutar_1 == null) || (ıskonto_tutar_1.isEmpty())) {
                ıskonto_tutar_1 = "0";
            } else {
                ıskonto_tutar_1 = ıskonto_tutar_1;
            }

            if ((ıskonto_tutar_1 == null) || (ıskonto_tutar_1.isEmpty())) {
                ıskonto_tutar_1 = "0";
            } else {
                ıskonto_tutar_1 = ıskonto_tutar_1;
            }

            if ((iskonto_orani == null) || (iskonto_orani.isEmpty())) {
                iskonto_orani = "0";
            } else {
                iskonto_orani = iskonto_orani;
            }
            String kma = "0";
            String comma = ".";
            int commaPosition = iskonto_orani.indexOf(".");
            if (commaPosition > 0) {
                kma = iskonto_orani.substring(0, commaPosition);
            } else {
                kma = iskonto_orani.substring(0, iskonto_orani.length());
            }
            if (kma.length() > 1) {
                kma = "1.";
            } else {
                kma = "1.0";
            }

            if (iskonto_kdv_kontrol == true) {
                Amount = Double.parseDouble(ıskonto_tutar_1) / Double.parseDouble(kma + iskonto_orani.replace(comma, ""));



            } else if (iskonto_kdv_kontrol == false) {

                Amount = Double.parseDouble(ıskonto_tutar_1);

            }

            IskontolarıDuzenleFiyat=String.valueOf(Amount);

        }catch (Exception eor){
            Toast.makeText(context, context.getString(R.string.hata_aciklamasi)+" 19:" + "\n" + " "+ eor.toString(), Toast.LENGTH_LONG).show();
        }

        return IskontolarıDuzenleFiyat;

    }

    /**
     * DEPO_ISMI of the TBLSTOKDEPO row with this code, or "" when none matches.
     */
    public static String DepoAdGet (String kod,ClsVeriTabani veriTabani){
        String  DepoAdi="";
        Cursor cursorMalzeme = veriTabani.getReadableDatabase().query("TBLSTOKDEPO", null, "DEPO_KODU= ? ", new String[]{kod}, null, null, null);
        while (cursorMalzeme.moveToNext()) {
            DepoAdi = cursorMalzeme.getString(cursorMalzeme.getColumnIndex("DEPO_ISMI"));
        }
        cursorMalzeme.close();
        return DepoAdi;
    }

    /**
     * kod holds two codes joined by '_'. "G" picks the part after the first '_' and "C" the part
     * before it, and the code is returned with its DEPO_ISMI as "code - name"; "D1_D2" with "G"
     * gives "D2 - " followed by the name of D2. Without a '_' past index 0, or with another gckod,
     * the code is "" and the lookup runs with "".
     */
    public static String DepoGirisCikisKodAdGet (String gckod,String kod,ClsVeriTabani veriTabani){
        String  KodNo="";
        String EditKod =kod;
        int DepoIndex=EditKod.indexOf("_");

        if ( DepoIndex>0){


            if ( gckod.equals("G")){
                KodNo = EditKod.substring(DepoIndex + 1, EditKod.length());
            }else if (gckod.equals("C")){
                KodNo = EditKod.substring(0, DepoIndex);
            }

        }
        return  KodNo +" - "+ DepoAdGet(KodNo,veriTabani);
    }

    /**
     * Picks the code the same way as DepoGirisCikisKodAdGet, without the name lookup; it gives ""
     * when no part is picked.
     */
    public static String DepoGirisCikisKodGet (String gckod,String kod,ClsVeriTabani veriTabani){
        String  KodNo="";
        String EditKod =kod;
        int DepoIndex=EditKod.indexOf("_");

        if ( DepoIndex>0){

            if ( gckod.equals("G")){
                KodNo = EditKod.substring(DepoIndex + 1, EditKod.length());
            }else if (gckod.equals("C")){
                KodNo = EditKod.substring(0, DepoIndex);
            }

        }
        return  KodNo;
    }


    /**
     * For one STOK_KODU and DEPO_KODU, sums STHAR_GCMIK over TBLSTHAR rows with STHAR_GCKOD 'G'
     * and subtracts the sum over rows with 'C'. The result is Double.toString text such as "12.5".
     * With no rows the NULL sums read as 0, giving "0.0".
     */
    public static String DepoMiktarSqliteGet(String StokKodu,String DepoKodu,ClsVeriTabani veriTabani){
        String strSafa_kod = "SELECT " +
                "SUM(( CASE WHEN STHAR_GCKOD='G' THEN STHAR_GCMIK ELSE 0 END)) AS 'GIRIS', " +
                "SUM(( CASE WHEN STHAR_GCKOD='C' THEN STHAR_GCMIK ELSE 0 END)) AS 'CIKIS' "+
                "FROM TBLSTHAR "+
                " WHERE STOK_KODU = ? AND DEPO_KODU= ? ";
        String[] selectionArgs_Safa = {StokKodu,DepoKodu};
        Cursor cursorSafa = veriTabani.getReadableDatabase().rawQuery(strSafa_kod, selectionArgs_Safa);

        double Bakiye=0.0;
        while (cursorSafa.moveToNext()) {
            Bakiye=cursorSafa.getDouble(cursorSafa.getColumnIndex("GIRIS")) - cursorSafa.getDouble(cursorSafa.getColumnIndex("CIKIS"));

        }
        cursorSafa.close();
        return String.valueOf(Bakiye);
    }

    /**
     * The same G-minus-C sum over every DEPO_KODU of the item. filtre is pasted into the SQL right
     * after "STOK_KODU = ? ", so it must start with a connector such as "AND ...". An empty filtre
     * gives the unfiltered sum.
     */
    public static String DepoRaporMiktarSqliteGet(String StokKodu,String filtre,ClsVeriTabani veriTabani){
        double Bakiye=0.0;
        Cursor cursorSafa;
        if (!filtre.isEmpty()) {
            String strSafa_kod = "SELECT " +
                    "SUM(( CASE WHEN STHAR_GCKOD='G' THEN STHAR_GCMIK ELSE 0 END)) AS 'GIRIS', " +
                    "SUM(( CASE WHEN STHAR_GCKOD='C' THEN STHAR_GCMIK ELSE 0 END)) AS 'CIKIS' " +
                    "FROM TBLSTHAR " +
                    " WHERE STOK_KODU = ? "+filtre;
            String[] selectionArgs_Safa = {StokKodu};
            cursorSafa = veriTabani.getReadableDatabase().rawQuery(strSafa_kod, selectionArgs_Safa);
            while (cursorSafa.moveToNext()) {
                Bakiye = cursorSafa.getDouble(cursorSafa.getColumnIndex("GIRIS")) - cursorSafa.getDouble(cursorSafa.getColumnIndex("CIKIS"));
            }
            cursorSafa.close();
        } else {
            String strSafa_kod = "SELECT " +
                    "SUM(( CASE WHEN STHAR_GCKOD='G' THEN STHAR_GCMIK ELSE 0 END)) AS 'GIRIS', " +
                    "SUM(( CASE WHEN STHAR_GCKOD='C' THEN STHAR_GCMIK ELSE 0 END)) AS 'CIKIS' " +
                    "FROM TBLSTHAR " +
                    " WHERE STOK_KODU = ?  ";
            String[] selectionArgs_Safa = {StokKodu};
            cursorSafa = veriTabani.getReadableDatabase().rawQuery(strSafa_kod, selectionArgs_Safa);
            while (cursorSafa.moveToNext()) {
                Bakiye = cursorSafa.getDouble(cursorSafa.getColumnIndex("GIRIS")) - cursorSafa.getDouble(cursorSafa.getColumnIndex("CIKIS"));
            }
            cursorSafa.close();
        }


        return String.valueOf(Bakiye);
    }

    /**
     * Returns false only when all of these hold: duzenleDurum is true, EklenenMiktar is positive,
     * the DEPO_KODU row in TBLSTOKDEPO has EKSI_BAKIYE_KONTROL 1, and the G-minus-C balance would
     * drop below zero after taking EklenenMiktar out. In every other case it returns true. With G
     * 10 and C 7, an amount of 3 reaches exactly 0 and passes, while 4 gives −1 and fails.
     */
    public static boolean DepoMiktarEksiKontrolu(String StokKodu, String DepoKodu, Double EklenenMiktar, ClsVeriTabani veriTabani,boolean duzenleDurum){
        boolean  OlumluDurum = true;

        if ( duzenleDurum==true) {
            if (EklenenMiktar > 0) {
                Cursor cursorDepo = veriTabani.getReadableDatabase().query("TBLSTOKDEPO", new String[]{"EKSI_BAKIYE_KONTROL"}, "DEPO_KODU = ?", new String[]{DepoKodu}, null, null, null);
                int Kontrol = 0;
                while (cursorDepo.moveToNext()) {
                    Kontrol = cursorDepo.getInt(cursorDepo.getColumnIndex("EKSI_BAKIYE_KONTROL"));
                }
                cursorDepo.close();

                if (Kontrol == 1) {

                    double GIRIS = 0.0;
                    double CIKIS = 0.0;

                    String strSafa_kod = String.format(Locale.US, "SELECT " +
                            "SUM(( CASE WHEN STHAR_GCKOD='G' THEN STHAR_GCMIK ELSE 0 END)) AS 'GIRIS', " +
                            "SUM(( CASE WHEN STHAR_GCKOD='C' THEN STHAR_GCMIK ELSE 0 END)) AS 'CIKIS' " +
                            "FROM TBLSTHAR " +
                            " WHERE STOK_KODU = ?  AND DEPO_KODU= ? ");
                    String[] selectionArgs_Safa = {StokKodu, DepoKodu};
                    Cursor cursorSafa = veriTabani.getReadableDatabase().rawQuery(strSafa_kod, selectionArgs_Safa);
                    while (cursorSafa.moveToNext()) {
                        GIRIS = cursorSafa.getDouble(cursorSafa.getColumnIndex("GIRIS"));
                        CIKIS = cursorSafa.getDouble(cursorSafa.getColumnIndex("CIKIS"));
                    }
                    cursorSafa.close();

                    if (GIRIS - (CIKIS + EklenenMiktar) < 0) {
                        OlumluDurum = false;
                    }

                }
            }
        }
        return OlumluDurum;
    }




    /**
     * Returns the DATA column, a file path, from the last row that the external-images MediaStore
     * query returns in the provider's default order. The activity manages the cursor's life
     * through managedQuery. With no images, moveToLast fails and getString throws, so at least one
     * image must exist.
     */
    @SuppressWarnings({ "deprecation"})
    public static String getOriginalImagePath(AppCompatActivity activity) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = activity.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToLast();
        return cursor.getString(column_index);
    }

    /**
     * Whole days from DateStart to DateStop, both in DATE_FORMAT, positive when DateStop is later;
     * this is the reverse sign of DateSubtract. TimeUnit.convert truncates toward zero, so 36
     * hours gives 1 and 23 hours gives 0. If either date fails to parse, the stack trace is
     * printed and 0 is returned.
     */
    public static long KalanGunHesapla(String DateStart, String DateStop) {
        long diffInDays = 0;
        String dateFormat = FrmMain.DATE_FORMAT;
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.US);
        try {
            Date dateStart = formatter.parse(DateStart);
            Date dateOfExpiryDate = formatter.parse(DateStop);
            long diff = dateOfExpiryDate.getTime() - dateStart.getTime();
            long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            diffInDays = days;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diffInDays;
    }
    /**
     * Loads one of twelve Roboto faces from the app's assets by number 1–12; 6 is
     * roboto_condensed_regular, the face the menu and tab helpers use. Any other number returns
     * null. Nothing is cached, so each call loads the asset again.
     */
    public static Typeface FontFammlySet (int FontNo,Context context) {
        Typeface face = null;
        switch (FontNo){
            case 1:
                face = Typeface.createFromAsset(context.getAssets(),
                        "fonts/roboto_bold.ttf");
                break;
            case 2:
                face = Typeface.createFromAsset(context.getAssets(),
                        "fonts/roboto_boldItalic.ttf");
                break;
            case 3:
                face = Typeface.createFromAsset(context.getAssets(),
                        "fonts/roboto_condensed_bold.ttf");
                break;
            case 4:
                face = Typeface.createFromAsset(context.getAssets(),
                        "fonts/roboto_condensed_boldItalic.ttf");
                break;
            case 5:
                face = Typeface.createFromAsset(context.getAssets(),
                        "fonts/roboto_condensed_italic.ttf");
                break;
            case 6:
                face = Typeface.createFromAsset(context.getAssets(),
                        "fonts/roboto_condensed_regular.ttf");
                break;
            case 7:
                face = Typeface.createFromAsset(context.getAssets(),
                        "fonts/roboto_italic.ttf");
                break;
            case 8:
                face = Typeface.createFromAsset(context.getAssets(),
                        "fonts/roboto_light_genel.ttf");
                break;
            case 9:
                face = Typeface.createFromAsset(context.getAssets(),
                        "fonts/roboto_lightItalic_genel.ttf");
                break;
            case 10:
                face = Typeface.createFromAsset(context.getAssets(),
                        "fonts/roboto_regular.ttf");
                break;
            case 11:
                face = Typeface.createFromAsset(context.getAssets(),
                        "fonts/roboto_thin.ttf");
                break;
            case 12:
                face = Typeface.createFromAsset(context.getAssets(),
                        "fonts/roboto_thinItalic.ttf");
                break;
        }
        return face;
    }

    /**
     * Number of TBLBILDIRIMLER rows with OKUNDU_BILGISI '0', the value BildirimKaydet stores for
     * each new row.
     */
    public static  int BildirimGetir(ClsVeriTabani veriTabani) {
        String sql2 = "SELECT OKUNDU_BILGISI FROM TBLBILDIRIMLER WHERE OKUNDU_BILGISI = '0' ";
        Cursor cursor2 = veriTabani.getReadableDatabase().rawQuery(sql2, null);
        return cursor2.getCount();
    }
    /**
     * Inserts one TBLBILDIRIMLER row with a new IDKEY from getIdkey, OKUNDU_BILGISI "0" so that
     * BildirimGetir counts it, and the moment of insertion in three forms. BildirimIdKey is stored
     * in the BASLIK column. insertOrThrow raises SQLException if the row cannot be stored.
     */
    public void  BildirimKaydet(String BildirimIdKey,String AciklamaBilgisi, String LinkAdresi,
                                int BildirimKategori,ClsVeriTabani veriTabani,Context context) {
        String IdKey = ClsTemelset.getIdkey();
        SQLiteDatabase sqLiteDatabase2 = veriTabani.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("IDKEY", IdKey);
        cv.put("BASLIK", BildirimIdKey);
        cv.put("KATEGORI", BildirimKategori);
        cv.put("ACIKLAMA", AciklamaBilgisi);
        cv.put("OKUNDU_BILGISI", "0");
        cv.put("LINK", LinkAdresi);
        // getDate gives today in DATE_FORMAT, and setDateSQL turns it into the yyyyMMdd form that
        // getDateYearMonthStartEndDaySql compares.
        cv.put("TARIH", setDateSQL(getDate().toString()));
        // SAAT is stored as 24-hour HH:mm whatever the device's clock mode, and KAYITTARIHI below
        // holds yyyyMMdd HH:mm:ss.
        cv.put("SAAT", setTimeSQL(getTime(context), context));
        cv.put("KAYITTARIHI", getDateTimeSQL());
        sqLiteDatabase2.insertOrThrow("TBLBILDIRIMLER", null, cv);
    }

    /**
     * Replaces the item's title with a SpannableString that carries a ClsTypefaceSpan built from
     * font 6 over the whole text. SPAN_INCLUSIVE_INCLUSIVE also covers text inserted at either
     * end.
     */
    private void applyFontToMenuItem(MenuItem mi,Context context) {
        Typeface font = ClsTemelset.FontFammlySet(6,context);
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new ClsTypefaceSpan("", font), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    /**
     * Applies that font to every top-level item of the NavigationView menu and to the items of
     * their sub-menus. Menus nested deeper than one level are not visited, and items added after
     * this call keep their font.
     */
    public void NavigationViewItemTypefaceSpan(NavigationView navigationView,Context context) {
        Menu m = navigationView.getMenu();
        for (int i=0;i<m.size();i++) {
            MenuItem mi = m.getItem(i);

            // items of a sub menu get the font too
            SubMenu subMenu = mi.getSubMenu();
            if (subMenu!=null && subMenu.size() >0 ) {
                for (int j=0; j <subMenu.size();j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyFontToMenuItem(subMenuItem,context);
                }
            }

            applyFontToMenuItem(mi,context);
        }
    }

    /**
     * Decodes an image file at a power-of-two reduction, halving only while both halves would stay
     * at 512 or above. 4000×3000 gives scale 4 (1000×750), and an image with a side under 1024
     * decodes at full size. A missing file returns null.
     */
    public static Bitmap decodeFile(File f) {
        try {
            // decode image size
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(f), null, option);
            // Find the correct scale value. It should be the power of 2.
            int width_tmp = option.outWidth, height_tmp = option.outHeight;
            int scale = 1;
            while (true) {
                if (width_tmp / 2 < 512 || height_tmp / 2 < 512) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }
            // decode with succeed scale
            BitmapFactory.Options option2 = new BitmapFactory.Options();
            option2.inSampleSize = scale;
            return BitmapFactory.decodeStream(new FileInputStream(f), null, option2);

        } catch (FileNotFoundException e) {
        }
        return null;
    }

    /**
     * Writes finalBitmap, scaled to a height_1 by height_1 square, as PNG to filename 250 ms later
     * on a Handler; the name is returned at once, before the file exists. new Handler() binds to
     * the calling thread's Looper, so the caller needs one, as the main thread has. finalBitmap
     * must stay usable until the write runs. PNG is lossless, so the quality argument 100 has no
     * effect.
     */
    public static String SaveImageFile(final Bitmap finalBitmap , final String filename,final int height_1){


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                try{
                    Bitmap newBi = null;
                    if (height_1!=0 ) {
                        newBi = Bitmap.createScaledBitmap(finalBitmap, height_1,height_1, false);
                    }

                    FileOutputStream out = new FileOutputStream(filename);
                    newBi.compress(Bitmap.CompressFormat.PNG, 100, out);

                }catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        },250);

        return filename;
    }


    /**
     * Sets font 6 on the TextViews inside each tab. It walks TabLayout's first child as the strip
     * of tab views and each of its children as a ViewGroup, checking only the direct children of a
     * tab. Tabs added after the call keep their font.
     */
    public void TabLayautTypeFace(TabLayout tabLayout,Context context) {

        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(ClsTemelset.FontFammlySet(6,context));
                }
            }
        }
    }

    /**
     * Builds an IDKEY from the getDateTime text, with spaces, ':', '-', '/' and '.' removed,
     * followed by an upper-case random UUID. The removals run before the UUID is appended, so the
     * UUID keeps its hyphens; "dd-MM-yyyy HH:mm:ss" yields 14 digits followed by 36 characters.
     * The digits follow DATETIME_FORMAT's field order, so these keys sort by time only under
     * year-first formats.
     */
    public static String getIdkey() {
        UUID uniqueKey = UUID.randomUUID();
        return ClsTemelset.getDateTime().replace(" ", "").
                replace(":", "").replace("-", "").
                replace("/", "").replace(".", "") + uniqueKey.toString().toUpperCase();

    }


    public static void TBLSYNC_SET(String guid_alan,String ek_alan_varsa,String islem_turu,
                                   String islem,ClsVeriTabani veriTabani,int SQLStringTipi) {
        // Queues one change: the pending row for the same IDKEY, code and operation goes first,
        // so saving a record twice leaves a single row for it.
        SQLiteDatabase db = veriTabani.getWritableDatabase();
        db.delete("TBLSYNC", "IDKEY = ? AND OZEL_KOD = ? AND ISLEM_KODU = ?",
                new String[]{guid_alan, ek_alan_varsa, islem});
        ContentValues values = new ContentValues();
        values.put("IDKEY", guid_alan);
        values.put("OZEL_KOD", ek_alan_varsa);
        values.put("TIP", islem_turu);
        values.put("ISLEM_KODU", islem);
        // TIP is not part of the delete's match, so a pending row with another TIP but the same
        // IDKEY, OZEL_KOD and ISLEM_KODU is replaced. insert reports a failure by returning -1
        // instead of throwing, unlike the insertOrThrow used in BildirimKaydet.
        db.insert("TBLSYNC", null, values);
    }


}
