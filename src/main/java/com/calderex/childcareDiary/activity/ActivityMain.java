/*
 * Startup router that decides the first screen from the stored child list. It opens the database,
 * reads every child and either opens child entry and waits for its result when none exist, or
 * hands over to diary entry and closes. onActivityResult re-reads the list after entry and either
 * closes the app or moves on to diary entry. A stored "vup_flg" setting is compared with a fixed
 * number so the help screen opens once per change. The helper opened in onCreate lives until
 * onDestroy closes it.
 */
package com.calderex.childcareDiary.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Window;

import com.calderex.childcareDiary.R;
import com.calderex.childcareDiary.bean.ChildItemBean;
import com.calderex.childcareDiary.dbaccess.DatabaseHelper;
import com.calderex.childcareDiary.util.CaldeRexConst;

import java.util.List;

public class ActivityMain extends AbstractMainActivity {

    SQLiteDatabase db;
    DatabaseHelper helper;
    String password = "";
    String inputPassword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //タイトル表示なし
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);

        helper = new DatabaseHelper(this);
        db = helper.getReadableDatabase();

        //子供名称取得
        List<ChildItemBean> childItemArray = DatabaseHelper.getChildInfo(db,"");

        // With no child registered yet, this screen stays open under the entry screen so
        // onActivityResult can decide what comes next; otherwise it goes straight to diary entry.
        if(childItemArray.size() == 0){
            Intent intent;
            intent = new Intent(this, ActivityChildEntry.class);
            intent.putExtra("WRAN_MSG", "1");
            // REQUEST_CHILD_ENTRY is checked in onActivityResult to re-read the child list after
            // entry.
            startActivityForResult(intent, CaldeRexConst.REQUEST_CHILD_ENTRY);
        }else{
            Intent intent;
            intent = new Intent(this, ActivityDiaryEntry.class);
            startActivity(intent);
            finish();
        }

        //バージョンチェック
        final Integer version = 28;

        // finish() above does not end onCreate, so this check runs on both paths: a stored value
        // other than 28 opens help and writes 28, so the next launch skips it.
        if(Integer.valueOf(DatabaseHelper.getSettingTblData(db, "vup_flg")) != version) {
            Intent nextActivity = new Intent(this, ActivityHelp.class);
            startActivity(nextActivity);
            DatabaseHelper.updateSettingTblData(db,"vup_flg",String.valueOf(version));
        }
    }

    /**
     * 次画面から戻ってきた時に呼び出されるメソッド
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent intent;
        // Only a return from child entry re-checks the list; if still no child was saved, the app
        // closes instead of opening a diary with no child.
        if(requestCode == CaldeRexConst.REQUEST_CHILD_ENTRY) {
            //子供名称取得
            List<ChildItemBean> childItemArray = DatabaseHelper.getChildInfo(db,"");
            if(childItemArray.size() == 0){
                finish();
                return;
            }
        }
        intent = new Intent(this, ActivityDiaryEntry.class);
        startActivity(intent);
        finish();

    }

    @Override
    protected void onDestroy() {
        // The database opened in onCreate is closed with the screen.
        helper.close();
        super.onDestroy();
    }
}
