/*
 * Tests the settings screen by tapping its rows as a person would, then checking the stored
 * setting, the summary shown and any screen or dialog opened. click locates a preference's row in
 * the list, and choose also picks a value in its list dialog. Export writes every table to
 * childcareDiary.csv, and import reads it back after a confirmation. Further tests cover the
 * password screen, the choice and reset of the backup folder, an export that cannot write, and the
 * child entry reached from settings.
 */
package com.calderex.childcareDiary;

import static com.calderex.childcareDiary.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.ListView;

import com.calderex.childcareDiary.activity.*;
import com.calderex.childcareDiary.bean.ItemBean;
import com.calderex.childcareDiary.dbaccess.DatabaseHelper;
import com.calderex.childcareDiary.util.CaldeRexConst;
import com.calderex.childcareDiary.util.StorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** J15 settings, J16 the password, J17 backup and its folder. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceTest {

	private static ActivityDiaryPreference settings() {
		phoneStorage();
		// Storage is prepared before the screen exists, so export and folder paths resolve.
		return Robolectric.buildActivity(ActivityDiaryPreference.class).setup().get();
	}

	/** Taps the setting's row, as a person does. */
	@SuppressWarnings("deprecation")
	private static void click(ActivityDiaryPreference settings, String key) {
		Preference preference = settings.findPreference(key);
		ListView rows = settings.getListView();
		int position = 0;
		// The row is found by identity with the preference object, since the list shows
		// preferences, not keys.
		while (rows.getAdapter().getItem(position) != preference) {
			position++;
		}
		shadowOf(rows).performItemClick(position);
		// Idling after the tap lets the dialog or screen it opens appear before the next step
		// reads it.
		idle();
	}

	/** Taps the list setting's row, then the entry with the given value in its dialog. */
	@SuppressWarnings("deprecation")
	private static ListPreference choose(ActivityDiaryPreference settings, String key, String value) {
		click(settings, key);
		ListPreference list = (ListPreference) settings.findPreference(key);
		// findIndexOfValue turns the stored value into its row position, so the dialog entry is
		// picked by value rather than by label.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(list.findIndexOfValue(value));
		idle();
		return list;
	}

	@Test
	public void eachChoiceIsStoredAndItsSummaryShown() {
		ActivityDiaryPreference settings = settings();
		// Each row is preference key, value chosen, setting column it is stored in, and expected
		// label; set_play_speed is stored as pic_play_speed and set_init_disp as init_disp_flg.
		String[][] choices = { { "set_init_disp", "2", "init_disp_flg", "カレンダー" },
				{ "set_background", "3", "set_background", "秋" },
				{ "set_play_speed", "10", "pic_play_speed", "はやい" },
				{ "set_auto_bakup", "1", "auto_bakup_flg", "する" } };
		for (String[] choice : choices) {
			ListPreference list = choose(settings, choice[0], choice[1]);
			assertEquals(choice[1], DatabaseHelper.getSettingTblData(db(), choice[2]));
			assertEquals(choice[3], list.getSummary());
			assertEquals(choice[3], list.getEntry());
		}
	}

	@Test
	public void thePasswordScreenStoresUseAndPasswordAndRefusesAnEmptyOne() {
		ActivityDiaryPreference settings = settings();
		click(settings, "preferencePasswordInfo");
		ActivityPasswordEntry entry = next(settings, ActivityPasswordEntry.class);
		// Choosing "use" with an empty password shows the not-input message and leaves
		// password_use at "1".
		entry.findViewById(R.id.radio_password_siyou).performClick();
		type(entry, R.id.edit_password, "");
		entry.findViewById(R.id.btn_entry).performClick();
		assertEquals(entry.getString(R.string.password_not_input_msg),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals("1", DatabaseHelper.getSettingTblData(db(), "password_use"));

		type(entry, R.id.edit_password, "0123");
		entry.findViewById(R.id.btn_entry).performClick();
		assertEquals("2", DatabaseHelper.getSettingTblData(db(), "password_use"));
		assertEquals("0123", DatabaseHelper.getSettingTblData(db(), "password"));
		back(settings, entry);
		// Back on the settings screen, the summary must show the new state.
		assertEquals("使用する", settings.findPreference("preferencePasswordInfo").getSummary());
	}

	/** Exports from the settings screen and returns the backup file's text. */
	private static String export(ActivityDiaryPreference settings) throws Exception {
		click(settings, "preferenceDataSave");
		assertEquals(settings.getString(R.string.save_comp_msg), ShadowToast.getTextOfLatestToast());
		File csv = new File(StorageUtil.getSaveDirPath(settings, "", ""), "childcareDiary.csv");
		// The backup is read as UTF-8, so the Japanese names can be matched as written.
		return new String(Files.readAllBytes(csv.toPath()), "UTF-8");
	}

	@Test
	public void exportWritesEveryTableAndImportAfterConfirmingRestoresAChangedDiary() throws Exception {
		child("1", "たろう");
		ItemBean day = diary("1", "20261201", "公園", "すべり台\nぶらんこ", null);
		ActivityDiaryPreference settings = settings();
		String written = export(settings);
		// Every line starts with its table name; pic_play_speed holds its default 5 here.
		assertTrue(written.contains("setting_tbl,pic_play_speed,5"));
		assertTrue(written.contains("child_tbl,1,たろう"));
		assertTrue(written.contains("diary_tbl,1,公園,20261201"));

		// The diary is changed after export: refusing the import keeps the change, confirming it
		// restores the exported text.
		day.setDiary_text("変更");
		new DatabaseHelper(settings).entryDiaryData(db(), day);
		click(settings, "preferenceDataRead");
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("変更", DatabaseHelper.getDayDiaryData(db(), day).getDiary_text());
		click(settings, "preferenceDataRead");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("すべり台\nぶらんこ", DatabaseHelper.getDayDiaryData(db(), day).getDiary_text());
		assertEquals(settings.getString(R.string.read_comp_msg), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void commasEmptyAndMissingFieldsComeBackAndThePasswordStaysOnTheDevice() throws Exception {
		child("1", "たろう");
		// A title and text with commas and quotes, a null text and all-empty fields must survive
		// export and import unchanged.
		ItemBean commas = diary("1", "20261201", "雨, のち晴れ", "傘を\"二本\", 持った", null);
		diary("1", "20261202", "手紙", null, null);
		ItemBean empty = diary("1", "20261203", "", "", null);
		empty.setDay_mood("");
		empty.setDay_comment("");
		new DatabaseHelper(RuntimeEnvironment.getApplication()).entryDiaryData(db(), empty);
		DatabaseHelper.updateSettingTblData(db(), "password_use", "2");
		DatabaseHelper.updateSettingTblData(db(), "password", "0123");
		ActivityDiaryPreference settings = settings();
		String written = export(settings);
		assertTrue(written.contains("diary_tbl,1,手紙,20261202"));
		// The password is never written to the backup; after import the device's current password
		// and use flag remain.
		assertFalse(written.contains("0123"));

		DatabaseHelper.updateSettingTblData(db(), "password", "4567");
		new DatabaseHelper(settings).deleteDiaryData(db(), null);
		click(settings, "preferenceDataRead");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(settings.getString(R.string.read_comp_msg), ShadowToast.getTextOfLatestToast());
		ItemBean restored = DatabaseHelper.getDayDiaryData(db(), commas);
		assertEquals("雨, のち晴れ", restored.getDiary_title());
		assertEquals("傘を\"二本\", 持った", restored.getDiary_text());
		assertEquals("", DatabaseHelper.getDayDiaryData(db(), empty).getDay_comment());
		assertEquals("4567", DatabaseHelper.getSettingTblData(db(), "password"));
		assertEquals("2", DatabaseHelper.getSettingTblData(db(), "password_use"));
	}

	@Test
	public void aFolderChosenInTheDialogTakesTheExportAndTheResetReturnsToTheAutomaticOne() throws Exception {
		ActivityDiaryPreference settings = settings();
		String automatic = StorageUtil.getSaveDirPath(settings, "", "");
		// Canonical form matches the paths the folder dialog walks; the new folder sits beside
		// phone storage.
		File chosen = new File(phoneStorage().getParentFile(), "backup").getCanonicalFile();
		assertTrue(chosen.mkdir());

		click(settings, "preferenceDirSelect");
		// The dialog goes down one folder per tap from the root, each entry shown as its name with
		// a trailing "/"; the path is split after its leading slash.
		for (String folder : chosen.getPath().substring(1).split("/")) {
			ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
			int position = 0;
			while (!(folder + "/").equals(list.getAdapter().getItem(position))) {
				position++;
			}
			shadowOf(list).performItemClick(position);
			idle();
		}
		press(DialogInterface.BUTTON_POSITIVE);
		// The stored folder ends in "/", and export then writes into a subfolder named after the
		// package.
		assertEquals(chosen.getPath() + "/", DatabaseHelper.getSettingTblData(db(), CaldeRexConst.DIR_SELECT));
		click(settings, "preferenceDataSave");
		assertTrue(new File(chosen, settings.getPackageName() + "/childcareDiary.csv").exists());

		click(settings, "preferenceDirSelectInit");
		press(DialogInterface.BUTTON_POSITIVE);
		// Resetting restores the automatic folder, and the next export goes there again.
		assertEquals(automatic, StorageUtil.getSaveDirPath(settings, "", ""));
		click(settings, "preferenceDataSave");
		assertTrue(new File(automatic, "childcareDiary.csv").exists());
	}

	@Test
	public void anExportThatCannotWriteIsNotReportedAsSaved() {
		ActivityDiaryPreference settings = settings();
		// A folder with the backup file's name makes the write fail, and no saved message may
		// appear.
		assertTrue(new File(StorageUtil.getSaveDirPath(settings, "", ""), "childcareDiary.csv").mkdir());
		click(settings, "preferenceDataSave");
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void childSettingsLeadToTheChildEntryAndTheSavedChildComesBackToTheDiary() {
		ActivityDiaryEntry diary = startWithChild("たろう");
		shadowOf(diary).clickMenuItem(CaldeRexConst.MENU_ID4);
		ActivityDiaryPreference settings = next(diary, ActivityDiaryPreference.class);
		click(settings, "preferenceChildInfo");
		ActivityChildEntry entry = next(settings, ActivityChildEntry.class);
		entry.findViewById(R.id.text_entry).performClick();
		AlertDialog slots = ShadowAlertDialog.getLatestAlertDialog();
		// Picks the second entry of the list the text_entry tap opened, before naming the child.
		shadowOf(slots.getListView()).performItemClick(1);
		idle();
		type(entry, R.id.edit_child_name, "はなこ");
		entry.findViewById(R.id.btn_entry).performClick();
		back(settings, entry);
		// Saving the child closes settings too, so the diary shows the new child's name.
		assertTrue(settings.isFinishing());
		back(diary, settings);
		assertEquals("はなこ", text(diary, R.id.text_select_child));
	}
}
