/*
 * Converts date strings between the yyyyMMdd, yyyy/MM/dd and yyyyMMddHHmmss forms and several
 * display formats, turns a date into a weekday name from string resources, and saves, loads and
 * deletes bitmaps in the folder that StorageUtil.getSaveDirPath chooses from procMode and picMode.
 * Most methods are static. The instance methods are mostly thin wrappers over the same Calendar
 * and SimpleDateFormat steps. Every string parser builds its Calendar the same way. It reads fixed
 * character positions, subtracts one from the month, and calls Calendar.set.
 */
package com.calderex.childcareDiary.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.calderex.childcareDiary.R;
import com.calderex.childcareDiary.dbaccess.DatabaseHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

// 日付の変換処理など共通して使う処理
public class CommonUtil {

	// 色の設定
	public static final int COLOR_WHITE  = 0xFFFFFFFF;
	/**
	 * All colours are ARGB ints whose top byte is FF, so each one is fully opaque.
	 */
	public static final int COLOR_BLACK  = 0xFF000000;
	public static final int COLOR_RED  = 0xFFFF0000;
	public static final int COLOR_BLUE  = 0xFF0000FF;
	public static final int COLOR_TODAY  =  0xFFE9C8FF;
	public static final int COLOR_DISP_BACK  =  0xFFF0F8FF;
	public static final int COLOR_LIST1 = 0xFFFFFFFF;
	public static final int COLOR_LIST2 = 0xFFB0E0E6;

	/**
	 * The two-argument constructor sets these fields; the no-argument constructor leaves them
	 * null.
	 */
	DatabaseHelper helper;
	SQLiteDatabase db;

	// コンストラクタ
	public CommonUtil() {
	}

	// コンストラクタ
	public CommonUtil(DatabaseHelper helper, SQLiteDatabase db) {
		this.helper = helper;
		this.db = db;
	}

	// 日付文字列をカレンダークラスへ変換
	public static Calendar convStringToCal(String date) {

		Calendar cal = Calendar.getInstance();
		// Characters 0-3 give the year, 4-5 the month and 6-7 the day. The month is made
		// zero-based, so "03" becomes index 2. The time of day stays at the current time. A string
		// shorter than 8 characters throws StringIndexOutOfBoundsException, and non-digits throw
		// NumberFormatException.
		cal.set(Integer.valueOf(date.substring(0, 4)),    //年セット
				Integer.valueOf(date.substring(4, 6)) - 1,//月セット
						 Integer.valueOf(date.substring(6, 8)));//日セット
		return cal;
	}

	// カレンダークラスをyyyyMMdd形式の文字列に
	@SuppressLint("SimpleDateFormat")
	public static String dateCalToStrFormatYYYYMMDD(Calendar cal) {
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
        return sdf1.format(cal.getTime());
	}

