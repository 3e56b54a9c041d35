/*
 * Shows and edits one child's diary for one day, and opens the calendar, child choice, weather,
 * mood, text, camera, photo, search, preference and delete screens. onCreate opens the database,
 * picks the current child, loads the day's entry and wires the listeners. Screens started for a
 * result come back through onActivityResult. The fields childNo, selectDate and itemBean are
 * shared by all handlers, and setDispData rebuilds itemBean from the first two. Weather, mood and
 * photo choices change only itemBean; the entry is written only by entryDiaryData and removed only
 * through the delete dialog.
 */
package com.calderex.childcareDiary.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calderex.childcareDiary.R;
import com.calderex.childcareDiary.bean.ChildItemBean;
import com.calderex.childcareDiary.bean.ItemBean;
import com.calderex.childcareDiary.dbaccess.DatabaseHelper;
import com.calderex.childcareDiary.util.BackUpUtil;
import com.calderex.childcareDiary.util.CaldeRexConst;
import com.calderex.childcareDiary.util.CommonUtil;

import java.util.Calendar;
import java.util.List;

/**
 * Diary entry for the current child and day; the main screen, from which the other screens open.
 * The title bar is kept, since it holds the options menu.
 */
public class ActivityDiaryEntry extends AbstractMainActivity {

	// Codes "1" to "8" and "1" to "6" index these; index 0 is shown for no or an unknown code.
	private static final int[] TENKI_IDS = { R.drawable.tenki_0, R.drawable.tenki_1_big,
			R.drawable.tenki_2_big, R.drawable.tenki_3_big, R.drawable.tenki_4_big, R.drawable.tenki_5_big,
			R.drawable.tenki_6_big, R.drawable.tenki_7_big, R.drawable.tenki_8_big };
	private static final int[] MOOD_IDS = { R.drawable.mood_0, R.drawable.mood_1_big,
			R.drawable.mood_2_big, R.drawable.mood_3_big, R.drawable.mood_4_big, R.drawable.mood_5_big,
			R.drawable.mood_6_big };

	/**
	 * One handle shared by every read and write on this screen, including the entry, the delete
	 * and the setting updates.
	 */
	SQLiteDatabase db;
	DatabaseHelper helper;

