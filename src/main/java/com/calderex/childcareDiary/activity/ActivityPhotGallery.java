/*
 * Shows one stored picture on its own screen. The file name comes from the PHOT_NAME extra and is
 * empty when it is absent. CommonUtil.setPicData loads it into the image view, and the screen
 * closes itself when no bitmap comes back.
 */
package com.calderex.childcareDiary.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.calderex.childcareDiary.R;
import com.calderex.childcareDiary.util.CommonUtil;

public class ActivityPhotGallery extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //タイトル表示なし
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_phot_gallery);
        super.onCreate(savedInstanceState);

        String phot_name = "";

        // With no extras or no PHOT_NAME, the empty name goes on to setPicData, and the null check
        // below decides whether the screen stays.
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            if(extras.getString("PHOT_NAME") != null)
                phot_name = extras.getString("PHOT_NAME");
        }

        //画像設定
        ImageView image_phot = (ImageView) findViewById(R.id.image_phot);

        Bitmap bitmap = CommonUtil.setPicData(getApplicationContext(),image_phot,phot_name,"1","1");

        if(null == bitmap){
            finish();
        }
    }
}
