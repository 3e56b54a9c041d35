/*
 * Month calendar for picking a day: the grid shows the month of selectDate padded with blank cells
 * to whole weeks. Tapping a day cell returns its date string as SELECT_DATE with RESULT_OK and
 * closes the screen. The previous and next buttons, and a month picker dialog on the header,
 * change selectDate; each change redraws the header text and rebuilds the cell list and adapter.
 * calendarDayList is filled by drawBody and read by position in the click handler.
 */
package com.calderex.childcareDiary.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;

import com.calderex.childcareDiary.R;
import com.calderex.childcareDiary.util.CommonUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ActivityCalender extends Activity {

	/**
	 * Passed to the adapter; this field and selectDate keep their defaults unless the CHILD_NO
	 * extra is present.
	 */
	String childNo = "1";

	/**
	 * Only its year and month affect the display, since drawBody works from a copy set to the
	 * first day.
	 */
	private Calendar selectDate = Calendar.getInstance();

	// 各日付のカレンダーエリアの値を保持するリスト
	ArrayList<CellCalenderValue> calendarDayList = new ArrayList<CellCalenderValue>(47);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_calendar);
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.getString("CHILD_NO") != null) {
				// SELECT_DATE is read only when CHILD_NO is present, and is parsed by
				// CommonUtil.convStringToCal.
				String paramDate = extras.getString("SELECT_DATE");
				selectDate = CommonUtil.convStringToCal(paramDate);
				childNo = extras.getString("CHILD_NO");
			}
		}
		// カレンダーエリア表示処理
		drawHeader(); // ヘッダーエリアの描画
		drawBody(); // カレンダーエリアの描画
		GridView gridview = (GridView) findViewById(R.id.grid_calendr);
		gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// 日付のあるセルなら選択日付を返して閉じる
				CellCalenderValue gridCellValue = calendarDayList.get(position);
				// Day cells carry the date string set in drawBody and padding cells get no text
				// there, so only a text of at least 8 characters counts as a day.
				if (gridCellValue.getTextDay().length() >= 8) {
					Intent intent = new Intent();
					intent.putExtra("SELECT_DATE", gridCellValue.getTextDay());
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});

		Button btn_priv_date = (Button) findViewById(R.id.btn_priv_date);
		btn_priv_date.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ボタンがクリックされた時の処理
				selectDate.add(Calendar.MONTH, -1);
				// Calendar.add clamps the day, so the 31st moved into a 30-day month lands on the
				// 30th; drawBody uses only the month.
				drawHeader();
				drawBody();
			}
		});

		Button btn_next_date = (Button) findViewById(R.id.btn_next_date);
		btn_next_date.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ボタンがクリックされた時の処理
				selectDate.add(Calendar.MONTH, 1);
				drawHeader();
				drawBody();
			}
		});

		TextView text_toDay = (TextView) findViewById(R.id.text_toDay);
		text_toDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				AlertDialog.Builder builder = new AlertDialog.Builder(ActivityCalender.this);

				final DatePicker datePicker = new DatePicker(ActivityCalender.this);
				// DatePicker and Calendar both count months from 0, so the month passes through
				// unchanged; the day is fixed at 1.
				datePicker.updateDate(selectDate.get(Calendar.YEAR), selectDate.get(Calendar.MONTH), 1);

				// Looks up the platform's internal "day" view id to hide the day field; a picker
				// without that view, such as a calendar-mode one, is shown whole.
				int day_id = Resources.getSystem().getIdentifier("day", "id", "android");
				View dayView = datePicker.findViewById(day_id);
				if (dayView != null) {
					dayView.setVisibility(View.GONE);
				}

				builder.setView(datePicker).setTitle(R.string.app_name_calender)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The deprecated Date constructor takes the year minus 1900 and a
								// 0-based month. The date is formatted as yyyyMMdd and parsed
								// back, so selectDate is built the same way as from the
								// SELECT_DATE extra.
								Date date = new Date(datePicker.getYear() - 1900, datePicker.getMonth(),
										datePicker.getDayOfMonth());
								DateFormat df = new SimpleDateFormat("yyyyMMdd");
								String newValue = df.format(date);
								selectDate = CommonUtil.convStringToCal(newValue);
								
								drawHeader();
								drawBody();
							}
						}).setNegativeButton(android.R.string.cancel, null).create().show();
			}
		});
	}

	/**
	 * ヘッダーエリアの表示処理
	 */
	private void drawHeader() {
		TextView calendarDateText = (TextView) findViewById(R.id.text_toDay);
		// The header shows only the year and month of selectDate.
		String yyyyMM = CommonUtil.dateCalToStrFormatYYYYMM(selectDate);
		calendarDateText.setText(yyyyMM);
	}

	/**
	 * カレンダーエリアの表示処理
	 */
	private void drawBody() {
		// カレンダーに表示する月の一日のCalendarオブジェクトを取得
		Calendar firstDayCalendar = (Calendar) selectDate.clone();
		// Working on a clone keeps selectDate unchanged while the day loop below advances
		// firstDayCalendar.
		firstDayCalendar.set(Calendar.DATE, 1);
		// 上記の月一日の曜日を取得
		int startWeek = firstDayCalendar.get(Calendar.DAY_OF_WEEK);
		// カレンダーに表示する月の最終日を取得する
		int endDay = firstDayCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// 日曜日始まりの場合
		calendarDayList = new ArrayList<CellCalenderValue>(47);
		// Leading blanks share this one empty cell object; DAY_OF_WEEK is 1 for Sunday, so a month
		// starting on Wednesday (4) gets 3 blanks.
		CellCalenderValue gridCellValue = new CellCalenderValue(); // カレンダーエリアに表示する日付などを保持するオブジェクト

		// 一日の曜日が日曜日以外なら日曜日～の曜日まで空セルで埋める
		for (int i = 1; i < startWeek; i++) {
			calendarDayList.add(gridCellValue);
		}
		// 日にちのグリッドセルを生成
		for (int i = 1; i <= endDay; i++) {
			gridCellValue = new CellCalenderValue();
			// 日付の描画用文字列を設定
			gridCellValue.setTextDay(CommonUtil.dateCalToStrFormatYYYYMMDD(firstDayCalendar));
			calendarDayList.add(gridCellValue);
			// Each pass moves one day on, so after the loop firstDayCalendar sits one day past the
			// month.
			firstDayCalendar.add(Calendar.DATE, 1);
		}
		// 最終週の残りを空セルで埋める
		int endWeek = calendarDayList.size() % 7;
		// endWeek counts the cells in the last partial row, and padding adds 7 minus endWeek
		// blanks; 31 cells get 4 more to reach 35.
		gridCellValue = new CellCalenderValue(); // カレンダーエリアに表示する日付などを保持するオブジェクト
		if (endWeek != 0) { // 曜日が７の倍数の表示ではない場合
			for (int i = endWeek + 1; i <= 7; i++) {
				calendarDayList.add(gridCellValue);
			}
		}
		// After padding the size is a multiple of 7 from 28 to 42, and one blank week is added
		// when it is under 42; a 28-day month starting on Sunday ends at 35 cells, and every other
		// month at 42.
		if (calendarDayList.size() < 42) {
			// 6週に満たない場合は空の1週を追加する
			gridCellValue = new CellCalenderValue(); // カレンダーエリアに表示する日付などを保持するオブジェクト
			for (int i = 1; i <= 7; i++) {
				calendarDayList.add(gridCellValue);
			}
		}
		// グリッドセルにカレンダーの値を設定する
		AdapterCalender adapter = new AdapterCalender(getApplicationContext(), calendarDayList, selectDate, childNo);

		// A new adapter is built on every redraw from the cell list, selectDate and childNo.
		GridView gridView = (GridView) findViewById(R.id.grid_calendr);

		// グリットビュー描画
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Loads font.ttf from the assets and applies that one Typeface to the header and the seven
	 * weekday labels.
	 */
	private void setFont() {
		// 今日
		TextView text_toDay = (TextView) findViewById(R.id.text_toDay);
		// 日
		TextView text_sunday = (TextView) findViewById(R.id.text_sunday);
		// 月
		TextView text_monday = (TextView) findViewById(R.id.text_monday);
		// 火
		TextView text_tuesday = (TextView) findViewById(R.id.text_tuesday);
		// 水
		TextView text_wednesday = (TextView) findViewById(R.id.text_wednesday);
		// 木
		TextView text_thursday = (TextView) findViewById(R.id.text_thursday);
		// 金
		TextView text_friday = (TextView) findViewById(R.id.text_friday);
		// 土
		TextView text_saturday = (TextView) findViewById(R.id.text_saturday);

		Typeface typeface = Typeface.createFromAsset(getAssets(), "font.ttf");
		text_toDay.setTypeface(typeface);
		text_sunday.setTypeface(typeface);
		text_monday.setTypeface(typeface);
		text_tuesday.setTypeface(typeface);
		text_wednesday.setTypeface(typeface);
		text_thursday.setTypeface(typeface);
		text_friday.setTypeface(typeface);
		text_saturday.setTypeface(typeface);
	}

}
