/*
 * Backs a month grid of seven columns, where each CellCalenderValue gives a text day that is
 * either an eight-digit year-month-day string or empty for a padding cell. For each cell getView
 * writes the day number, and setTextView marks the selected day and today with backgrounds,
 * colours the first and last columns, and looks up that child's diary for the date to pick the
 * entry or no-data icon. One readable database opened in the constructor serves all those lookups
 * for the adapter's lifetime.
 */
package com.calderex.childcareDiary.activity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calderex.childcareDiary.R;
import com.calderex.childcareDiary.bean.ItemBean;
import com.calderex.childcareDiary.dbaccess.DatabaseHelper;
import com.calderex.childcareDiary.util.CommonUtil;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * カレンダーアダプタークラス
 */
public class AdapterCalender extends BaseAdapter {
    // レイアウトインフレータ
    private LayoutInflater layoutInflater = null;
    private ArrayList<CellCalenderValue> calendarDayList = null;
    private String childNo;
    private Calendar selectDate;
    Typeface typeface;

	/**
	 * Opened once in the constructor and then queried on every getView, so scrolling does one
	 * diary lookup per cell drawn.
	 */
	DatabaseHelper helper;
	SQLiteDatabase db;

    public AdapterCalender(Context context, ArrayList<CellCalenderValue> calendarDayList,
            Calendar selectDate , String childNo) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.calendarDayList = calendarDayList;
        this.childNo = childNo;
        this.selectDate = selectDate;

        // 読込み用ＤＢ
        helper = new DatabaseHelper(context);
        db = helper.getReadableDatabase();

    }

    @Override
    public int getCount() {
        return calendarDayList.size();
    }

    @Override
    public Object getItem(int position) {
        return calendarDayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // レイアウトを指定
            convertView = layoutInflater.inflate(R.layout.grid_cell, null);
        }

        // 日付表示用TextView
        TextView day_cell = (TextView) convertView.findViewById(R.id.day_cell);

        // テキストを設定
        setTextView(convertView, position, calendarDayList.get(position).getTextDay());
        // Characters 6 to 8 are the day, and parsing through Integer drops a leading zero, so a
        // text day ending in 05 shows 5. setTextView above also runs for padding cells, so they
        // get a column colour and a lookup with an empty date.
        if (!"".equals(calendarDayList.get(position).getTextDay())) {
            String dayText = calendarDayList.get(position).getTextDay().substring(6, 8);
            day_cell.setText(String.valueOf(Integer.valueOf(dayText)));
        } else {
            day_cell.setText(" ");
        }

        return convertView;
    }

    private void setTextView(View convertView, int position, String textDate) {

        TextView day_cell = (TextView) convertView.findViewById(R.id.day_cell);
        ImageView diary_cell = (ImageView) convertView.findViewById(R.id.diary_cell);

        String selectDateValue = CommonUtil.dateCalToStrFormatYYYYMMDD(selectDate);
        // A recycled cell is reset to no background first, so it does not keep the marking of the
        // selected day or today from an earlier day.
        convertView.findViewById(R.id.calender_cell).setBackgroundResource(0);
        // The selected-day border is applied first and today's colour afterwards, so when both
        // match the same cell today's colour wins.
        if (textDate.equals(selectDateValue)) {
            convertView.findViewById(R.id.calender_cell).setBackgroundResource(R.layout.border_selectday);
        }

        String toDay = CommonUtil.dateCalToStrFormatYYYYMMDD(Calendar.getInstance());
        if (textDate.equals(toDay)) {
            convertView.findViewById(R.id.calender_cell).setBackgroundResource(R.color.calendar_systemdate);
        }

        day_cell.setTextColor(Color.BLACK);
        // Positions fill rows of seven, so position%7==0 is the first column and (position+1)%7==0
        // the last: position 14 turns red, 13 turns blue and 10 stays black.
        if (position % 7 == 0 || position == 0) {
            day_cell.setTextColor(Color.RED);
        }
        if ((position + 1) % 7 == 0 || position == 6) {
            day_cell.setTextColor(Color.BLUE);
        }

		ItemBean itemBean = new ItemBean();
		itemBean.setChild_no(this.childNo);
		itemBean.setDiary_date(textDate);

		// A non-null result means this child has a diary entry for that date.
		ItemBean dayDiaryItemBean = DatabaseHelper.getDayDiaryData(db, itemBean);
		if(dayDiaryItemBean != null){
			diary_cell.setImageResource(R.drawable.diary_entry);
		} else {
			diary_cell.setImageResource(R.drawable.diary_no_data);
		}
    }
}
