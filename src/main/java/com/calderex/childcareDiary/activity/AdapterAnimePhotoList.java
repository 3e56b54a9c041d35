/*
 * Feeds a grid with one cell per ItemBean of the animation photo list, showing the photo from its
 * anim_pic_path and the diary date formatted by CommonUtil. The list is kept as passed and read on
 * each getCount and getView, so its owner must call notifyDataSetChanged after changing it.
 */
package com.calderex.childcareDiary.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calderex.childcareDiary.R;
import com.calderex.childcareDiary.bean.ItemBean;
import com.calderex.childcareDiary.util.CommonUtil;

import java.util.ArrayList;

/**
 * アニメ再生写真リストアダプタークラス
 */
public class AdapterAnimePhotoList extends BaseAdapter {
    // レイアウトインフレータ
    private LayoutInflater layoutInflater = null;
    private ArrayList<ItemBean> animePhotoList = null;
    private Context context;
    private String childNo;
    private Typeface typeface;

    /**
     * The font asset is loaded once here and reused by every cell instead of being read from the
     * assets for each row.
     */
    public AdapterAnimePhotoList(Context context, ArrayList<ItemBean> animePhotoList,
            String childNo) {
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.animePhotoList = animePhotoList;
        this.childNo = childNo;
        // フォント生成
        typeface = Typeface.createFromAsset(context.getAssets(), "font.ttf");    }

    @Override
    public int getCount() {
        return animePhotoList.size();
    }

    @Override
    public Object getItem(int position) {
        return animePhotoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled cell keeps its old views, so both the image and the date are set again below
        // to avoid showing the previous row's data.
        if (convertView == null) {
            // レイアウトを指定
            convertView = layoutInflater.inflate(R.layout.grid_cell_anime_list, null);
        }

        ImageView anime_photo = (ImageView) convertView.findViewById(R.id.anime_photo);
        CommonUtil.setPicData(context, anime_photo, animePhotoList.get(position)
                .getAnim_pic_path(), "1", "2");

        TextView anime_date = (TextView) convertView.findViewById(R.id.anime_date);
        anime_date.setText(CommonUtil.dateStrToStrFormatYYYYMMDD(animePhotoList.get(position)
                .getDiary_date()));

        anime_date.setTypeface(typeface);

        return convertView;
    }

}
