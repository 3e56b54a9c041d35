/*
 * Shows one child's saved animation photos in a grid and opens the photo editor for a tapped
 * photo, redrawing the grid when the editor returns. drawBody rereads the photo list from the
 * database for childNo and builds a fresh adapter. The click handler indexes the same
 * animePhotoList field, so a tapped position matches the list the grid shows. The database opened
 * in onCreate is held until onDestroy.
 */
package com.calderex.childcareDiary.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.calderex.childcareDiary.R;
import com.calderex.childcareDiary.bean.ChildItemBean;
import com.calderex.childcareDiary.bean.ItemBean;
import com.calderex.childcareDiary.dbaccess.DatabaseHelper;
import com.calderex.childcareDiary.util.CaldeRexConst;

import java.util.ArrayList;
import java.util.List;

public class ActivityAnimePhotoList extends Activity {

	/**
	 * Readable database opened once in onCreate and shared by drawBody and onActivityResult.
	 */
	private SQLiteDatabase db;
	private DatabaseHelper helper;
	/**
	 * Child whose photos are listed; stays "1" when the CHILD_NO extra is absent.
	 */
	private String childNo = "1";
	// グリッドに表示する写真情報のリスト
	ArrayList<ItemBean> animePhotoList = new ArrayList<ItemBean>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title request must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_anime_photo_list);
		super.onCreate(savedInstanceState);
		helper = new DatabaseHelper(this);
		db = helper.getReadableDatabase();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.getString("CHILD_NO") != null) {
				childNo = extras.getString("CHILD_NO");
			}
		}
		drawBody();
		GridView grid_photo = (GridView) findViewById(R.id.grid_photo);
		grid_photo.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// position indexes animePhotoList as last set by drawBody, the same list the
				// adapter was given.
				ItemBean itemBean = animePhotoList.get(position);
				// 画像編集画面を起動する
				Intent intent = new Intent(ActivityAnimePhotoList.this, ActivityAnimePhotoEdit.class);
				// The editor appends this value to its save directory path to find the photo file.
				intent.putExtra("PHOT_NAME", itemBean.getAnim_pic_path());
				// REQUEST_ANIME_PHOT_EDIT is not REQUEST_CHILD_ENTRY in onActivityResult, so
				// returning from the editor redraws the grid.
				startActivityForResult(intent, CaldeRexConst.REQUEST_ANIME_PHOT_EDIT);
			}
		});

		// Both date buttons only rebuild the grid from the database for the same child; this
		// screen keeps no date.
		Button btn_priv_date = (Button) findViewById(R.id.btn_priv_date);
		btn_priv_date.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ボタンがクリックされた時の処理
				drawBody();
			}
		});

		Button btn_next_date = (Button) findViewById(R.id.btn_next_date);
		btn_next_date.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ボタンがクリックされた時の処理
				drawBody();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For REQUEST_CHILD_ENTRY, more than one registered child means the main screen is reopened
		// and this screen closes.
		if (requestCode == CaldeRexConst.REQUEST_CHILD_ENTRY) {
			// 子供が複数登録されていればメイン画面を開き直す
			List<ChildItemBean> childItemArray = DatabaseHelper.getChildInfo(db, "");
			// resultCode is not checked; with one child or none, this screen stays open as it is.
			if (childItemArray.size() > 1) {
				Intent intent = new Intent(this, ActivityMain.class);
				startActivity(intent);
				finish();
			}
		} else {
			// Every other request code redraws, whether the editor returned OK or was cancelled.
			drawBody();
		}
	}

	/**
	 * 写真グリッドの表示処理
	 */
	private void drawBody() {
		// A new adapter is built on each redraw over animePhotoList, read again for the child.
		animePhotoList = DatabaseHelper.getAnimePoto(db, childNo);
		// childNo is passed to the adapter along with the freshly read list.
		AdapterAnimePhotoList adapter = new AdapterAnimePhotoList(getApplicationContext(), animePhotoList, childNo);
		GridView gridView = (GridView) findViewById(R.id.grid_photo);
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Loads font.ttf from the assets once and applies that one Typeface to the header label and
	 * the seven weekday labels; the current layout must contain all these ids.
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

		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"font.ttf");
		text_toDay.setTypeface(typeface);
		text_sunday.setTypeface(typeface);
		text_monday.setTypeface(typeface);
		text_tuesday.setTypeface(typeface);
		text_wednesday.setTypeface(typeface);
		text_thursday.setTypeface(typeface);
		text_friday.setTypeface(typeface);
		text_saturday.setTypeface(typeface);
	}

	@Override
	protected void onDestroy() {
		// The database opened in onCreate is closed with the screen.
		helper.close();
		super.onDestroy();
	}
}
