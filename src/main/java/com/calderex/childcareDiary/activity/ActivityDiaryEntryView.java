/*
 * Shows one multi-line text box, filled from the DIARY_DATA extra, with the keyboard forced open;
 * register returns the current text under DIARY_DATA with RESULT_OK and closes the screen. Saving
 * the text is left to the calling screen. The database is opened only to set the background and is
 * closed again right away.
 */
package com.calderex.childcareDiary.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.calderex.childcareDiary.R;
import com.calderex.childcareDiary.dbaccess.DatabaseHelper;

/**
 * Screen for editing the diary text.
 */
public class ActivityDiaryEntryView extends AbstractMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_diary_entry_view);
        super.onCreate(savedInstanceState);

		DatabaseHelper helper = new DatabaseHelper(this);
	    SQLiteDatabase db = helper.getReadableDatabase();

	    super.setBackgroundResource(db, R.id.diary_entry_view);
	    // The database is needed for the background only.
	    helper.close();

	    EditText edit_diary = (EditText)findViewById(R.id.edit_diary);

	    Bundle extras = getIntent().getExtras();
	    // Without extras, or with no DIARY_DATA, the box starts empty.
	    if ( extras != null ) {
			// prefill with the text passed in
			if ( extras.getString("DIARY_DATA") != null ) {
				String diaryData = extras.getString("DIARY_DATA");
				edit_diary.setText(diaryData);
			}
	    }
	    // Focus together with the always-visible soft input mode makes the keyboard appear when
	    // the screen opens.
	    edit_diary.requestFocus();		// show the keyboard right away
	    getWindow().setSoftInputMode(
	            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

	    setFont();

	    // register button
        Button btnEntry = (Button)findViewById(R.id.btn_entry);
        btnEntry.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The text is read at click time, so an empty box returns an empty string and not
				// null.
				EditText edit_diary = (EditText)findViewById(R.id.edit_diary);
				String diaryData = edit_diary.getText().toString();
				Intent intent = new Intent();
	            intent.putExtra("DIARY_DATA", diaryData);
	           setResult(RESULT_OK, intent);
				finish();
			}
        });

    }


	/**
	 * Applies the bundled font to the screen's views.
	 */
	private void setFont() {
		EditText edit_diary = (EditText)findViewById(R.id.edit_diary);
		Button    btn_entry     = (Button)findViewById(R.id.btn_entry);

		Typeface typeface =
				Typeface.createFromAsset(getAssets(), "font.ttf");

		edit_diary.setTypeface(typeface);
		btn_entry.setTypeface(typeface);
	}
}
