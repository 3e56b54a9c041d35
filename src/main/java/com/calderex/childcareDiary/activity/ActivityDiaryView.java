/*
 * Shows one child's diary entries in three stacked slots, each on the same day of the month as the
 * selected date but offset from it by whole years or whole months. onCreate reads the child and
 * date from the launching intent and restores the year or month mode from the settings table. It
 * then calls setDispData, which rebuilds all three slots from selectDate, the mode in
 * checkedIdValue and the step count in calcDate. The navigation buttons change calcDate and
 * refresh the slots, while switching the mode resets calcDate to 0 and saves the new mode. Tapping
 * a slot's date or title, or long-pressing its text, returns that slot's date as the activity
 * result and closes the screen.
 */
package com.calderex.childcareDiary.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calderex.childcareDiary.R;
import com.calderex.childcareDiary.bean.ItemBean;
import com.calderex.childcareDiary.dbaccess.DatabaseHelper;
import com.calderex.childcareDiary.util.CommonUtil;

import java.util.Calendar;

@SuppressWarnings("nls")
public class ActivityDiaryView extends AbstractMainActivity {

	// DBー接続保持
	SQLiteDatabase db;
	/**
	 * helper owns the connection behind db, and closing it in onDestroy closes db; every lookup
	 * and the settings write in the mode listener go through db.
	 */
	DatabaseHelper helper;

	/**
	 * Stays "0" only when the screen is started without extras; otherwise it is replaced by the
	 * CHILD_NO extra.
	 */
	String childNo = "0";
	/**
	 * "1" selects year steps; every other value, including null, is treated as month steps by
	 * setDispData.
	 */
	String checkedIdValue;
	/**
	 * Never reassigned after onCreate: setDispData adds its offsets to clones, so stepping back
	 * and forth always measures from the date first passed in.
	 */
	Calendar selectDate;
	// 年・月選択時の計算用
	int calcDate = 0;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// タイトルを非表示
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	// Window features must be requested before content is set, so requestWindowFeature has to
    	// stay above setContentView.
    	setContentView(R.layout.activity_diary_view);
		super.onCreate(savedInstanceState);

		// 広告挿入
		super.AddAd();

		helper = new DatabaseHelper(ActivityDiaryView.this);
		// Opened once here and kept for the activity's lifetime, because every refresh and the
		// mode listener reuse it.
		db = helper.getReadableDatabase();
		// 背景変更
		super.setBackgroundResource(db, R.id.diary_view);

		// 選択された日を設定
		Bundle extras = getIntent().getExtras();
		// Without extras, childNo keeps its default and the current date is used as the starting
		// point.
		if (extras != null) {
			childNo = extras.getString("CHILD_NO");
			selectDate = CommonUtil.convStringToCal(extras.getString("SELECT_DATE"));
		}else {
			selectDate = Calendar.getInstance();
		}

		// 選択された日の設定
		final TextView text_toDay = (TextView)findViewById(R.id.text_toDay);
		// This header always shows the original selected date; stepping changes only the three
		// slots below it.
		text_toDay.setText(CommonUtil.dateCalToStrFormatYYYYMMDD2(selectDate));

		RadioGroup rg = (RadioGroup)findViewById(R.id.radiogroup);
		// DBから選択値取得
		checkedIdValue = DatabaseHelper.getSettingTblData(db, "selectDiaryView");
		// The saved mode is applied with rg.check before the change listener is attached, so
		// restoring it neither rewrites the setting nor triggers an extra refresh.
		if ("1".equals(checkedIdValue)) {
			rg.check(R.id.selectYear);
		}else {
			rg.check(R.id.selectMonth);
		}

		// データの表示
		setDispData(selectDate);
		// フォント設定
		setFont();

