/*
 * Drives the diary-of-the-day screen under Robolectric. Each test taps its views, follows the
 * screen each tap starts, hands that screen's result back with back, then checks both the widgets
 * and the row the database helper returns. saved, image and shoot wrap the recurring row read,
 * picture comparison and camera round trip. Every test opens the diary through startWithChild, and
 * the tests read that first child's rows as child "1". TODAY is taken from the clock once, so the
 * date checks assume a run does not cross midnight.
 */
package com.calderex.childcareDiary;

import static com.calderex.childcareDiary.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import com.calderex.childcareDiary.activity.*;
import com.calderex.childcareDiary.bean.ItemBean;
import com.calderex.childcareDiary.dbaccess.DatabaseHelper;
import com.calderex.childcareDiary.util.CaldeRexConst;
import com.calderex.childcareDiary.util.CommonUtil;
import com.calderex.childcareDiary.util.StorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

/** J5 the diary of the day, with J6 its text editor and J7 the weather and mood pickers. */
@RunWith(RobolectricTestRunner.class)
public class DiaryEntryTest {

	/**
	 * Built with the app's own formatter, so it matches stored diary_date keys and SELECT_DATE
	 * extras; the calendar check takes substring(0, 6) as year and month, which relies on this
	 * eight-digit shape.
	 */
	private static final String TODAY = CommonUtil.dateCalToStrFormatYYYYMMDD(Calendar.getInstance());

	/**
	 * Only child number and date are set on the key bean; the delete test treats a null result as
	 * "no row for that day".
	 */
	private static ItemBean saved(String childNo, String date) {
		ItemBean day = new ItemBean();
		day.setChild_no(childNo);
		day.setDiary_date(date);
		return DatabaseHelper.getDayDiaryData(db(), day);
	}

	/**
	 * The displayed drawable is reduced to one pixel value, so it can be compared with
	 * pixel(R.drawable...) of an expected resource rather than by object identity.
	 */
	private static int image(Activity screen, int id) {
		return pixel(((ImageView) screen.findViewById(id)).getDrawable());
	}

	/** Takes a picture in the camera screen that the diary opened and returns it there. */
	private static String shoot(ActivityDiaryEntry diary) {
		// The caller must already have requested the camera (btn_camera or a tap on
		// image_pic_anime), since next picks up that started screen.
		ActivityCamera camera = next(diary, ActivityCamera.class);
		camera.findViewById(R.id.button_shutter).performClick();
		// Passing the camera's result back is what makes the diary take the photo; the name is
		// then read from that same result so callers can compare it with the saved row.
		back(diary, camera);
		return shadowOf(camera).getResultIntent().getStringExtra("PHOT_NAME");
	}

	@Test
	public void aDayIsWrittenSavedAndReadBackAfterMovingToAnotherDay() {
		ActivityDiaryEntry diary = startWithChild("たろう");
		// The header begins with today's formatted date followed by the full-width parenthesis
		// that opens the weekday.
		assertTrue(text(diary, R.id.text_toDay).startsWith(CommonUtil.dateStrToStrFormatYYYYMMDD(TODAY) + "（"));

		// Weather and mood are picked in their own screens and reach the diary only through back,
		// which is why the reload below expects tenki_3_big and mood_5_big and the row holds "3"
		// and "5".
		diary.findViewById(R.id.image_tenki).performClick();
		ActivityTenki tenki = next(diary, ActivityTenki.class);
		tenki.findViewById(R.id.image_tenki_3).performClick();
		back(diary, tenki);
		diary.findViewById(R.id.image_mood).performClick();
		ActivityMood mood = next(diary, ActivityMood.class);
		mood.findViewById(R.id.image_mood_5).performClick();
		back(diary, mood);
		type(diary, R.id.edit_diary_titile, "公園");
		// Body text is typed in a separate editor and reaches the diary only after that editor's
		// btn_entry and the result handed back.
		diary.findViewById(R.id.edit_diary).performClick();
		ActivityDiaryEntryView editor = next(diary, ActivityDiaryEntryView.class);
		type(editor, R.id.edit_diary, "すべり台\nぶらんこ");
		editor.findViewById(R.id.btn_entry).performClick();
		back(diary, editor);
		diary.findViewById(R.id.btn_entry).performClick();
		assertEquals(diary.getString(R.string.entry_comp_msg), ShadowToast.getTextOfLatestToast());

		// The next day must show an empty form with the tenki_0 picture; stepping back must reload
		// the day from the database, which proves the save rather than the widgets.
		diary.findViewById(R.id.btn_next_date).performClick();
		assertEquals("", text(diary, R.id.edit_diary_titile));
		assertEquals(pixel(R.drawable.tenki_0), image(diary, R.id.image_tenki));
		diary.findViewById(R.id.btn_priv_date).performClick();
		assertEquals("公園", text(diary, R.id.edit_diary_titile));
		assertEquals("すべり台\nぶらんこ", text(diary, R.id.edit_diary));
		assertEquals(pixel(R.drawable.tenki_3_big), image(diary, R.id.image_tenki));
		assertEquals(pixel(R.drawable.mood_5_big), image(diary, R.id.image_mood));
		ItemBean row = saved("1", TODAY);
		assertEquals("3", row.getTenki());
		assertEquals("5", row.getDay_mood());

		diary.findViewById(R.id.edit_diary).performClick();
		assertEquals("すべり台\nぶらんこ", text(next(diary, ActivityDiaryEntryView.class), R.id.edit_diary));
	}

