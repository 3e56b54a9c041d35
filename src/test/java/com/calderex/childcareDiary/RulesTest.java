/*
 * Checks, under Robolectric, the rules that DatabaseHelper, CommonUtil and StorageUtil keep for
 * settings, diaries, dates and save folders. Each test seeds rows through the AppDriver helpers
 * child and diary, then reads them back with DatabaseHelper's static queries against the shared db
 * field. Deletes go through a DatabaseHelper instance instead.
 */
package com.calderex.childcareDiary;

import static com.calderex.childcareDiary.AppDriver.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.calderex.childcareDiary.bean.ItemBean;
import com.calderex.childcareDiary.dbaccess.DatabaseHelper;
import com.calderex.childcareDiary.util.CommonUtil;
import com.calderex.childcareDiary.util.StorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The rules the jobs rest on: settings and diaries in the database, dates, and the storage folder. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * JUnit makes a new instance for each test method, so both fields are fetched again for every
	 * test.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private final SQLiteDatabase db = db();

	@Test
	public void settingsStartWithTheirDefaultsAndKeepOneValuePerKey() {
		assertEquals("5", DatabaseHelper.getSettingTblData(db, "pic_play_speed"));
		assertEquals("0", DatabaseHelper.getSettingTblData(db, "set_background"));
		assertEquals("0", DatabaseHelper.getSettingTblData(db, "auto_bakup_flg"));
		assertEquals("an empty value reads as 1", "1", DatabaseHelper.getSettingTblData(db, "password"));
		assertEquals("a missing key reads as 1", "1", DatabaseHelper.getSettingTblData(db, "vup_flg"));
		// Writing the key twice and then counting its rows shows that an update overwrites the
		// value rather than adding a second row.
		DatabaseHelper.updateSettingTblData(db, "pic_play_speed", "3");
		DatabaseHelper.updateSettingTblData(db, "pic_play_speed", "10");
		assertEquals("10", DatabaseHelper.getSettingTblData(db, "pic_play_speed"));
		assertEquals(1, android.database.DatabaseUtils.queryNumEntries(db, "setting_tbl", "set_key = ?",
				new String[] { "pic_play_speed" }));
	}

	@Test
	public void eachChildKeepsOneDiaryADayAndDeletesGoByDateOrByChild() {
		child("1", "たろう");
		child("2", "はなこ");
		// Child 1 gets two diaries on the same day; the later title must be the one read back.
		diary("1", "20261201", "古い", "", null);
		ItemBean latest = diary("1", "20261201", "新しい", "", null);
		diary("1", "20261202", "次の日", "", null);
		diary("2", "20261201", "妹", "", null);
		assertEquals("新しい", DatabaseHelper.getDayDiaryData(db, latest).getDiary_title());
		// "0" counts every child: 2 days for child 1 plus 1 for child 2 gives 3, because the
		// duplicate day collapsed into one row.
		assertEquals(3, DatabaseHelper.countDiaryData(db, "0"));
		assertEquals(2, DatabaseHelper.countDiaryData(db, "1"));

		DatabaseHelper helper = new DatabaseHelper(app);
		// A bean with a date deletes only that day, so child 1 drops from 2 diaries to 1.
		helper.deleteDiaryData(db, latest);
		assertNull(DatabaseHelper.getDayDiaryData(db, latest));
		assertEquals(1, DatabaseHelper.countDiaryData(db, "1"));
		// A bean holding only the child number deletes all of that child's diaries and leaves
		// child 2's.
		ItemBean wholeChild = new ItemBean();
		wholeChild.setChild_no("1");
		helper.deleteDiaryData(db, wholeChild);
		assertEquals(0, DatabaseHelper.countDiaryData(db, "1"));
		assertEquals(1, DatabaseHelper.countDiaryData(db, "2"));
	}

	@Test
	public void searchMatchesTitleOrTextFiltersByChildAndNameAndListsNewestFirst() {
		child("1", "たろう");
		child("2", "はなこ");
		diary("1", "20261201", "公園", "", null);
		diary("1", "20261203", "雨", "公園に行けず", null);
		diary("2", "20261202", "公園", "", null);
		diary("2", "20261204", "買い物", "", null);
		// The keyword matches titles (1201, 1202) or text (1203), drops 1204, and the results come
		// newest first.
		assertEquals(List.of("20261203", "20261202", "20261201"), dates(DatabaseHelper.getDiarySerchData(db, "0", "", "公園")));
		assertEquals(List.of("20261203", "20261201"), dates(DatabaseHelper.getDiarySerchData(db, "1", "", "公園")));
		// The name filter narrows to child 2 even though "0" asks for all children.
		assertEquals(List.of("20261202"), dates(DatabaseHelper.getDiarySerchData(db, "0", "はなこ", "公園")));
		// "全員" filters like an empty name, so all 3 matches return.
		assertEquals(3, DatabaseHelper.getDiarySerchData(db, "0", "全員", "公園").size());
		// An empty keyword returns both of child 2's diaries; index 1 is the older, 20261202.
		assertEquals("はなこ", DatabaseHelper.getDiarySerchData(db, "2", "", "").get(1).getChild_name());
	}

	@Test
	public void growthPhotosSkipDaysWithoutOneAndComeOldestFirst() {
		// Only child 1's days with a real file name count: the null and the text "null" are both
		// skipped, and child 2's photo is left out.
		diary("1", "20261205", "", "", "b.jpg");
		diary("1", "20261201", "", "", "a.jpg");
		diary("1", "20261203", "", "", null);
		diary("1", "20261204", "", "", "null");
		diary("2", "20261202", "", "", "c.jpg");
		assertEquals(List.of("20261201", "20261205"), dates(DatabaseHelper.getAnimePoto(db, "1")));
	}

	/**
	 * Keeps the query's order, so list equality also checks the sort.
	 */
	private static List<String> dates(List<ItemBean> items) {
		List<String> dates = new ArrayList<>();
		for (ItemBean item : items) {
			dates.add(item.getDiary_date());
		}
		return dates;
	}

	@Test
	public void datesConvertBetweenTheirFormsAndGiveTheirWeekday() {
		// Leap day; Calendar months start at zero.
		Calendar day = CommonUtil.convStringToCal("20240229");
		assertEquals(2024, day.get(Calendar.YEAR));
		assertEquals(Calendar.FEBRUARY, day.get(Calendar.MONTH));
		assertEquals(29, day.get(Calendar.DATE));
		assertEquals("20240229", CommonUtil.dateCalToStrFormatYYYYMMDD(day));
		assertEquals("2024/02/29", CommonUtil.dateCalToStrFormatYYYYMMDD2(day));
		assertEquals("20240229", CommonUtil.dateCalToStrFormatYYYYMMDD("2024/02/29"));
		assertEquals("2024/02/29", CommonUtil.dateStrToStrFormatYYYYMMDD("20240229"));
		assertEquals("2024/02", CommonUtil.dateCalToStrFormatYYYYMM2("20240229"));
		assertEquals("2024", CommonUtil.dateStrToStrFormatYYYY("20240229"));
		// 20261115 is a Sunday, and adding 0 to 6 stays inside November, giving a full
		// Sunday-to-Saturday week.
		String[] week = { "日", "月", "火", "水", "木", "金", "土" };
		for (int i = 0; i < 7; i++) {
			assertEquals(week[i], CommonUtil.getWeek(app, String.valueOf(20261115 + i)));
		}
	}

	@Test
	public void photosAndBackupGoToTheAutomaticFolderOrUnderTheChosenOne() {
		File automatic = new File(phoneStorage(), app.getPackageName());
		// Empty arguments give the package folder itself, while ("1","1") and ("1","2") add .Snap
		// and .Anime.
		assertEquals(automatic + "/", StorageUtil.getSaveDirPath(app, "", ""));
		assertEquals(automatic + "/.Snap/", StorageUtil.getSaveDirPath(app, "1", "1"));
		assertEquals(automatic + "/.Anime/", StorageUtil.getSaveDirPath(app, "1", "2"));
		// Building the path also creates the folder.
		assertTrue(new File(automatic, ".Anime").isDirectory());

		File chosen = new File(Environment.getExternalStorageDirectory(), "mine");
		// mkdir returns true only for a new folder, so this proves the folder didn't exist before.
		assertTrue(chosen.mkdir());
		// Once dir_select is stored with its trailing slash, paths nest the package folder under
		// the chosen one.
		DatabaseHelper.updateSettingTblData(db, "dir_select", chosen + "/");
		File under = new File(chosen, app.getPackageName());
		assertEquals(under + "/.Snap/", StorageUtil.getSaveDirPath(app, "1", "1"));
		assertTrue(new File(under, ".Snap").isDirectory());
	}
}
