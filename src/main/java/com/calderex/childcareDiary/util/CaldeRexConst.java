/*
 * Shared constants: string keys for the setting table, a password flag value, color ints, and
 * numbered request and menu codes. The keys and the flag are strings, like the setting values they
 * match.
 */
package com.calderex.childcareDiary.util;

public class CaldeRexConst {

	// 設定テーブル　キー
	public static final String AUTO_BAKUP_FLG = "auto_bakup_flg";
	/**
	 * Read by StorageUtil.getSaveDirPath: the value "1" makes it pick a storage mount itself, and
	 * any other value is used as the base directory path.
	 */
	public static final String DIR_SELECT = "dir_select";
	public static final String SETTING_TBL_KEY_PASSWORD = "password";
	public static final String SETTING_TBL_KEY_PASSWORD_USE = "password_use";

	/**
	 * Because this is a String, compare it with equals, since == may fail on equal text.
	 */
	public static final String CNST_PASSWORD_ON = "2";

	/**
	 * Colors are 0xAARRGGBB ints with alpha FF, so all are fully opaque. COLOR_LIST1 and
	 * COLOR_WHITE have the same value.
	 */
	public static final int COLOR_TODAY = 0xFFE9C8FF;
	public static final int COLOR_DISP_BACK = 0xFFF0F8FF;
	public static final int COLOR_LIST1 = 0xFFFFFFFF;
	public static final int COLOR_LIST2 = 0xFFB0E0E6;
	public static final int COLOR_WHITE = 0xFFFFFFFF;
	public static final int COLOR_BLUE = 0xFF0000FF;
	public static final int COLOR_BLACK = 0xFF000000;
	public static final int COLOR_RED = 0xFFFF0000;

	// リクエストコード
	public static final int REQUEST_PHOTO = 1;
	public static final int REQUEST_ANIME = 2;
	public static final int REQUEST_GALLERY = 3;
	public static final int REQUEST_CALENDAR = 4;
	public static final int REQUEST_DIARY_VIEW = 5;
	public static final int REQUEST_PHOT_VIEW = 6;
	public static final int REQUEST_TENKI = 7;
	public static final int REQUEST_PREFERENCE = 8;
	public static final int REQUEST_CHILD_ENTRY = 9;
	public static final int REQUEST_CALENDERY = 10;
	public static final int REQUEST_SEARCH = 11;
	public static final int REQUEST_SELECT_CHILD = 12;
	public static final int REQUEST_MOOD = 13;
	public static final int REQUEST_DIARY_ENTRY_VIEW = 14;
	public static final int REQUEST_ANIME_PHOTO_LIST = 15;
	public static final int REQUEST_ANIME_PHOT_EDIT = 16;
	public static final int REQUEST_PASSWORD_ENTRY = 17;
	public static final int REQUEST_PASSWORD_INPUT = 18;


	// メニューID
	public static final int MENU_ID1 = 1;
	public static final int MENU_ID2 = 2;
	public static final int MENU_ID3 = 3;
	public static final int MENU_ID4 = 4;
	public static final int MENU_ID5 = 5;
	public static final int MENU_ID6 = 6;
	public static final int MENU_ID7 = 7;
}
