/*
 * Lock screen that runs ahead of ActivityMain. When the stored "password_use" flag is not "2" it
 * forwards to ActivityMain at once and closes itself. Otherwise it waits for the button, compares
 * the typed text with the stored "password" row and either shows an error toast or opens
 * ActivityMain and closes. The password is read again on each press, so a change made elsewhere is
 * picked up without reopening this screen.
 */
package com.calderex.childcareDiary.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calderex.childcareDiary.R;
import com.calderex.childcareDiary.dbaccess.DatabaseHelper;
import com.calderex.childcareDiary.util.CaldeRexConst;

public class ActivityPasswordInput extends AbstractMainActivity {

    SQLiteDatabase db;
    DatabaseHelper helper;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //タイトル表示なし
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_password_input);
        super.onCreate(savedInstanceState);

        helper = new DatabaseHelper(this);
        db = helper.getReadableDatabase();

        //背景画像設定
        super.setBackgroundResource(db, R.id.password_input);

        //フォント設定
        setFont();

        //パスワード使用有無
        String passwordUse = DatabaseHelper.getSettingTblData(db, "password_use");
        // finish() does not stop onCreate, so the button listener below is still set up, but the
        // screen closes before the user can use it.
        if(!"2".equals(passwordUse)){
            Intent intent;
            intent = new Intent(this, ActivityMain.class);
            // Because this screen finishes right away, the REQUEST_PASSWORD_INPUT result is never
            // received here.
            startActivityForResult(intent, CaldeRexConst.REQUEST_PASSWORD_INPUT);
            finish();
        }

        Button btnEntry = (Button) findViewById(R.id.btn_input);
        btnEntry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                EditText edit_password = (EditText) findViewById(R.id.edit_password);

                // Read on each press rather than once in onCreate, so the comparison always uses
                // the current stored value.
                String password = DatabaseHelper.getSettingTblData(db, "password");

                String inputPassword = edit_password.getText().toString();

                // The match is exact and case-sensitive; on a mismatch the typed text stays in the
                // field and the user can try again without limit.
                if(!password.equals(inputPassword)){
                    Toast.makeText(ActivityPasswordInput.this, R.string.password_err_msg, Toast.LENGTH_LONG).show();
                }else {

                    Intent intent;
                    intent = new Intent(ActivityPasswordInput.this, ActivityMain.class);
                    startActivityForResult(intent, CaldeRexConst.REQUEST_PASSWORD_INPUT);
                    finish();
                }

            }
        });
    }

    /**
     * フォント設定
     */
    private void setFont(){

        // A missing font asset or view ends this block silently, leaving the default typeface.
        try{

            TextView edit_password_ttl = (TextView) findViewById(R.id.edit_password_ttl);
            Button btn_input = (Button) findViewById(R.id.btn_input);

            Typeface typeface = Typeface.createFromAsset(getAssets(), "font.ttf");
            edit_password_ttl.setTypeface(typeface);
            btn_input.setTypeface(typeface);

        }catch(Exception ex){
        }
    }

    @Override
    protected void onDestroy() {
        // The database opened in onCreate is closed with the screen.
        helper.close();
        super.onDestroy();
    }
}
