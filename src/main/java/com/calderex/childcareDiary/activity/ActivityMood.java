/*
 * Shows six mood images and returns the tapped one to the caller. Each image's click listener
 * passes its number, "1" to "6", to finishResult, which puts it in the SELECT_MOOD extra, sets
 * RESULT_OK and closes the screen. Nothing is stored here, so the caller must read the mood from
 * its result intent.
 */
package com.calderex.childcareDiary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.calderex.childcareDiary.R;

public class ActivityMood extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
	      //タイトル表示なし
	      requestWindowFeature( Window.FEATURE_NO_TITLE );
	      setContentView(R.layout.activity_diary_mood);
	      super.onCreate(savedInstanceState);

	      ImageView image_mood_1 = (ImageView) findViewById(R.id.image_mood_1);
	      image_mood_1.setOnClickListener(new View.OnClickListener() {
	            public void onClick (View v) {
	            	finishResult("1");
	            }
	        });
	      ImageView image_mood_2 = (ImageView) findViewById(R.id.image_mood_2);
	      image_mood_2.setOnClickListener(new View.OnClickListener() {
	            public void onClick (View v) {
	            	finishResult("2");
	            }
	        });
	      ImageView image_mood_3 = (ImageView) findViewById(R.id.image_mood_3);
	      image_mood_3.setOnClickListener(new View.OnClickListener() {
	            public void onClick (View v) {
	            	finishResult("3");
	            }
	        });
	      ImageView image_mood_4 = (ImageView) findViewById(R.id.image_mood_4);
	      image_mood_4.setOnClickListener(new View.OnClickListener() {
	            public void onClick (View v) {
	            	finishResult("4");
	            }
	        });
	      ImageView image_mood_5 = (ImageView) findViewById(R.id.image_mood_5);
	      image_mood_5.setOnClickListener(new View.OnClickListener() {
	            public void onClick (View v) {
	            	finishResult("5");
	            }
	        });
	      ImageView image_mood_6 = (ImageView) findViewById(R.id.image_mood_6);
	      image_mood_6.setOnClickListener(new View.OnClickListener() {
	            public void onClick (View v) {
	            	finishResult("6");
	            }
	        });
	}

	/**
	 * Leaving with Back skips this method, so the caller gets the default canceled code and no
	 * SELECT_MOOD extra; only a tap here returns RESULT_OK.
	 */
	private void finishResult(String mood) {

        Intent intent = new Intent();
        intent.putExtra("SELECT_MOOD",mood);
        setResult(RESULT_OK, intent);
        finish();
	      
	}
}
