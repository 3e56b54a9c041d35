/*
 * Shows eight weather images and returns the tapped one to the calling activity as a result. Each
 * image's click listener hands a fixed code from "1" to "8" to finishResult, which puts it in the
 * SELECT_TENKI extra with RESULT_OK and closes the screen, so the caller reads the choice in its
 * onActivityResult.
 */
package com.calderex.childcareDiary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.calderex.childcareDiary.R;

/**
 * 天気の選択
 */
public class ActivityTenki extends Activity {

    /**
     * requestWindowFeature runs before setContentView because Android only accepts window features
     * before content is added; the listeners below can only be attached once the layout is set,
     * since findViewById looks the images up in it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // タイトルバーを表示しない
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // レイアウトの設定
        setContentView(R.layout.activity_diary_tenki);

        super.onCreate(savedInstanceState);


        // 天気画像押下時
        ImageView image_tenki_1 = (ImageView) findViewById(R.id.image_tenki_1);
        // Image n is mapped to code "n"; the caller depends on these eight strings, so moving an
        // image id or changing a code changes the value the caller receives.
        image_tenki_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishResult("1");
            }
        });

        ImageView image_tenki_2 = (ImageView) findViewById(R.id.image_tenki_2);
        image_tenki_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishResult("2");
            }
        });

        ImageView image_tenki_3 = (ImageView) findViewById(R.id.image_tenki_3);
        image_tenki_3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishResult("3");
            }
        });

        ImageView image_tenki_4 = (ImageView) findViewById(R.id.image_tenki_4);
        image_tenki_4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishResult("4");
            }
        });

        ImageView image_tenki_5 = (ImageView) findViewById(R.id.image_tenki_5);
        image_tenki_5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishResult("5");
            }
        });

        ImageView image_tenki_6 = (ImageView) findViewById(R.id.image_tenki_6);
        image_tenki_6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishResult("6");
            }
        });

        ImageView image_tenki_7 = (ImageView) findViewById(R.id.image_tenki_7);
        image_tenki_7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishResult("7");
            }
        });

        ImageView image_tenki_8 = (ImageView) findViewById(R.id.image_tenki_8);
        image_tenki_8.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishResult("8");
            }
        });


    }

    // 選択した天気を結果に設定して終了
    private void finishResult(String tenki) {

        // The Intent carries only the weather code; leaving with back skips this method, so the
        // caller gets RESULT_CANCELED and no SELECT_TENKI extra.
        Intent intent = new Intent();
        intent.putExtra("SELECT_TENKI", tenki);
        setResult(RESULT_OK, intent);
        finish();

    }
}