        // 選択肢（ラジオボタン）による処理
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The year radio button maps to "1" and any other button maps to "2", the same
				// codes setDispData and onCreate test.
				if(checkedId == R.id.selectYear){
					checkedIdValue = "1";
				}else {
					checkedIdValue = "2";
				}
				// 選択値をDBに記録
				calcDate = 0;
				// The mode is saved under the key onCreate reads, so the next visit opens in this
				// mode. calcDate was just reset, so the new mode starts again from selectDate
				// instead of reusing a count of the other unit.
				DatabaseHelper.updateSettingTblData(db, "selectDiaryView", checkedIdValue);
				// データの表示
				setDispData(selectDate);
			}
		});

        // 日記参照画面呼出（1）
		TextView text_today1 = (TextView) findViewById(R.id.text_toDay1);
		// The date is parsed back from the slot's displayed text, not from selectDate, so the
		// result follows whatever step the user has reached.
		text_today1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 選択日を呼び出し元に戻す
				TextView text_toDay1 = (TextView)findViewById(R.id.text_toDay1);
				String selectStrDate = CommonUtil.dateCalToStrFormatYYYYMMDD(
									text_toDay1.getText().toString());
				// The extras use the same CHILD_NO and SELECT_DATE keys that onCreate reads, so
				// the caller gets back data in the format it sent.
				Intent data = new Intent();
				data.putExtra("CHILD_NO", childNo);
				data.putExtra("SELECT_DATE", selectStrDate);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		TextView text_title1 = (TextView) findViewById(R.id.text_title1);
		// The title of slot 1 behaves exactly like its date.
		text_title1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 選択日を呼び出し元に戻す
				TextView text_toDay1 = (TextView)findViewById(R.id.text_toDay1);
				String selectStrDate = CommonUtil.dateCalToStrFormatYYYYMMDD(
									text_toDay1.getText().toString());
				Intent data = new Intent();
				data.putExtra("CHILD_NO", childNo);
				data.putExtra("SELECT_DATE", selectStrDate);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		TextView text_diary1 = (TextView) findViewById(R.id.text_diary1);
		// スクロール可能とする
		text_diary1.setMovementMethod(ScrollingMovementMethod.getInstance());
		// A long press is used here because a plain tap on the scrollable diary text is left for
		// scrolling.
		text_diary1.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
            public boolean onLongClick(View v) {
				// 選択日を呼び出し元に戻す
				TextView text_toDay1 = (TextView)findViewById(R.id.text_toDay1);
				String selectStrDate = CommonUtil.dateCalToStrFormatYYYYMMDD(
									text_toDay1.getText().toString());
				Intent data = new Intent();
				data.putExtra("CHILD_NO", childNo);
				data.putExtra("SELECT_DATE", selectStrDate);
				setResult(RESULT_OK, data);
				finish();
				// Returning false leaves the long press unconsumed, even though finish() has
				// already been called.
				return false;
			}
		});

        // 日記参照画面呼出（2）
		TextView text_today2 = (TextView) findViewById(R.id.text_toDay2);
		// Slot 2 repeats slot 1's three handlers, reading text_toDay2 so it returns the date one
		// unit earlier.
		text_today2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 選択日を呼び出し元に戻す
				TextView text_toDay2 = (TextView)findViewById(R.id.text_toDay2);
				String selectStrDate = CommonUtil.dateCalToStrFormatYYYYMMDD(
									text_toDay2.getText().toString());
				Intent data = new Intent();
				data.putExtra("CHILD_NO", childNo);
				data.putExtra("SELECT_DATE", selectStrDate);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		TextView text_title2 = (TextView) findViewById(R.id.text_title2);
		text_title2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 選択日を呼び出し元に戻す
				TextView text_toDay2 = (TextView)findViewById(R.id.text_toDay2);
				String selectStrDate = CommonUtil.dateCalToStrFormatYYYYMMDD(
									text_toDay2.getText().toString());
				Intent data = new Intent();
				data.putExtra("CHILD_NO", childNo);
				data.putExtra("SELECT_DATE", selectStrDate);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		TextView text_diary2 = (TextView) findViewById(R.id.text_diary2);
		// スクロール可能とする
		text_diary2.setMovementMethod(ScrollingMovementMethod.getInstance());
		// The long press on slot 2's diary text returns that slot's date, like the tap handlers
		// above.
		text_diary2.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
            public boolean onLongClick(View v) {
				// 選択日を呼び出し元に戻す
				TextView text_toDay2 = (TextView)findViewById(R.id.text_toDay2);
				String selectStrDate = CommonUtil.dateCalToStrFormatYYYYMMDD(
									text_toDay2.getText().toString());
				Intent data = new Intent();
				data.putExtra("CHILD_NO", childNo);
				data.putExtra("SELECT_DATE", selectStrDate);
				setResult(RESULT_OK, data);
				finish();
				return false;
			}
		});

        // 日記参照画面呼出（3）
		TextView text_today3 = (TextView) findViewById(R.id.text_toDay3);
		// Slot 3 repeats the same handlers with text_toDay3, which holds the earliest of the three
		// dates.
		text_today3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 選択日を呼び出し元に戻す
				TextView text_toDay3 = (TextView)findViewById(R.id.text_toDay3);
				String selectStrDate = CommonUtil.dateCalToStrFormatYYYYMMDD(
									text_toDay3.getText().toString());
				Intent data = new Intent();
				data.putExtra("CHILD_NO", childNo);
				data.putExtra("SELECT_DATE", selectStrDate);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		TextView text_title3 = (TextView) findViewById(R.id.text_title3);
		text_title3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 選択日を呼び出し元に戻す
				TextView text_toDay3 = (TextView)findViewById(R.id.text_toDay3);
				String selectStrDate = CommonUtil.dateCalToStrFormatYYYYMMDD(
									text_toDay3.getText().toString());
				Intent data = new Intent();
				data.putExtra("CHILD_NO", childNo);
				data.putExtra("SELECT_DATE", selectStrDate);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		TextView text_diary3 = (TextView) findViewById(R.id.text_diary3);
		// スクロール可能とする
		text_diary3.setMovementMethod(ScrollingMovementMethod.getInstance());
		// The long press on slot 3's diary text returns that slot's date in the same way.
		text_diary3.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
            public boolean onLongClick(View v) {
				// 選択日を呼び出し元に戻す
				TextView text_toDay3 = (TextView)findViewById(R.id.text_toDay3);
				String selectStrDate = CommonUtil.dateCalToStrFormatYYYYMMDD(
									text_toDay3.getText().toString());
				Intent data = new Intent();
				data.putExtra("CHILD_NO", childNo);
				data.putExtra("SELECT_DATE", selectStrDate);
				setResult(RESULT_OK, data);
				finish();
				return false;
			}
		});

		// 進むボタン
		TextView btn_next_year = (TextView) findViewById(R.id.btn_next_year);
		btn_next_year.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This shifts all three slots one unit later. calcDate has no bound, so the slots
				// can move past the present date.
				calcDate ++;
				// 年・月を変更してデータを表示
				setDispData(selectDate);
			}
		});

		// 戻るボタン
		TextView btn_prev_year = (TextView) findViewById(R.id.btn_prev_year);
		btn_prev_year.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This shifts all three slots one unit earlier, again with no lower bound.
				calcDate--;
				// 年・月を変更してデータを表示
				setDispData(selectDate);
			}
		});

	}

	/**
	 * 画面遷移処理時のハンドリング
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only request code 1 causes a refresh, and it redraws the same position; resultCode and
		// data are ignored.
		if (requestCode == 1) {
			// データの表示
			setDispData(selectDate);
		}
	}

	/**
	 * 表示データセット（のべ３日分）
	 * @param selectDate
	 */
	private void setDispData(Calendar selectDate) {
		// 所定要素の取得
    	// 1日目
		TextView text_toDay1 = (TextView)findViewById(R.id.text_toDay1);
		TextView text_week1 = (TextView)findViewById(R.id.text_week1);
		ImageView image_tenki1 = (ImageView)findViewById(R.id.image_tenki1);
		ImageView image_mood1 = (ImageView)findViewById(R.id.image_mood1);
		TextView text_title1 = (TextView)findViewById(R.id.text_title1);
		TextView text_diary1 = (TextView)findViewById(R.id.text_diary1);
		// 2日目
		TextView text_toDay2 = (TextView)findViewById(R.id.text_toDay2);
		TextView text_week2 = (TextView)findViewById(R.id.text_week2);
		ImageView image_tenki2 = (ImageView)findViewById(R.id.image_tenki2);
		ImageView image_mood2 = (ImageView)findViewById(R.id.image_mood2);
		TextView text_title2 = (TextView)findViewById(R.id.text_title2);
		TextView text_diary2 = (TextView)findViewById(R.id.text_diary2);
		// 3日目
		TextView text_toDay3 = (TextView)findViewById(R.id.text_toDay3);
		TextView text_week3 = (TextView)findViewById(R.id.text_week3);
		ImageView image_tenki3 = (ImageView)findViewById(R.id.image_tenki3);
		ImageView image_mood3 = (ImageView)findViewById(R.id.image_mood3);
		TextView text_title3 = (TextView)findViewById(R.id.text_title3);
		TextView text_diary3 = (TextView)findViewById(R.id.text_diary3);

		// 日付を設定
		// 1日目
		Calendar prevSelectDate = (Calendar)selectDate.clone();
		String selectStrDate = null;
		if ("1".equals(checkedIdValue)) {
			// 年選択
			prevSelectDate.add(Calendar.YEAR, calcDate);
			selectStrDate = CommonUtil.dateCalToStrFormatYYYYMMDD(prevSelectDate);
		}else {
			// 月選択
			prevSelectDate.add(Calendar.MONTH, calcDate);
			selectStrDate = CommonUtil.dateCalToStrFormatYYYYMMDD(prevSelectDate);
		}
		// One parameter bean is reused for all three lookups: the child number is set once and
		// only the diary date changes per slot.
		ItemBean itemBeanParam = new ItemBean();
		itemBeanParam.setChild_no(childNo);
		itemBeanParam.setDiary_date(selectStrDate);
		// A null result means there is no stored entry for that child on that day.
		ItemBean itemBean = DatabaseHelper.getDayDiaryData(db, itemBeanParam);
		// 1日目の設定
		text_toDay1.setText(CommonUtil.dateStrToStrFormatYYYYMMDD(selectStrDate));
		// The weekday text from CommonUtil is wrapped in full-width parentheses.
		text_week1.setText("（" + CommonUtil.getWeek(getApplicationContext(), selectStrDate) + "）");
		if (itemBean != null) {
			image_tenki1.setImageResource(getTenkiId(itemBean.getTenki()));
			image_mood1.setImageResource(getMoodId(itemBean.getDay_mood()));
			text_title1.setText(itemBean.getDiary_title());
			text_diary1.setText(itemBean.getDiary_text());
		}else {
			image_tenki1.setImageBitmap(null);
			image_mood1.setImageBitmap(null);
			text_title1.setText("");
			text_diary1.setText("");
		}

		// 2日目
		prevSelectDate = (Calendar)selectDate.clone();
		if ("1".equals(checkedIdValue)) {
			// 年選択
			prevSelectDate.add(Calendar.YEAR, calcDate - 1);
			selectStrDate = CommonUtil.dateCalToStrFormatYYYYMMDD(prevSelectDate);
		}else {
			// 月選択
			prevSelectDate.add(Calendar.MONTH, calcDate - 1);
			selectStrDate = CommonUtil.dateCalToStrFormatYYYYMMDD(prevSelectDate);
		}
		itemBeanParam.setDiary_date(selectStrDate);
		itemBean = DatabaseHelper.getDayDiaryData(db, itemBeanParam);
		// 2日目の設定
		text_toDay2.setText(CommonUtil.dateStrToStrFormatYYYYMMDD(selectStrDate));
		text_week2.setText("（" + CommonUtil.getWeek(getApplicationContext(), selectStrDate) + "）");
		if (itemBean != null) {
			image_tenki2.setImageResource(getTenkiId(itemBean.getTenki()));
			image_mood2.setImageResource(getMoodId(itemBean.getDay_mood()));
			text_title2.setText(itemBean.getDiary_title());
			text_diary2.setText(itemBean.getDiary_text());
		}else {
			image_tenki2.setImageBitmap(null);
			image_mood2.setImageBitmap(null);
			text_title2.setText("");
			text_diary2.setText("");
		}

		// 3日目
		prevSelectDate = (Calendar)selectDate.clone();
		if ("1".equals(checkedIdValue)) {
			// 年選択
			prevSelectDate.add(Calendar.YEAR, calcDate - 2);
			selectStrDate = CommonUtil.dateCalToStrFormatYYYYMMDD(prevSelectDate);
		}else {
			// 月選択
			prevSelectDate.add(Calendar.MONTH, calcDate - 2);
			selectStrDate = CommonUtil.dateCalToStrFormatYYYYMMDD(prevSelectDate);
		}
		itemBeanParam.setDiary_date(selectStrDate);
		itemBean = DatabaseHelper.getDayDiaryData(db, itemBeanParam);
		// 3日目の設定
		text_toDay3.setText(CommonUtil.dateStrToStrFormatYYYYMMDD(selectStrDate));
		text_week3.setText("（" + CommonUtil.getWeek(getApplicationContext(), selectStrDate) + "）");
		if (itemBean != null) {
			image_tenki3.setImageResource(getTenkiId(itemBean.getTenki()));
			image_mood3.setImageResource(getMoodId(itemBean.getDay_mood()));
			text_title3.setText(itemBean.getDiary_title());
			text_diary3.setText(itemBean.getDiary_text());
		}else {
			image_tenki3.setImageBitmap(null);
			image_mood3.setImageBitmap(null);
			text_title3.setText("");
			text_diary3.setText("");
		}

	}

	/**
	 * 天気画像の取得
	 * @param kbn
	 * @return
	 */
	private int getTenkiId(String kbn) {
		// tenki_0_s is the fallback for null and for any code other than "1" to "8", so an unknown
		// value still shows an image.
		int id = R.drawable.tenki_0_s;
    	if ("1".equals(kbn)) {
    		id = R.drawable.tenki_1_s;
    	}else if ("2".equals(kbn)) {
    		id = R.drawable.tenki_2_s;
    	}else if ("3".equals(kbn)) {
    		id = R.drawable.tenki_3_s;
    	}else if ("4".equals(kbn)) {
    		id = R.drawable.tenki_4_s;
    	}else if ("5".equals(kbn)) {
    		id = R.drawable.tenki_5_s;
    	}else if ("6".equals(kbn)) {
    		id = R.drawable.tenki_6_s;
    	}else if ("7".equals(kbn)) {
    		id = R.drawable.tenki_7_s;
    	}else if ("8".equals(kbn)) {
    		id = R.drawable.tenki_8_s;
       	}
		return id;
	}

	/**
	 * 機嫌画像の取得
	 * @param kbn
	 * @return
	 */
	private int getMoodId(String kbn) {
		// mood_0_s is the fallback for null and for any code other than "1" to "6".
		int id = R.drawable.mood_0_s;
    	if ("1".equals(kbn)) {
    		id = R.drawable.mood_1_s;
    	}else if ("2".equals(kbn)) {
    		id = R.drawable.mood_2_s;
    	}else if ("3".equals(kbn)) {
    		id = R.drawable.mood_3_s;
    	}else if ("4".equals(kbn)) {
    		id = R.drawable.mood_4_s;
    	}else if ("5".equals(kbn)) {
    		id = R.drawable.mood_5_s;
    	}else if ("6".equals(kbn)) {
    		id = R.drawable.mood_6_s;
    	}
		return id;
	}

	/**
	 * フォント設定
	 */
	private void setFont() {

    	// 所定要素の取得
		TextView text_toDay = (TextView)findViewById(R.id.text_toDay);
		// The image views are not included here; only the text views get the asset font.
		TextView text_toDay1 = (TextView)findViewById(R.id.text_toDay1);
		TextView text_week1 = (TextView)findViewById(R.id.text_week1);
		TextView text_title1 = (TextView)findViewById(R.id.text_title1);
		TextView text_diary1 = (TextView)findViewById(R.id.text_diary1);
		TextView text_toDay2 = (TextView)findViewById(R.id.text_toDay2);
		TextView text_week2 = (TextView)findViewById(R.id.text_week2);
		TextView text_title2 = (TextView)findViewById(R.id.text_title2);
		TextView text_diary2 = (TextView)findViewById(R.id.text_diary2);
		TextView text_toDay3 = (TextView)findViewById(R.id.text_toDay3);
		TextView text_week3 = (TextView)findViewById(R.id.text_week3);
		TextView text_title3 = (TextView)findViewById(R.id.text_title3);
		TextView text_diary3 = (TextView)findViewById(R.id.text_diary3);

		// The typeface is loaded from the app's assets on each call, and onCreate calls this
		// method only once.
		Typeface tf = Typeface.createFromAsset(this.getAssets(), "font.ttf");

		// フォント設定
		text_toDay.setTypeface(tf);
		text_toDay1.setTypeface(tf);
		text_week1.setTypeface(tf);
		text_title1.setTypeface(tf);
		text_diary1.setTypeface(tf);
		text_toDay2.setTypeface(tf);
		text_week2.setTypeface(tf);
		text_title2.setTypeface(tf);
		text_diary2.setTypeface(tf);
		text_toDay3.setTypeface(tf);
		text_week3.setTypeface(tf);
		text_title3.setTypeface(tf);
		text_diary3.setTypeface(tf);
	}

	/**
	 * helper is assigned unconditionally in onCreate before any view setup, so it is non-null by
	 * the time this method runs.
	 */
	@Override
	protected void onDestroy() {
		// The database opened in onCreate is closed with the screen.
		helper.close();
		super.onDestroy();
	}
}
