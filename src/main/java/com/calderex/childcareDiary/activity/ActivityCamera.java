/*
 * Camera screen: a CameraView fills the window and one of two button overlays is laid over it,
 * chosen by the PHOTO_MODE extra. The overlay's shutter button makes the view take a picture. The
 * mode defaults to "1"; "1" selects the photo overlay and any other value the animation overlay,
 * and the mode is also passed to the view.
 */
package com.calderex.childcareDiary.activity;

import android.app.Activity;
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

/**
 * カメラ 画面のコントローラになります。
 */
public class ActivityCamera extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The title and full-screen settings are applied before any content is set, as the
		// no-title request must precede content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

		String photoMode = "1";
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.getString("PHOTO_MODE") != null) {
				photoMode = extras.getString("PHOTO_MODE");
			}
		}
		final CameraView cameraView = new CameraView(this);
		// With both z-order calls false, the camera surface stays behind the window, so the
		// overlay added next draws its buttons over the preview.
		cameraView.setZOrderMediaOverlay(false);
		cameraView.setZOrderOnTop(false);
		setContentView(cameraView,
				new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT));
		cameraView.setOwner(this);
		LayoutInflater inflater = getLayoutInflater();
		RelativeLayout controlOverlayView;
		if ("1".equals(photoMode)) {
			controlOverlayView = (RelativeLayout) inflater.inflate(
					R.layout.activity_camera_photo, null);
			// addContentView stacks the overlay on top of the camera view rather than replacing
			// it; both overlay layouts must hold button_shutter for the lookup below.
			addContentView(
					controlOverlayView,
					new LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.FILL_PARENT));
		} else {
			controlOverlayView = (RelativeLayout) inflater.inflate(
					R.layout.activity_camera_anime, null);
			addContentView(
					controlOverlayView,
					new LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.FILL_PARENT));
		}
		cameraView.setPhotoMode(photoMode);

		// カメラ操作ボタン
		Button shutter = (Button) controlOverlayView
				.findViewById(R.id.button_shutter);
		shutter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 写真を撮る
				cameraView.shutter();
			}
		});
	}

}