	/**
	 * Used when no child is registered: onCreate then never calls setChild, so the entry is looked
	 * up under "1" with an empty name.
	 */
	String childNo = "1";
	String childName = "";
	/**
	 * The shown day. The prev/next buttons change this Calendar in place, while a date returned by
	 * another screen replaces it.
	 */
	Calendar selectDate = Calendar.getInstance();
	/**
	 * The shown day's entry: the saved row, or a new bean for the child and date. Weather, mood and
	 * the two photo names are kept here until the entry is saved.
	 */
	ItemBean itemBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_diary_entry);
		super.onCreate(savedInstanceState);

		helper = new DatabaseHelper(this);
		db = helper.getReadableDatabase();

		super.setBackgroundResource(db, R.id.diary_entry);

		// 前回の子供、いなければ最初に登録された子供
		String settingChildNo = DatabaseHelper.getSettingTblData(db, "child_no");
		// The child stored under "child_no" is tried first. When that finds none, the query with
		// an empty number is used instead, and its first row becomes current.
		List<ChildItemBean> childItemArray = DatabaseHelper.getChildInfo(db, settingChildNo);
		if (childItemArray.size() == 0) {
			childItemArray = DatabaseHelper.getChildInfo(db, "");
		}
		if (childItemArray.size() > 0) {
			// setChild writes the number back to the settings, so the fallback child is
			// remembered. It must run before setDispData, which reads childNo and childName.
			setChild(childItemArray.get(0).getChild_no());
		}

		setDispData();

		setFont();

		setListener();

		// 起動画面がカレンダーの場合
		if ("2".equals(DatabaseHelper.getSettingTblData(db, "init_disp_flg"))) {
			// With the start screen setting "2", the calendar opens at once over this screen,
			// carrying the child and date just loaded.
			startActivityForResult(newDateIntent(ActivityCalender.class), CaldeRexConst.REQUEST_CALENDERY);
		}
	}

	/**
	 * Makes the child current and stores it, so that the next start and the growth animation use it.
	 */
	private void setChild(String no) {
		childNo = no;
		DatabaseHelper.updateSettingTblData(db, "child_no", childNo);
		// The name is read again so the header follows the new number. An unknown number leaves
		// the name empty while the number is still stored.
		List<ChildItemBean> childItemArray = DatabaseHelper.getChildInfo(db, childNo);
		childName = childItemArray.size() > 0 ? childItemArray.get(0).getChild_name() : "";
	}

	/**
	 * Reads the current child's entry for the selected day and shows it.
	 */
	private void setDispData() {
		// The date string is the key for the lookup, in the same form newDateIntent sends and
		// onActivityResult parses back.
		String date = CommonUtil.dateCalToStrFormatYYYYMMDD(selectDate);
		ItemBean itemBeanParam = new ItemBean();
		itemBeanParam.setChild_no(childNo);
		itemBeanParam.setDiary_date(date);
		itemBean = DatabaseHelper.getDayDiaryData(db, itemBeanParam);
		// With no saved row, the lookup bean itself becomes the entry, holding only the child and
		// date. Any unsaved weather, mood or photo choice for the day shown before is dropped
		// here.
		if (itemBean == null) {
			itemBean = itemBeanParam;
		}

		((TextView) findViewById(R.id.text_select_child)).setText(childName);
		((TextView) findViewById(R.id.text_toDay)).setText(CommonUtil.dateCalToStrFormatYYYYMMDD2(selectDate)
				+ "（" + CommonUtil.getWeek(this, selectDate) + "）");
		((EditText) findViewById(R.id.edit_diary_titile)).setText(itemBean.getDiary_title());
		((EditText) findViewById(R.id.edit_diary)).setText(itemBean.getDiary_text());
		((ImageView) findViewById(R.id.image_tenki)).setImageResource(getImageId(TENKI_IDS, itemBean.getTenki()));
		((ImageView) findViewById(R.id.image_mood)).setImageResource(getImageId(MOOD_IDS, itemBean.getDay_mood()));
		// Modes "1" and "2" pick the day's photo and the growth photo, as PHOTO_MODE does for the
		// camera. A null from setPicData puts the placeholder in.
		setPic(R.id.image_pic_snap, itemBean.getDay_pic_path(), "1");
		setPic(R.id.image_pic_anime, itemBean.getAnim_pic_path(), "2");
	}

	/**
	 * Maps a code to a drawable by comparing it with the text of each index from 1 up. For
	 * example, "3" matches at i = 3 and gives ids[3], while null, "0", " 3" or a code past the
	 * table, such as "9" for weather, gives ids[0].
	 */
	private static int getImageId(int[] ids, String kbn) {
		for (int i = 1; i < ids.length; i++) {
			if (String.valueOf(i).equals(kbn)) {
				return ids[i];
			}
		}
		return ids[0];
	}

	// 写真の表示（picMode "1"：写真、"2"：成長写真）
	private void setPic(int viewId, String photName, String picMode) {
		ImageView imageView = (ImageView) findViewById(viewId);
		if (CommonUtil.setPicData(this, imageView, photName, "1", picMode) == null) {
			imageView.setImageResource(R.drawable.no_pic);
		}
	}

	// 子供と日付を渡す画面（カレンダー、過去の日記）
	private Intent newDateIntent(Class<?> cls) {
		// Screens that work on a day get the current child and selected day as CHILD_NO and
		// SELECT_DATE, the keys onActivityResult reads back.
		Intent intent = new Intent(this, cls);
		intent.putExtra("CHILD_NO", childNo);
		intent.putExtra("SELECT_DATE", CommonUtil.dateCalToStrFormatYYYYMMDD(selectDate));
		return intent;
	}

	/**
	 * Starts a screen for a result with a single string extra.
	 */
	private void startForResult(Class<?> cls, int requestCode, String key, String value) {
		Intent intent = new Intent(this, cls);
		intent.putExtra(key, value);
		startActivityForResult(intent, requestCode);
	}

	private void setListener() {
		findViewById(R.id.btn_priv_date).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The Calendar rolls over month and year ends, for example from 1 March back to
				// the last day of February; setDispData then loads the entry for the new day.
				selectDate.add(Calendar.DATE, -1);
				setDispData();
			}
		});
		findViewById(R.id.btn_next_date).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectDate.add(Calendar.DATE, 1);
				setDispData();
			}
		});
		findViewById(R.id.btn_calender).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(newDateIntent(ActivityCalender.class), CaldeRexConst.REQUEST_CALENDAR);
			}
		});
		findViewById(R.id.text_select_child).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(new Intent(ActivityDiaryEntry.this, ActivitySelectChild.class),
						CaldeRexConst.REQUEST_SELECT_CHILD);
			}
		});
		findViewById(R.id.image_tenki).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(new Intent(ActivityDiaryEntry.this, ActivityTenki.class),
						CaldeRexConst.REQUEST_TENKI);
			}
		});
		findViewById(R.id.image_mood).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(new Intent(ActivityDiaryEntry.this, ActivityMood.class),
						CaldeRexConst.REQUEST_MOOD);
			}
		});
		findViewById(R.id.edit_diary).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The text is edited on its own screen, which gets the current text and returns it
				// as DIARY_DATA. Only the field is updated on return, not itemBean.
				startForResult(ActivityDiaryEntryView.class, CaldeRexConst.REQUEST_DIARY_ENTRY_VIEW, "DIARY_DATA",
						((EditText) v).getText().toString());
			}
		});
		findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Camera modes match setPic: "1" is the day's photo, returning as REQUEST_PHOTO,
				// and "2" is the growth photo, returning as REQUEST_ANIME.
				startForResult(ActivityCamera.class, CaldeRexConst.REQUEST_PHOTO, "PHOTO_MODE", "1");
			}
		});
		findViewById(R.id.image_pic_anime).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startForResult(ActivityCamera.class, CaldeRexConst.REQUEST_ANIME, "PHOTO_MODE", "2");
			}
		});
		findViewById(R.id.image_pic_anime).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				startForResult(ActivityAnimePhotoList.class, CaldeRexConst.REQUEST_ANIME_PHOTO_LIST, "CHILD_NO",
						childNo);
				// Returning true consumes the long press, so the growth photo's click listener
				// does not also start the camera.
				return true;
			}
		});
		findViewById(R.id.image_pic_snap).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 写真がある時だけ拡大表示
				if (itemBean.getDay_pic_path() != null) {
					// The name comes from itemBean, so a photo just taken but not yet saved opens
					// as well.
					startForResult(ActivityPhotGallery.class, CaldeRexConst.REQUEST_PHOT_VIEW, "PHOT_NAME",
							itemBean.getDay_pic_path());
				}
			}
		});
		findViewById(R.id.btn_entry).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				entryDiaryData();
			}
		});
	}

	// 日記の登録
	private void entryDiaryData() {
		// Title and text are read from the fields only at save time. Weather, mood and photo names
		// are already in itemBean from onActivityResult.
		itemBean.setDiary_title(((EditText) findViewById(R.id.edit_diary_titile)).getText().toString());
		// Saved as "" rather than null: the backup and the search list call methods on the text.
		itemBean.setDiary_text(((EditText) findViewById(R.id.edit_diary)).getText().toString());
		helper.entryDiaryData(db, itemBean);
		Toast.makeText(this, R.string.entry_comp_msg, Toast.LENGTH_SHORT).show();

		// 自動バックアップ
		if ("1".equals(DatabaseHelper.getSettingTblData(db, CaldeRexConst.AUTO_BAKUP_FLG))) {
			// With the automatic backup setting "1", every save also writes the CSV backup, after
			// the entry and its toast.
			BackUpUtil.csvFileWrite(this, db);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// These IDs are matched in onOptionsItemSelected; returning true lets the menu show.
		menu.add(Menu.NONE, CaldeRexConst.MENU_ID1, Menu.NONE, R.string.menu_diary_view);
		menu.add(Menu.NONE, CaldeRexConst.MENU_ID2, Menu.NONE, R.string.menu_search);
		menu.add(Menu.NONE, CaldeRexConst.MENU_ID3, Menu.NONE, R.string.menu_pic_play);
		menu.add(Menu.NONE, CaldeRexConst.MENU_ID4, Menu.NONE, R.string.menu_preferences);
		menu.add(Menu.NONE, CaldeRexConst.MENU_ID5, Menu.NONE, R.string.menu_delete);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
		case CaldeRexConst.MENU_ID1:
			// The past diary view gets the child and day, like the calendar.
			startActivityForResult(newDateIntent(ActivityDiaryView.class), CaldeRexConst.REQUEST_DIARY_VIEW);
			return true;
		case CaldeRexConst.MENU_ID2:
			// Search gets the child's number and name instead of a date.
			intent = new Intent(this, ActivitySearch.class);
			intent.putExtra("CHILD_NO", childNo);
			intent.putExtra("CHILD_NAME", childName);
			startActivityForResult(intent, CaldeRexConst.REQUEST_SEARCH);
			return true;
		case CaldeRexConst.MENU_ID3:
			// Started without a result, so returning from the growth animation reloads nothing.
			startActivity(new Intent(this, ActivityAnime.class));
			return true;
		case CaldeRexConst.MENU_ID4:
			startActivityForResult(new Intent(this, ActivityDiaryPreference.class), CaldeRexConst.REQUEST_PREFERENCE);
			return true;
		case CaldeRexConst.MENU_ID5:
			deleteDiaryData();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// 日記の削除（確認後）
	private void deleteDiaryData() {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle(R.string.delete_ttl);
		ad.setMessage(R.string.delete_msg);
		ad.setPositiveButton(R.string.yes_btn, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Order matters here. The row and both pictures are removed using itemBean's
				// values before setDispData replaces itemBean with a fresh bean for the same child
				// and day.
				helper.deleteDiaryData(db, itemBean);
				CommonUtil.deletePicData(ActivityDiaryEntry.this, itemBean.getDay_pic_path(), "1", "1");
				CommonUtil.deletePicData(ActivityDiaryEntry.this, itemBean.getAnim_pic_path(), "1", "2");
				Toast.makeText(ActivityDiaryEntry.this, R.string.delete_comp_msg, Toast.LENGTH_SHORT).show();
				setDispData();
			}
		});
		ad.setNegativeButton(R.string.no_btn, null);
		ad.show();
	}

	/**
	 * 次画面から戻ってきた時に呼び出されるメソッド
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This runs before the result check, so the background is redrawn even when preferences
		// return without RESULT_OK or data.
		if (requestCode == CaldeRexConst.REQUEST_PREFERENCE) {
			// 設定で変わった背景を反映
			super.setBackgroundResource(db, R.id.diary_entry);
		}
		// A cancelled screen, or a result without data, leaves the display as it is.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		String childNoResult = data.getStringExtra("CHILD_NO");
		String selectDateResult = data.getStringExtra("SELECT_DATE");
		String photName = data.getStringExtra("PHOT_NAME");

		// Weather, mood, text and photo results change only itemBean or one view and then return,
		// so the day is not reloaded and unsaved changes stay. All other requests fall through to
		// the child and date change below.
		switch (requestCode) {
		case CaldeRexConst.REQUEST_TENKI:
			itemBean.setTenki(data.getStringExtra("SELECT_TENKI"));
			((ImageView) findViewById(R.id.image_tenki)).setImageResource(getImageId(TENKI_IDS, itemBean.getTenki()));
			return;
		case CaldeRexConst.REQUEST_MOOD:
			itemBean.setDay_mood(data.getStringExtra("SELECT_MOOD"));
			((ImageView) findViewById(R.id.image_mood)).setImageResource(getImageId(MOOD_IDS, itemBean.getDay_mood()));
			return;
		case CaldeRexConst.REQUEST_DIARY_ENTRY_VIEW:
			((EditText) findViewById(R.id.edit_diary)).setText(data.getStringExtra("DIARY_DATA"));
			return;
		case CaldeRexConst.REQUEST_PHOTO:
			itemBean.setDay_pic_path(photName);
			setPic(R.id.image_pic_snap, photName, "1");
			return;
		case CaldeRexConst.REQUEST_ANIME:
			itemBean.setAnim_pic_path(photName);
			setPic(R.id.image_pic_anime, photName, "2");
			return;
		}

		// 子供・日付の変更（カレンダー、子供選択、過去の日記、検索、設定）
		if (childNoResult != null) {
			// A returned child becomes current and is stored, and a returned date replaces
			// selectDate. The entry is reloaded either way, even when neither extra was sent.
			setChild(childNoResult);
		}
		if (selectDateResult != null) {
			selectDate = CommonUtil.convStringToCal(selectDateResult);
		}
		setDispData();
	}

	/**
	 * Applies the bundled font to the screen's views.
	 */
	private void setFont() {
		// Any failure loading or setting the font is swallowed, and views not yet reached keep
		// their default typeface.
		try {
			Typeface typeface = Typeface.createFromAsset(getAssets(), "font.ttf");
			int[] ids = { R.id.text_select_child, R.id.text_toDay, R.id.edit_diary_titile, R.id.edit_diary,
					R.id.btn_calender, R.id.btn_camera, R.id.btn_entry };
			for (int id : ids) {
				((TextView) findViewById(id)).setTypeface(typeface);
			}
		} catch (Exception e) {}
	}

	@Override
	protected void onDestroy() {
		// The database opened in onCreate is closed with the screen.
		helper.close();
		super.onDestroy();
	}
}