	@Test
	public void theControlsOpenTheirScreensWithWhatTheyReadAndTheResultsAreTaken() {
		ActivityDiaryEntry diary = startWithChild("たろう");
		// The second child is added after the diary opened, so the selection screen must read the
		// children when it opens.
		child("2", "はなこ");

		diary.findViewById(R.id.text_select_child).performClick();
		ActivitySelectChild select = next(diary, ActivitySelectChild.class);
		select.findViewById(R.id.layout_child2).performClick();
		back(diary, select);
		assertEquals("はなこ", text(diary, R.id.text_select_child));
		// The choice is also stored as the child_no setting, which the start-up test below relies
		// on.
		assertEquals("2", DatabaseHelper.getSettingTblData(db(), "child_no"));

		diary.findViewById(R.id.btn_calender).performClick();
		ActivityCalender calendar = next(diary, ActivityCalender.class);
		assertEquals(TODAY, calendar.getIntent().getStringExtra("SELECT_DATE"));
		GridView grid = (GridView) calendar.findViewById(R.id.grid_calendr);
		// The grid pads the start of the month with cells whose day text is empty; skipping them
		// finds day 1, e.g. with three leading blanks firstDay ends at 3.
		int firstDay = 0;
		while (((CellCalenderValue) grid.getAdapter().getItem(firstDay)).getTextDay().isEmpty()) {
			firstDay++;
		}
		shadowOf(grid).performItemClick(firstDay);
		back(diary, calendar);
		// Keeps TODAY's year and month and appends "01", the date the tapped cell should select.
		String first = TODAY.substring(0, 6) + "01";
		assertTrue(text(diary, R.id.text_toDay).startsWith(CommonUtil.dateStrToStrFormatYYYYMMDD(first)));

		diary.findViewById(R.id.btn_camera).performClick();
		String photo = shoot(diary);
		// A returned photo replaces the no_pic placeholder.
		assertNotEquals(pixel(R.drawable.no_pic), image(diary, R.id.image_pic_snap));
		diary.findViewById(R.id.image_pic_anime).performClick();
		// peek leaves the started intent queued, so shoot can still take the camera opened here in
		// growth-photo mode "2".
		assertEquals("2", shadowOf(diary).peekNextStartedActivity().getStringExtra("PHOTO_MODE"));
		String growth = shoot(diary);
		// The save goes to child "2" and the first of the month, because the child and date
		// changes above came first.
		diary.findViewById(R.id.btn_entry).performClick();
		ItemBean row = saved("2", first);
		assertEquals(photo, row.getDay_pic_path());
		assertEquals(growth, row.getAnim_pic_path());

		// A tap on the snap opens the photo view with its file name; a long press on the growth
		// photo opens that child's growth-photo list.
		diary.findViewById(R.id.image_pic_snap).performClick();
		assertEquals(photo, next(diary, ActivityPhotGallery.class).getIntent().getStringExtra("PHOT_NAME"));
		diary.findViewById(R.id.image_pic_anime).performLongClick();
		assertEquals("2", next(diary, ActivityAnimePhotoList.class).getIntent().getStringExtra("CHILD_NO"));

		// MENU_ID1 to MENU_ID4 open past diaries, search, playback and settings; only settings is
		// checked by its request code.
		shadowOf(diary).clickMenuItem(CaldeRexConst.MENU_ID1);
		ActivityDiaryView view = next(diary, ActivityDiaryView.class);
		assertEquals(first, view.getIntent().getStringExtra("SELECT_DATE"));
		// Tapping the second row's title sends its date back, so the diary header must begin with
		// that row's date text.
		view.findViewById(R.id.text_title2).performClick();
		back(diary, view);
		assertTrue(text(diary, R.id.text_toDay).startsWith(text(view, R.id.text_toDay2)));

		shadowOf(diary).clickMenuItem(CaldeRexConst.MENU_ID2);
		ActivitySearch search = next(diary, ActivitySearch.class);
		assertEquals("はなこ", search.getIntent().getStringExtra("CHILD_NAME"));
		assertEquals("はなこ", text(search, R.id.text_select_child));
		shadowOf(diary).clickMenuItem(CaldeRexConst.MENU_ID3);
		next(diary, ActivityAnime.class);
		shadowOf(diary).clickMenuItem(CaldeRexConst.MENU_ID4);
		assertEquals(CaldeRexConst.REQUEST_PREFERENCE,
				shadowOf(diary).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void deletingTheDayAfterConfirmingEmptiesItAndRemovesItsPhoto() {
		ActivityDiaryEntry diary = startWithChild("たろう");
		type(diary, R.id.edit_diary_titile, "公園");
		diary.findViewById(R.id.btn_camera).performClick();
		String photo = shoot(diary);
		diary.findViewById(R.id.btn_entry).performClick();
		// The folder the snap was written to, so deleting the day can be checked on disk.
		File file = new File(StorageUtil.getSaveDirPath(diary, "1", "1"), photo);
		assertTrue(file.exists());

		// MENU_ID5 asks first; only the positive button removes the row and the photo file, clears
		// the form and shows the delete message.
		shadowOf(diary).clickMenuItem(CaldeRexConst.MENU_ID5);
		press(DialogInterface.BUTTON_POSITIVE);
		assertNull(saved("1", TODAY));
		assertFalse(file.exists());
		assertEquals("", text(diary, R.id.edit_diary_titile));
		assertEquals(pixel(R.drawable.no_pic), image(diary, R.id.image_pic_snap));
		assertEquals(diary.getString(R.string.delete_comp_msg), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savingTheDayAgainKeepsItsComment() {
		ActivityDiaryEntry diary = startWithChild("たろう");
		// The comment is written only through the database helper; reloading and saving the day
		// must keep it rather than overwrite it.
		ItemBean day = diary("1", TODAY, "公園", "", null);
		day.setDay_comment("はじめて歩いた");
		new DatabaseHelper(diary).entryDiaryData(db(), day);
		diary.findViewById(R.id.btn_next_date).performClick();
		diary.findViewById(R.id.btn_priv_date).performClick();
		diary.findViewById(R.id.btn_entry).performClick();
		assertEquals("はじめて歩いた", saved("1", TODAY).getDay_comment());
	}

	@Test
	public void savingWithAutomaticBackupOnWritesTheBackup() {
		ActivityDiaryEntry diary = startWithChild("たろう");
		// Empty child and mode arguments give the shared folder; a save with the default setting
		// must not write the backup, a save after AUTO_BAKUP_FLG is "1" must.
		File backup = new File(StorageUtil.getSaveDirPath(diary, "", ""), "childcareDiary.csv");
		diary.findViewById(R.id.btn_entry).performClick();
		assertFalse(backup.exists());
		DatabaseHelper.updateSettingTblData(db(), CaldeRexConst.AUTO_BAKUP_FLG, "1");
		diary.findViewById(R.id.btn_entry).performClick();
		assertTrue(backup.exists());
	}

	@Test
	public void itOpensOnTheStoredChildAndOnTheCalendarWhenThatIsTheStartScreen() {
		ActivityDiaryEntry diary = startWithChild("たろう");
		child("2", "はなこ");
		DatabaseHelper.updateSettingTblData(db(), "child_no", "2");
		DatabaseHelper.updateSettingTblData(db(), "init_disp_flg", "2");
		// A fresh activity is built so start-up reads the changed settings again.
		diary = Robolectric.buildActivity(ActivityDiaryEntry.class).setup().get();
		assertEquals("はなこ", text(diary, R.id.text_select_child));
		// init_disp_flg "2" makes the diary start the calendar for a result right away.
		assertEquals(CaldeRexConst.REQUEST_CALENDERY, shadowOf(diary).getNextStartedActivityForResult().requestCode);

		// No child "3" is stored, so the diary must fall back to the first child.
		DatabaseHelper.updateSettingTblData(db(), "child_no", "3");
		diary = Robolectric.buildActivity(ActivityDiaryEntry.class, new Intent()).setup().get();
		assertEquals("たろう", text(diary, R.id.text_select_child));
	}
}
