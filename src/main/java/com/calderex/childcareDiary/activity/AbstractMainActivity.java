/*
 * Picks the background picture for a screen's root LinearLayout from the stored set_background
 * setting. When the setting matches none of the four picture values, it falls back to a picture
 * chosen by the season of the current month. It must be called after the layout holding resourceId
 * is set, since findViewById resolves the root view from it.
 */
package com.calderex.childcareDiary.activity;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.calderex.childcareDiary.R;
import com.calderex.childcareDiary.dbaccess.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AbstractMainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void AddAd() {
	}

	/**
	 * The view under resourceId must be a LinearLayout, or the cast throws.
	 */
	protected void setBackgroundResource(SQLiteDatabase db, int resourceId) {
		LinearLayout root_layout = (LinearLayout) findViewById(resourceId);
		String background_disp;
		background_disp = DatabaseHelper.getSettingTblData(db, "set_background");
		if ("1".endsWith(background_disp)) {
			root_layout.setBackgroundResource(R.drawable.back_pic1);
		} else if ("2".endsWith(background_disp)) {
			root_layout.setBackgroundResource(R.drawable.back_pic2);
		} else if ("3".endsWith(background_disp)) {
			root_layout.setBackgroundResource(R.drawable.back_pic3);
		} else if ("4".endsWith(background_disp)) {
			root_layout.setBackgroundResource(R.drawable.back_pic4);
		} else {
			// Format "MM" gives a zero-padded month, so the four checks below cover all twelve
			// values and exactly one of them sets the picture; a July run gives "07" and
			// back_pic2.
			SimpleDateFormat sdf1 = new SimpleDateFormat("MM");
			String toDay = sdf1.format(Calendar.getInstance().getTime());
			if ("03".equals(toDay) || "04".equals(toDay) || "05".equals(toDay)) {
				// 春
				root_layout.setBackgroundResource(R.drawable.back_pic1);
			}
			if ("06".equals(toDay) || "07".equals(toDay) || "08".equals(toDay)) {
				// 夏
				root_layout.setBackgroundResource(R.drawable.back_pic2);
			}
			if ("09".equals(toDay) || "10".equals(toDay) || "11".equals(toDay)) {
				// 秋
				root_layout.setBackgroundResource(R.drawable.back_pic3);
			}
			if ("12".equals(toDay) || "01".equals(toDay) || "02".equals(toDay)) {
				// 冬
				root_layout.setBackgroundResource(R.drawable.back_pic4);
			}
		}
	}
}
