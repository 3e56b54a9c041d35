/*
 * Shows the animation screen full screen without a title bar, and starts the overlay surface
 * view's animation when the play button is pressed. The layout is inflated by hand so the click
 * handler can look the surface view up inside it.
 */
package com.calderex.childcareDiary.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.calderex.childcareDiary.R;

public class ActivityAnime extends Activity {
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title request has to come before any content is set, so it precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		LayoutInflater inflater = getLayoutInflater();
		final RelativeLayout controlOverlayView = (RelativeLayout) inflater.inflate(R.layout.activity_animation, null);
		setContentView(controlOverlayView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		Button button_pic_play = (Button) controlOverlayView.findViewById(R.id.button_pic_play);
		button_pic_play.setOnClickListener(new OnClickListener(){
	        @Override
	        public void onClick(View v) {
				// The surface view is looked up on each click from the inflated layout, which must
				// hold an AnimeSurfaceView under this id.
				AnimeSurfaceView surfaceView_overlay = (AnimeSurfaceView) controlOverlayView
						.findViewById(R.id.surfaceView_overlay);
				surfaceView_overlay.start();
	        }
	    });
	}
}
