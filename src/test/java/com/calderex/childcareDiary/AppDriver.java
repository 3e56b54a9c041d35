package com.calderex.childcareDiary;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.calderex.childcareDiary.activity.ActivityChildEntry;
import com.calderex.childcareDiary.activity.ActivityDiaryEntry;
import com.calderex.childcareDiary.activity.ActivityMain;
import com.calderex.childcareDiary.bean.ChildItemBean;
import com.calderex.childcareDiary.bean.ItemBean;
import com.calderex.childcareDiary.dbaccess.DatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Moves between the app's screens the way Android does: opens what a screen starts, returns results. */
public final class AppDriver {

	private AppDriver() {
	}

	/** The android/data folder a phone has on its external storage. */
	public static File phoneStorage() {
		File data = new File(Environment.getExternalStorageDirectory(), "android/data");
		// mkdirs does nothing when the folder exists, so every test may call this.
		data.mkdirs();
		return data;
	}

	/** Opens the latest started screen of the given class; fails when none was started. */
	public static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent;
		// Started screens of other classes are taken off the queue and skipped; the assert fails
		// once the queue is empty.
		do {
			intent = shadowOf(from).getNextStartedActivity();
			assertNotNull(screen.getSimpleName() + " was not started", intent);
		} while (!screen.getName().equals(intent.getComponent().getClassName()));
		// setup() runs create, start and resume, as when the screen opens.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Hands the result of the finished screen back to the screen that started it. */
	public static void back(Activity from, Activity finished) {
		// The finished screen's own intent identifies the request, so the result arrives with the
		// request code it was started with.
		shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		// Runs what the result handling posted, so its effects are visible to the next assertion.
		idle();
	}

	/** Presses a button (DialogInterface.BUTTON_*) of the dialog on top. */
	public static void press(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** First start: registers a child in the child entry screen and returns the diary it leads to. */
	public static ActivityDiaryEntry startWithChild(String name) {
		phoneStorage();
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		// With no child registered the main screen opens the child entry; after that result it
		// opens the diary.
		ActivityChildEntry entry = next(main, ActivityChildEntry.class);
		((EditText) entry.findViewById(R.id.edit_child_name)).setText(name);
		entry.findViewById(R.id.btn_entry).performClick();
		back(main, entry);
		return next(main, ActivityDiaryEntry.class);
	}

	public static SQLiteDatabase db() {
		// Each call opens a new helper on the app's database; the screens see the same rows.
		return new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
	}

	/** Registers a child the way the child entry screen stores it. */
	public static void child(String no, String name) {
		ChildItemBean child = new ChildItemBean();
		child.setChild_no(no);
		child.setChild_name(name);
		child.setChild_sei("1");
		// A fixed birthday; ChildTest checks it survives a name change.
		child.setChild_birthday("20200401");
		DatabaseHelper.entryChildData(db(), child);
	}

	/** Saves a diary entry the way the diary screen stores it; returns the bean for more fields. */
	public static ItemBean diary(String childNo, String date, String title, String text, String animPic) {
		ItemBean item = new ItemBean();
		item.setChild_no(childNo);
		item.setDiary_date(date);
		item.setDiary_title(title);
		item.setDiary_text(text);
		item.setAnim_pic_path(animPic);
		new DatabaseHelper(RuntimeEnvironment.getApplication()).entryDiaryData(db(), item);
		return item;
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The colour at the middle of a drawable's bitmap: tells the placeholder pictures apart. */
	public static int pixel(Drawable drawable) {
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	public static int pixel(int drawableId) {
		return pixel(RuntimeEnvironment.getApplication().getDrawable(drawableId));
	}

	/** A one-colour picture, as a photo file would hold it. */
	public static Bitmap picture(int color) {
		// One colour fills the whole bitmap, so the middle pixel read by pixel() is that colour.
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}
}