    // yyyy/MM/dd→yyyyMMdd形式に変換
    @SuppressLint("SimpleDateFormat")
    public static String dateCalToStrFormatYYYYMMDD(String date) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
        Calendar cal = Calendar.getInstance();
        // The slashes sit at positions 4 and 7, so the year is read from 0-3, the month from 5-6
        // and the day from 8-9.
        cal.set(Integer.valueOf(date.substring(0,4)),                        //開始年セット
                Integer.valueOf(date.substring(5, 7)) - 1,    //開始月セット
                Integer.valueOf(date.substring(8, 10)));                            //開始日セット
        return sdf1.format(cal.getTime());
    }

	// カレンダークラスをyyyy/MM/dd形式の文字列に
	@SuppressLint("SimpleDateFormat")
	public static String dateCalToStrFormatYYYYMMDD2(Calendar cal) {
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
        return sdf1.format(cal.getTime());
	}

	// yyyyMMdd形式からyyyy/MM/dd形式に変換
	@SuppressLint("SimpleDateFormat")
	public static String dateStrToStrFormatYYYYMMDD(String date) {

		Calendar cal = Calendar.getInstance();
		cal.set(Integer.valueOf(date.substring(0, 4)),    //年セット
				Integer.valueOf(date.substring(4, 6)) - 1,//月セット
						 Integer.valueOf(date.substring(6, 8)));//日セット

		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
        return sdf1.format(cal.getTime());

	}


	// yyyyMMdd形式からyyyy形式に変換
	@SuppressLint("SimpleDateFormat")
	public static String dateStrToStrFormatYYYY(String date) {

		Calendar cal = Calendar.getInstance();
		// Month and day are still parsed even though only the year is printed, so a malformed
		// string throws here as well.
		cal.set(Integer.valueOf(date.substring(0, 4)),    //年セット
				Integer.valueOf(date.substring(4, 6)) - 1,//月セット
						 Integer.valueOf(date.substring(6, 8)));//日セット

		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy");
        return sdf1.format(cal.getTime());
	}

	// yyyyMMdd形式からMM/dd
	public String dateCalToStrFormatMMDD(String date) {

		Calendar cal = Calendar.getInstance();
		cal.set(Integer.valueOf(date.substring(0, 4)),    //年セット
				Integer.valueOf(date.substring(4, 6)) - 1,//月セット
						 Integer.valueOf(date.substring(6, 8)));//日セット

		// Delegates to the static Calendar overload once the string is parsed.
		return dateCalToStrFormatMMDD(cal);
	}

	// カレンダークラスをMM/dd形式の文字列に
	@SuppressLint("SimpleDateFormat")
	public static String dateCalToStrFormatMMDD(Calendar cal) {
		SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd");
        return sdf1.format(cal.getTime());
	}

	// カレンダークラスをMM月dd日形式の文字列に
	@SuppressLint("SimpleDateFormat")
	public static String dateCalToStrFormatMMDD2(Calendar cal) {
		SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日");
        return sdf1.format(cal.getTime());
	}

	// カレンダークラスをyyyy/MM形式の文字列に
	@SuppressLint("SimpleDateFormat")
	public static String dateCalToStrFormatYYYYMM(Calendar cal) {
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM");
        return sdf1.format(cal.getTime());
	}

	// yyyyMMdd形式からyyyy/MMに変換
	public static String dateCalToStrFormatYYYYMM2(String date) {

		Calendar cal = Calendar.getInstance();
		cal.set(Integer.valueOf(date.substring(0, 4)),    //年セット
				Integer.valueOf(date.substring(4, 6)) - 1,//月セット
						 Integer.valueOf(date.substring(6, 8)));//日セット

		return dateCalToStrFormatYYYYMM(cal);
	}

	// カレンダークラスをyyyyMMddHHmmss形式の文字列に
	@SuppressLint("SimpleDateFormat")
	public String dateFormatYYYYMMDDHHMMSS(Calendar cal) {
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf1.format(cal.getTime());
	}

	// yyyyMMddHHmmss形式からHH:mm形式の文字列に
	@SuppressLint("SimpleDateFormat")
	public String dateFormatHHMM(String date) {

		Calendar cal = Calendar.getInstance();
		// The six-argument set also fills hour, minute and second from characters 8-13. The
		// seconds are parsed but not shown in the HH:mm output.
		cal.set(Integer.valueOf(date.substring(0, 4)),    //年セット
				Integer.valueOf(date.substring(4, 6)) - 1,//月セット
						 Integer.valueOf(date.substring(6, 8)),//日セット
						 Integer.valueOf(date.substring(8, 10)),//HH
						 Integer.valueOf(date.substring(10, 12)),//mm
						 Integer.valueOf(date.substring(12, 14)));//ss

		SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
        return sdf1.format(cal.getTime());
	}

	// カレンダークラスをHHmmssの文字列に
	@SuppressLint("SimpleDateFormat")
	public String dateFormatHHMMSS2(Calendar cal) {
		SimpleDateFormat sdf1 = new SimpleDateFormat("HHmmss");
        return sdf1.format(cal.getTime());
	}

	// 日付差を取得
	public long dateDiff(Calendar fromDate, Calendar toDate) {
	    // Integer division truncates partial days, so the time-of-day parts of both Calendars
	    // affect the result. Adding 1 counts both ends. The same instant gives 0 + 1 = 1, and
	    // exactly one day later gives 2.
	    long dayCount =
	        (toDate.getTimeInMillis() - fromDate.getTimeInMillis()) // ミリ秒で差をとる
	            / (1000 * 60 * 60 * 24); // 一日分のミリ秒で割る
	    return dayCount + 1;
	}

	// 曜日取得
	public static String getWeek(Context context, String date) {

		Calendar calendar = Calendar.getInstance();
		calendar.set(Integer.valueOf(date.substring(0, 4)),    //年セット
					 Integer.valueOf(date.substring(4, 6)) - 1,//月セット
					 Integer.valueOf(date.substring(6, 8)));//日セット

		return getWeek(context, calendar);

	}

	// 曜日取得
	public static String getWeek(Context context, Calendar calendar) {
	    // DAY_OF_WEEK is always between SUNDAY and SATURDAY, so one of the seven cases replaces
	    // this empty default.
	    String week="";

	    switch(calendar.get(Calendar.DAY_OF_WEEK)) {
	    case Calendar.SUNDAY:
	        week = context.getString(R.string.sunday);
	        break;
	    case Calendar.MONDAY:
	        week = context.getString(R.string.monday);
	        break;
	    case Calendar.TUESDAY:
	        week = context.getString(R.string.tuesday);
	        break;
	    case Calendar.WEDNESDAY:
	        week = context.getString(R.string.wednesday);
	        break;
	    case Calendar.THURSDAY:
	        week = context.getString(R.string.thursday);
	        break;
	    case Calendar.FRIDAY:
	        week = context.getString(R.string.friday);
	        break;
	    case Calendar.SATURDAY:
	        week = context.getString(R.string.saturday);
	        break;
	    }

	    return week;
	}


	// 時刻のフォーマット
    public String formatTime(int timeH, int timeM) {
    	// %02d pads each part to two digits, so 9 and 5 become "09:05".
    	return String.format("%02d", timeH)  + ":" + String.format("%02d", timeM);
    }

	// アラートのダイアログ表示
	public static void msgError(Context context, String title, String msg) {

		AlertDialog.Builder ad = new AlertDialog.Builder(context);
		ad.setTitle(title);
		ad.setMessage(msg);
		// The listener does nothing; AlertDialog dismisses itself when its button is pressed.
		ad.setPositiveButton("ＯＫ",
				new DialogInterface.OnClickListener() {
					  @Override
					  public void onClick(DialogInterface dialog, int which) {
					  }
				});
		ad.show();
	}

    // ビットマップをSDカードに保存
	public static void saveBitmap(Context context, Bitmap bitmap, String fileName, String procMode, String picMode)
    												throws IOException {

    	// The check below tests the joined path. It is empty only when both the directory and the
    	// file name are empty.
    	String pathPicName =
    			StorageUtil.getSaveDirPath(context, procMode, picMode)  //保存先ディレクトリ
    			+ fileName;

    	if(!"".equals(pathPicName)) {
            FileOutputStream fosPic = new FileOutputStream(pathPicName);
            // The PNG format is lossless and ignores the quality argument of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fosPic);
            fosPic.close();

        }
    }

	// ビットマップをSDカードから取得
	public static Bitmap setPicData(Context context, ImageView imageView, String filename, String procMode, String picMode) {

    	Bitmap bitmap = null;

		// A null or empty name skips all file access and returns null.
		if(filename != null &&
				!"".equals(filename)) {

        	String pathPicName =
					StorageUtil.getSaveDirPath(context, procMode, picMode)  //保存先ディレクトリ
        			+ filename;

			if(!"".equals(pathPicName)) {

	            File file = new File(pathPicName);

	        	if(file.exists()) {
					// The path is given a file scheme so that convertUriToBitmap can open it
					// through the ContentResolver.
					File someFile = new File("file://"+ pathPicName);
					Uri imageUri = Uri.parse(someFile.toString());
					bitmap = convertUriToBitmap(context, imageUri);

		            // imageView may be null; the decoded bitmap is returned either way. The result
		            // is null when the file is missing or cannot be decoded.
		            if(imageView != null) {
		            	setImageView( imageView,  bitmap) ;
		            }

	        	}
			}
		}

		return bitmap;
	}

	//ImageView imagerView に指定したbitmap を張り付け
	public static void setImageView(ImageView imageView, Bitmap bitmap) {

		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		// The padding is in pixels on all four sides.
		imageView.setPadding(8,8,8,8);
		imageView.setImageBitmap(bitmap);

	}

	// ImageView表示用にBitmapを読み込む
	// 画素数が約100万を超える場合は縮小して読み込む
	public static Bitmap convertUriToBitmap(Context context, Uri imageUri) {

		Bitmap bitmap = null;
		ContentResolver resolver = context.getContentResolver();

		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only reads the image size: decodeStream returns null and fills outWidth
		// and outHeight.
		options.inJustDecodeBounds = true;

		try {

			InputStream is = resolver.openInputStream(imageUri);
			bitmap = BitmapFactory.decodeStream(is, null, options);

				int sample_size = 1;
			    // The area is measured in units of 1024*1024 pixels. For 4000x3000 = 12,000,000
			    // pixels, the area is about 11.44; its square root is 3.38, plus 1 gives 4.38, and
			    // the cast gives 4. BitmapFactory rounds inSampleSize down to a power of two, so
			    // the image decodes at about 1000x750.
			    if (options.outWidth * options.outHeight > 1024*1024){
			       final double out_area = options.outWidth * options.outHeight / 1024. / 1024.;
			       sample_size = (int) (Math.sqrt(out_area) + 1.0);
			    }

			is.close();

			options.inJustDecodeBounds = false;
			options.inSampleSize = sample_size;
			is = resolver.openInputStream(imageUri);
			bitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();

		}catch(IOException e) {
			e.printStackTrace();
		}

		return bitmap;

	}

	// SDカードから写真ファイルを削除
	public static void deletePicData(Context context, String filename, String procMode, String picMode) {

		// The result of File.delete is ignored, so a file that could not be removed goes
		// unreported.
		String pathPicName =
				StorageUtil.getSaveDirPath(context, procMode, picMode)  //保存先ディレクトリ
				+ filename;

		if(!"".equals(pathPicName)) {

			File file = new File(pathPicName);

			if(file.exists()) {
				// ファイル削除
				file.delete();

			}
		}
	}

}
