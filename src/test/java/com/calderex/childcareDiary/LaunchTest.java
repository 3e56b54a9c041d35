/*
 * Exercises start-up: the password gate opens ActivityMain, which on a first start shows the help
 * and asks for a child before opening the diary, and later goes straight to the diary. The last
 * test checks that screens take their background from the set_background setting, or from the
 * month when it is "0". Every activity is built fresh, and what it started is read back through
 * Robolectric's shadow.
 */
package com.calderex.childcareDiary;

import static com.calderex.childcareDiary.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calderex.childcareDiary.activity.ActivityChildEntry;
import com.calderex.childcareDiary.activity.ActivityDiaryEntry;
import com.calderex.childcareDiary.activity.ActivityHelp;
import com.calderex.childcareDiary.activity.ActivityMain;
import com.calderex.childcareDiary.activity.ActivityPasswordInput;
import com.calderex.childcareDiary.activity.ActivitySearch;
import com.calderex.childcareDiary.dbaccess.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** J1 the launch gate, J2 the first start, J18 the backgrounds. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void withoutAPasswordTheGateGoesStraightOn() {
		ActivityPasswordInput gate = Robolectric.buildActivity(ActivityPasswordInput.class).setup().get();
		// With the default settings the gate finishes at once and starts the main screen.
		assertTrue(gate.isFinishing());
		next(gate, ActivityMain.class);
	}

	@Test
	public void aWrongPasswordIsRefusedAndTheRightOneOpensTheApp() {
		// password_use "2" turns the gate on, with "ひみつ" as the password to match.
		DatabaseHelper.updateSettingTblData(db(), "password_use", "2");
		DatabaseHelper.updateSettingTblData(db(), "password", "ひみつ");
		ActivityPasswordInput gate = Robolectric.buildActivity(ActivityPasswordInput.class).setup().get();
		type(gate, R.id.edit_password, "himitsu");
		gate.findViewById(R.id.btn_input).performClick();
		assertEquals(gate.getString(R.string.password_err_msg), ShadowToast.getTextOfLatestToast());
		assertFalse(gate.isFinishing());
		// A wrong password only shows the error toast: the gate stays open and starts nothing.
		assertNull(shadowOf(gate).getNextStartedActivity());

		type(gate, R.id.edit_password, "ひみつ");
		gate.findViewById(R.id.btn_input).performClick();
		assertTrue(gate.isFinishing());
		next(gate, ActivityMain.class);
	}

	@Test
	public void theFirstStartAsksForAChildThenOpensTheDiaryAndShowsTheHelpOncePerVersion() {
		phoneStorage();
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		// On a first start the help is started before the child entry, and the checks take them in
		// that order.
		next(main, ActivityHelp.class);
		ActivityChildEntry entry = next(main, ActivityChildEntry.class);
		assertEquals(entry.getString(R.string.child_first_title),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		type(entry, R.id.edit_child_name, "はなこ");
		entry.findViewById(R.id.btn_entry).performClick();
		back(main, entry);
		// Once the first child is saved, main closes and opens the diary on that child.
		assertTrue(main.isFinishing());
		assertEquals("はなこ", text(next(main, ActivityDiaryEntry.class), R.id.text_select_child));

		// A second launch opens the diary and starts nothing after it, so the help is not shown
		// again.
		ActivityMain again = Robolectric.buildActivity(ActivityMain.class).setup().get();
		Intent started = shadowOf(again).getNextStartedActivity();
		assertEquals(ActivityDiaryEntry.class.getName(), started.getComponent().getClassName());
		assertNull("the help shows once", shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void leavingTheChildEntryWithoutAChildClosesTheApp() {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		ActivityChildEntry entry = next(main, ActivityChildEntry.class);
		// Leaving without saving sends the empty result back, and main then closes without
		// starting the diary.
		entry.finish();
		back(main, entry);
		assertTrue(main.isFinishing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void eachScreenFollowsTheBackgroundSettingOrTheSeason() {
		child("1", "たろう");
		DatabaseHelper.updateSettingTblData(db(), "set_background", "3");
		assertEquals(pixel(R.drawable.back_pic3), background(ActivityChildEntry.class, R.id.child_entry));

		DatabaseHelper.updateSettingTblData(db(), "set_background", "0");
		// Indexed by Calendar.MONTH, which counts from 0: January is index 0 and gives season 4,
		// so back_pic4; June, index 5, gives 2.
		int[] seasonOfMonth = { 4, 4, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4 };
		int season = seasonOfMonth[Calendar.getInstance().get(Calendar.MONTH)];
		int[] pictures = { R.drawable.back_pic1, R.drawable.back_pic2, R.drawable.back_pic3, R.drawable.back_pic4 };
		assertEquals(pixel(pictures[season - 1]), background(ActivitySearch.class, R.id.serch_view));
	}

	/**
	 * The screen is built with CHILD_NO "1" and its root view's background is reduced to one pixel
	 * for comparison.
	 */
	private static int background(Class<? extends Activity> screen, int rootId) {
		Intent intent = new Intent().putExtra("CHILD_NO", "1");
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		return pixel(activity.findViewById(rootId).getBackground());
	}
}
