/*
 * Picker over four fixed child slots, numbered "1" to "4". procMainDipsSend fills each slot with
 * the child's name and picture from the child table and leaves slots with no child blank. A tap
 * stores the slot number in childNo and calls resultSet: a registered child is returned to the
 * caller at once, while an empty slot opens ActivityChildEntry for that number. onActivityResult
 * then returns the same number once entry reports RESULT_OK. The childNo field is what links the
 * tap to that later result, so both paths report the slot that was tapped. The helper opened in
 * onCreate is closed in onDestroy.
 */
package com.calderex.childcareDiary.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calderex.childcareDiary.R;
import com.calderex.childcareDiary.bean.ChildItemBean;
import com.calderex.childcareDiary.dbaccess.DatabaseHelper;
import com.calderex.childcareDiary.util.CaldeRexConst;
import com.calderex.childcareDiary.util.CommonUtil;

import java.util.List;

public class ActivitySelectChild extends AbstractMainActivity {

    SQLiteDatabase db;
    DatabaseHelper helper;
    /**
     * Set by each slot's click listener and read both by resultSet and, after child entry returns,
     * by onActivityResult.
     */
    private String childNo;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //タイトル表示なし
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_child);
        super.onCreate(savedInstanceState);

        helper = new DatabaseHelper(this);
        db = helper.getReadableDatabase();

        //メインナビゲーション情報を編集
        procMainDipsSend();

        LinearLayout layout_child1 = (LinearLayout) findViewById(R.id.layout_child1);
        layout_child1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                childNo = "1";
                resultSet();
            }
        });

        LinearLayout layout_child2 = (LinearLayout) findViewById(R.id.layout_child2);
        layout_child2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                childNo = "2";
                resultSet();
            }
        });

        LinearLayout layout_child3 = (LinearLayout) findViewById(R.id.layout_child3);
        layout_child3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                childNo = "3";
                resultSet();
            }
        });

        LinearLayout layout_child4 = (LinearLayout) findViewById(R.id.layout_child4);
        layout_child4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                childNo = "4";
                resultSet();
            }
        });

    }

    /**
     * 子供ごとの名前と画像を表示する
     */

    private void procMainDipsSend() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        // Each picture is capped at a quarter of the display width, e.g. 1080 px wide gives 270
        // px.
        int width = disp.getWidth() / 2 / 2;

        //子供名設定
        TextView text_child1 = (TextView) findViewById(R.id.text_child1);
        TextView text_child2 = (TextView) findViewById(R.id.text_child2);
        TextView text_child3 = (TextView) findViewById(R.id.text_child3);
        TextView text_child4 = (TextView) findViewById(R.id.text_child4);

        // Names start empty so a slot without a registered child shows no text or frame.
        text_child1.setText("");
        text_child2.setText("");
        text_child3.setText("");
        text_child4.setText("");

        //フォント設定
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font.ttf");
        text_child1.setTypeface(typeface);
        text_child2.setTypeface(typeface);
        text_child3.setTypeface(typeface);
        text_child4.setTypeface(typeface);

        //画像設定
        ImageView image_pic1 = (ImageView) findViewById(R.id.image_pic1);
        ImageView image_pic2 = (ImageView) findViewById(R.id.image_pic2);
        ImageView image_pic3 = (ImageView) findViewById(R.id.image_pic3);
        ImageView image_pic4 = (ImageView) findViewById(R.id.image_pic4);

        image_pic1.setMaxWidth(width);
        image_pic2.setMaxWidth(width);
        image_pic3.setMaxWidth(width);
        image_pic4.setMaxWidth(width);

        //子供名称取得
        List<ChildItemBean> childItemArray = DatabaseHelper.getChildInfo(db,"1");

        // Each slot is filled only when its child exists; otherwise the blank text and picture set
        // above stay.
        if(childItemArray.size() > 0){

            // A child saved without a picture name gets the built-in no_image drawable; the bitmap
            // returned by setPicData is not used here.
            if(childItemArray.get(0).getChild_pic_name() != null){
                CommonUtil.setPicData(this,image_pic1,childItemArray.get(0).getChild_pic_name(),"1","1");
            }else{
                image_pic1.setImageResource(R.drawable.no_image);
            }
            // The frame backgrounds are applied only to filled slots, so empty slots look visibly
            // different.
            image_pic1.setBackgroundResource(R.layout.border_pic);
            text_child1.setText(childItemArray.get(0).getChild_name());
            text_child1.setBackgroundResource(R.layout.border_child_title);

        }

        // The same steps are repeated for slots 2, 3 and 4, each with its own view pair.
        childItemArray = DatabaseHelper.getChildInfo(db,"2");

        if(childItemArray.size() > 0){

            if(childItemArray.get(0).getChild_pic_name() != null){
                CommonUtil.setPicData(this,image_pic2,childItemArray.get(0).getChild_pic_name(),"1","1");
            }else{
                image_pic2.setImageResource(R.drawable.no_image);
            }

            image_pic2.setBackgroundResource(R.layout.border_pic);
            text_child2.setText(childItemArray.get(0).getChild_name());
            text_child2.setBackgroundResource(R.layout.border_child_title);
        }

        childItemArray = DatabaseHelper.getChildInfo(db,"3");

        if(childItemArray.size() > 0){

            if(childItemArray.get(0).getChild_pic_name() != null){
                CommonUtil.setPicData(this,image_pic3,childItemArray.get(0).getChild_pic_name(),"1","1");
            }else{
                image_pic3.setImageResource(R.drawable.no_image);
            }

            image_pic3.setBackgroundResource(R.layout.border_pic);

            text_child3.setText(childItemArray.get(0).getChild_name());
            text_child3.setBackgroundResource(R.layout.border_child_title);
        }

        childItemArray = DatabaseHelper.getChildInfo(db,"4");

        if(childItemArray.size() > 0){

            if(childItemArray.get(0).getChild_pic_name() != null){
                CommonUtil.setPicData(this,image_pic4,childItemArray.get(0).getChild_pic_name(),"1","1");
            }else{
                image_pic4.setImageResource(R.drawable.no_image);
            }

            image_pic4.setBackgroundResource(R.layout.border_pic);

            text_child4.setText(childItemArray.get(0).getChild_name());
            text_child4.setBackgroundResource(R.layout.border_child_title);
        }

    }

    /**
     * 次画面から戻ってきた時に呼び出されるメソッド
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Reports the new child only when entry was saved, and closes; a cancelled entry returns
        // to the slots.
        if(resultCode == RESULT_OK && requestCode == CaldeRexConst.REQUEST_CHILD_ENTRY){
            Intent intent = new Intent();
            intent.putExtra("CHILD_NO", childNo);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void resultSet(){

        //子供名称取得
        List<ChildItemBean> childItemArray = DatabaseHelper.getChildInfo(db,childNo);

        // A registered child ends the picker right away with its number; the caller gets no result
        // for an empty slot until entry completes.
        if(childItemArray.size() > 0){
            Intent intent = new Intent();
            intent.putExtra("CHILD_NO", childNo);
            setResult(RESULT_OK, intent);
            finish();
        }else{
            // The tapped number goes to the entry screen as CHILD_NO.
            Intent intent;
            intent = new Intent(this, ActivityChildEntry.class);
            intent.putExtra("CHILD_NO", childNo);
            // This screen stays open until the entry comes back in onActivityResult.
            startActivityForResult(intent, CaldeRexConst.REQUEST_CHILD_ENTRY);
        }

    }

    @Override
    protected void onDestroy() {
        // The database opened in onCreate is closed with the screen.
        helper.close();
        super.onDestroy();
    }
}
