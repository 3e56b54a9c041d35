/*
 * Renders diary search results as list rows: the date with its weekday label, the child's name,
 * and a shortened body with the title above it, on alternating backgrounds. The weekday comes from
 * CommonUtil.getWeek, and the labels 日 (Sunday) and 土 (Saturday) turn the date red and blue.
 */
package com.calderex.childcareDiary.activity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calderex.childcareDiary.R;
import com.calderex.childcareDiary.bean.ItemBean;
import com.calderex.childcareDiary.util.CaldeRexConst;
import com.calderex.childcareDiary.util.CommonUtil;

import java.util.List;

/**
 * カレンダー検索リストアダプタークラス
 */
class AdapterDiarySerchList extends ArrayAdapter<ItemBean> {
	String toDay;
	String selectDate;
	String startDate;
	boolean toDayColor;
	private LayoutInflater mInflater;

	// コンストラクタ
	public AdapterDiarySerchList(SQLiteDatabase db, Context context, List<ItemBean> objects){
		// 第2引数の意味はないので0を指定
		super(context, 0, objects);

		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		// 生成済みのViewがあれば再利用, 無ければ生成
		if(convertView == null){
			// レイアウトをinflateしてViewを生成
			convertView = mInflater.inflate(R.layout.row_serch_list, null);
		}

		// データの取得
		ItemBean item = getItem(position);

		// For a null item the recycled view is returned unchanged, still showing whatever row it
		// last held.
		if(item != null){

			TextView listDate = (TextView)convertView.findViewById(R.id.listDate);
			listDate.setText(CommonUtil.dateStrToStrFormatYYYYMMDD(item.getDiary_date())
					+ "(" + CommonUtil.getWeek(getContext(),  item.getDiary_date())+ ")");
			if ("日".equals(CommonUtil.getWeek(getContext(),  item.getDiary_date()))) {
				listDate.setTextColor(Color.RED);
			} else if ("土".equals(CommonUtil.getWeek(getContext(),  item.getDiary_date()))) {
			    listDate.setTextColor(Color.BLUE);
			} else {
			    listDate.setTextColor(Color.BLACK);
			}

			TextView listChild = (TextView)convertView.findViewById(R.id.listChild);
			listChild.setText(item.getChild_name());
			listChild.setTextColor(Color.BLACK);

			// 文字リストを省略して表示
			TextView listText = (TextView)convertView.findViewById(R.id.listText);
			// Line breaks are removed before counting, then a body over ten characters is cut to
			// its first ten plus "...", so a fifteen-character body shows ten characters and the
			// ellipsis; a non-empty title then goes on its own line above.
			String diaryText = item.getDiary_text().replaceAll("\n", "");
			if(diaryText.length() > 10){
				diaryText = diaryText.subSequence(0, 10) + "...";
			}

			if(item.getDiary_title() != null && !"".equals(item.getDiary_title()) ){
				diaryText = item.getDiary_title() + "\n" + diaryText;
			}

			listText.setText(diaryText);
			listText.setTextColor(Color.BLACK);

			// リニアレイアウトの色をゼブラ風にする
			LinearLayout linearLayout_list = (LinearLayout)convertView.findViewById(R.id.linearLayout_list);

			// Positions 0, 2, 4 get COLOR_LIST2 and positions 1, 3, 5 white; both branches set a
			// colour, so a recycled row never keeps the other shade.
			if( (position +1) %2 == 0){

				linearLayout_list.setBackgroundColor(Color.WHITE);
			}else{

				linearLayout_list.setBackgroundColor(CaldeRexConst.COLOR_LIST2);
			}
		}

		// 再利用可能なViewを返す
		return convertView;
	}
}
