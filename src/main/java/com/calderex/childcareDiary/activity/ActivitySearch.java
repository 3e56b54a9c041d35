/*
 * Searches one child's diary entries and returns the one the user picks. The child number and name
 * come from the CHILD_NO and CHILD_NAME extras, and the name shown on screen is read from the
 * child table. getDiarySerchData queries the database, keeps the rows in arrayList and attaches a
 * list adapter only when there are rows. It runs once at start and again on each button press.
 * Tapping a row returns that entry's child number and diary date as CHILD_NO and SELECT_DATE with
 * RESULT_OK.
 */
package com.calderex.childcareDiary.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calderex.childcareDiary.R;
import com.calderex.childcareDiary.bean.ChildItemBean;
import com.calderex.childcareDiary.bean.ItemBean;
import com.calderex.childcareDiary.dbaccess.DatabaseHelper;
import com.calderex.childcareDiary.util.CommonUtil;

import java.util.List;

public class ActivitySearch extends AbstractMainActivity {

    SQLiteDatabase db;
    DatabaseHelper helper;
    String childNo = "0";
    String childName = "";
    /**
     * The rows behind the list adapter; the tap handler indexes into it, so it must be replaced
     * together with the adapter.
     */
    List<ItemBean> arrayList = null ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //タイトル表示なし
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search);
        super.onCreate(savedInstanceState);

        //DB接続
        helper = new DatabaseHelper(this);
        db = helper.getReadableDatabase();

        //背景画像設定
        super.setBackgroundResource(db, R.id.serch_view);

        //他画面からの引数を取得
        Bundle extras = getIntent().getExtras();
        // The caller must start this screen with extras; without them getExtras returns null and
        // this line throws.
        childNo = extras.getString("CHILD_NO");
        childName = extras.getString("CHILD_NAME");

        //子供情報取得
        List<ChildItemBean> childItemArray = DatabaseHelper.getChildInfo(db,childNo);

        //フォント設定
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font.ttf");

        //子供名表示設定
        TextView text_select_child = (TextView) findViewById(R.id.text_select_child);
        // Shows the child that CHILD_NO names; an unknown number would throw here.
        text_select_child.setText(childItemArray.get(0).getChild_name());
        text_select_child.setTypeface(typeface);

        //初期表示
        EditText edit_serch = (EditText) findViewById(R.id.edit_search);
        // The first load passes an empty name and reports no error for an empty result, while the
        // button passes CHILD_NAME and shows an error dialog when nothing matches.
        getDiarySerchData(childNo,"",edit_serch.getText().toString());

        Button btn_search = (Button) findViewById(R.id.btn_search);
        btn_search.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                //検索文字列取得
                EditText edit_serch = (EditText) findViewById(R.id.edit_search);

                if(!getDiarySerchData(childNo,childName,edit_serch.getText().toString())){
                    CommonUtil.msgError(ActivitySearch.this,getString(R.string.search_error_ttl),getString(R.string.search_error));
                }
            }
        });

        ListView list = (ListView)findViewById(R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ItemBean itemBean = new ItemBean();
                // Because the list shows exactly arrayList's rows, position maps straight to the
                // same index.
                if(arrayList.size() > 0){
                    itemBean = arrayList.get(position);
                }

                Intent intent = new Intent();
                intent.putExtra("CHILD_NO", itemBean.getChild_no());
                intent.putExtra("SELECT_DATE", itemBean.getDiary_date());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Returns false when the query finds no rows, which the button handler turns into an error
     * dialog.
     */
    private boolean getDiarySerchData(String childNo,String childName,String searchWord){
        boolean dataFlg = true;

        //データ取得
        arrayList = DatabaseHelper.getDiarySerchData(db,childNo,childName,searchWord);

        //データ表示
        AdapterDiarySerchList adapter_data = new AdapterDiarySerchList(db,getApplicationContext(), arrayList);
        ListView list = (ListView)findViewById(R.id.list);
        // The list is cleared first, so an empty result leaves no stale rows from the previous
        // search on screen.
        list.setAdapter(null);
        if(arrayList.size() > 0){
            list.setAdapter(adapter_data);
        }else{
            dataFlg = false;
        }
        return dataFlg;
    }

    @Override
    protected void onDestroy() {
        // The database opened in onCreate is closed with the screen.
        helper.close();
        super.onDestroy();
    }
}
