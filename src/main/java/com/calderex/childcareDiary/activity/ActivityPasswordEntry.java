/*
 * Settings screen that turns the app password on or off and stores it in the setting table.
 * setDispData first fills the radio group and text field from the "password_use" and "password"
 * rows, then the button writes them back: "1" means no password, "2" means use one together with
 * the typed text. The lock screen in ActivityPasswordInput asks for a password only when the
 * stored flag is "2". Empty text is rejected by checkInputValue before anything is written. On
 * success a toast is shown and the screen returns RESULT_OK and closes.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calderex.childcareDiary.R;
import com.calderex.childcareDiary.dbaccess.DatabaseHelper;
import com.calderex.childcareDiary.util.CommonUtil;

public class ActivityPasswordEntry extends AbstractMainActivity {

    SQLiteDatabase db;
    DatabaseHelper helper;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //タイトル表示なし
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_password_entry);
        super.onCreate(savedInstanceState);

        helper = new DatabaseHelper(this);
        db = helper.getReadableDatabase();

        //背景画像設定
        super.setBackgroundResource(db, R.id.password_entry);

        //設定値を予め読み込む
        setDispData();

        //フォント設定
        setFont();

        Button btnEntry = (Button) findViewById(R.id.btn_entry);
        btnEntry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radiogroup_password);
                EditText edit_password = (EditText) findViewById(R.id.edit_password);

                // Turning the password off changes only the flag; the old password row is kept and
                // shows again when this screen reopens.
                if(radioGroup.getCheckedRadioButtonId() == R.id.radio_password_nasi){
                    DatabaseHelper.updateSettingTblData(db,"password_use","1");
                }else{
                    //値チェック
                    if (!checkInputValue()) {
                        // An empty field shows an error dialog and returns before any write, so
                        // the screen stays open and the stored settings are unchanged.
                        return;
                    }

                    DatabaseHelper.updateSettingTblData(db,"password_use","2");
                    DatabaseHelper.updateSettingTblData(db,"password",edit_password.getText().toString());
                } 

                Toast.makeText(ActivityPasswordEntry.this, getString(R.string.entry_comp_msg), Toast.LENGTH_SHORT).show();

                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Both views are read from the setting table; they reflect stored values, not whatever was
     * typed before the screen was last left.
     */
    private void setDispData() {
    	RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radiogroup_password);
        EditText edit_password = (EditText) findViewById(R.id.edit_password);
        
        // Any value other than "2", including a missing row, shows as no password, matching how
        // the lock screen reads the same flag.
        if("2".equals(DatabaseHelper.getSettingTblData(db, "password_use"))){
        	radioGroup.check(R.id.radio_password_siyou);
        }else{
        	radioGroup.check(R.id.radio_password_nasi);
        }

        edit_password.setText(DatabaseHelper.getSettingTblData(db, "password"));
        
    }

    private boolean checkInputValue() {

        EditText edit_password = (EditText) findViewById(R.id.edit_password);

        // Only emptiness is checked: spaces or a single character pass, and the text is stored
        // exactly as typed with no trimming.
        String work = edit_password.getText().toString();

        //未入力チェック
        if("".equals(work)){
            CommonUtil.msgError(this, "error", getString(R.string.password_not_input_msg));
            return false;
        }

        return true;
    }

    /**
     * フォント設定
     */
    private void setFont(){

        // If the font asset or any view is missing, the exception ends the block silently and the
        // views not yet set keep the default typeface.
        try{

            TextView radio_password_ttl = (TextView) findViewById(R.id.radio_password_ttl);
            RadioButton radio_password_siyou = (RadioButton) findViewById(R.id.radio_password_siyou);
            RadioButton radio_password_nasi = (RadioButton) findViewById(R.id.radio_password_nasi);
            TextView edit_password_ttl = (TextView) findViewById(R.id.edit_password_ttl);
            Button btn_entry = (Button) findViewById(R.id.btn_entry);

            Typeface typeface = Typeface.createFromAsset(getAssets(), "font.ttf");
            radio_password_ttl.setTypeface(typeface);
            radio_password_siyou.setTypeface(typeface);
            radio_password_nasi.setTypeface(typeface);
            edit_password_ttl.setTypeface(typeface);
            btn_entry.setTypeface(typeface);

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
