/*
 * Drives the child entry and child selection screens against the database the app uses. Entry
 * tests open ActivityChildEntry on a slot number, press its buttons and dialogs through AppDriver,
 * then read the stored child back. The selection test fills slots with AppDriver.child and checks
 * what each slot shows and returns.
 */
package com.calderex.childcareDiary;

import static com.calderex.childcareDiary.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import com.calderex.childcareDiary.activity.ActivityChildEntry;
import com.calderex.childcareDiary.activity.ActivitySelectChild;
import com.calderex.childcareDiary.bean.ChildItemBean;
import com.calderex.childcareDiary.bean.ItemBean;
import com.calderex.childcareDiary.dbaccess.DatabaseHelper;
import com.calderex.childcareDiary.util.StorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** J3 registering a child, J4 choosing one. */
@RunWith(RobolectricTestRunner.class)
public class ChildTest {

	/**
	 * Opens the entry screen for one slot, as the selection screen does with CHILD_NO.
	 */
	private static ActivityChildEntry entry(String childNo) {
		return Robolectric.buildActivity(ActivityChildEntry.class, new Intent().putExtra("CHILD_NO", childNo))
				.setup().get();
	}

	@Test
	public void aChildIsSavedWithBirthdayAndAPhotoFromTheGallery() throws Exception {
		// The storage folder is created as on a phone; the picked picture is also written there.
		File storage = phoneStorage();
		ActivityChildEntry entry = entry("2");
		type(entry, R.id.edit_child_name, "じろう");
		// The woman button is stored as child_sei "2", which is checked below.
		entry.findViewById(R.id.radio_woman).performClick();

		entry.findViewById(R.id.text_brith).performClick();
		DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month 4 is May in DatePicker's 0-based months, giving 2020/05/05 on screen and 20200505
		// in the row.
		birthday.updateDate(2020, 4, 5);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("2020/05/05", text(entry, R.id.text_brith));

		entry.findViewById(R.id.btn_gallary).performClick();
		Intent pick = shadowOf(entry).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File picked = new File(storage, "picked.png");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			picture(Color.MAGENTA).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// A file Uri for a magenta PNG stands in for the gallery's result, and the preview then
		// shows magenta at its centre.
		shadowOf(entry).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertEquals(Color.MAGENTA, pixel(((ImageView) entry.findViewById(R.id.image_pic)).getDrawable()));

		entry.findViewById(R.id.btn_entry).performClick();
		ChildItemBean saved = DatabaseHelper.getChildInfo(db(), "2").get(0);
		assertEquals("じろう", saved.getChild_name());
		assertEquals("2", saved.getChild_sei());
		assertEquals("20200505", saved.getChild_birthday());
		// The picture is copied into the folder for modes "1", "1" under the stored name. The
		// screen then closes and returns its slot.
		assertTrue(new File(StorageUtil.getSaveDirPath(entry, "1", "1"), saved.getChild_pic_name()).exists());
		assertTrue(entry.isFinishing());
		assertEquals("2", shadowOf(entry).getResultIntent().getStringExtra("CHILD_NO"));
	}

	@Test
	public void deletingAfterConfirmingRemovesTheChildAndItsDiaries() {
		phoneStorage();
		child("1", "たろう");
		diary("1", "20261201", "公園", "", null);
		ActivityChildEntry entry = entry("1");
		assertEquals("たろう", text(entry, R.id.edit_child_name));

		entry.findViewById(R.id.btn_delete).performClick();
		// The negative button leaves the child in place; only the positive one deletes it.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, DatabaseHelper.getChildInfo(db(), "1").size());

		entry.findViewById(R.id.btn_delete).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, DatabaseHelper.getChildInfo(db(), "1").size());
		ItemBean day = new ItemBean();
		day.setChild_no("1");
		day.setDiary_date("20261201");
		// Deleting the child also removes its diary entry, and the name field is cleared.
		assertNull(DatabaseHelper.getDayDiaryData(db(), day));
		assertEquals("", text(entry, R.id.edit_child_name));
	}

	@Test
	public void anEmptyNameShowsTheErrorAndSavesNothing() {
		phoneStorage();
		ActivityChildEntry entry = entry("1");
		entry.findViewById(R.id.btn_entry).performClick();
		// Saving with no name shows an error dialog, stores no child and keeps the screen open.
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(error.isShowing());
		assertEquals(0, DatabaseHelper.getChildInfo(db(), "").size());
		assertFalse(entry.isFinishing());
	}

	@Test
	public void aFilledSlotIsChosenAndAnEmptyOneOpensTheChildEntry() {
		phoneStorage();
		child("1", "たろう");
		child("2", "はなこ");
		ActivitySelectChild select = Robolectric.buildActivity(ActivitySelectChild.class).setup().get();
		assertEquals("たろう", text(select, R.id.text_child1));
		assertEquals("はなこ", text(select, R.id.text_child2));
		assertEquals("", text(select, R.id.text_child3));
		// Slot 2 has no picture, so it shows the no_image placeholder.
		assertEquals(pixel(R.drawable.no_image), pixel(((ImageView) select.findViewById(R.id.image_pic2)).getDrawable()));
		select.findViewById(R.id.layout_child2).performClick();
		assertTrue(select.isFinishing());
		assertEquals("2", shadowOf(select).getResultIntent().getStringExtra("CHILD_NO"));

		select = Robolectric.buildActivity(ActivitySelectChild.class).setup().get();
		// The empty third slot opens the entry screen labelled for the third child and waits. Once
		// the entry's result is handed back, the selection finishes with the new slot number.
		select.findViewById(R.id.layout_child3).performClick();
		ActivityChildEntry entry = next(select, ActivityChildEntry.class);
		assertEquals(entry.getString(R.string.entry_third_person) + " >>", text(entry, R.id.text_entry));
		assertFalse("the slots wait for the entry", select.isFinishing());
		type(entry, R.id.edit_child_name, "さぶろう");
		entry.findViewById(R.id.btn_entry).performClick();
		back(select, entry);
		assertTrue(select.isFinishing());
		assertEquals("3", shadowOf(select).getResultIntent().getStringExtra("CHILD_NO"));
	}

	@Test
	public void savingAChangedNameKeepsTheStoredBirthday() {
		phoneStorage();
		child("1", "たろう");
		ActivityChildEntry entry = entry("1");
		type(entry, R.id.edit_child_name, "たろう2");
		entry.findViewById(R.id.btn_entry).performClick();
		// AppDriver.child stores the birthday 20200401, and saving only a new name through the
		// screen must not overwrite it.
		assertEquals("20200401", DatabaseHelper.getChildInfo(db(), "1").get(0).getChild_birthday());
	}
}
