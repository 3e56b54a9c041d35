/*
 * Runs the camera preview on this surface and saves a shot for the owner activity. The surface
 * callbacks drive the camera: surfaceCreated opens it and binds the preview, surfaceChanged starts
 * the preview, and surfaceDestroyed stops and releases it. shutter requests a picture, and
 * onPictureTaken saves it and finishes the owner with the file name. setOwner must be called
 * before a picture is taken.
 */
package com.calderex.childcareDiary.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.calderex.childcareDiary.R;
import com.calderex.childcareDiary.util.CommonUtil;

import java.io.IOException;
import java.util.Calendar;

/**
 * Camera preview; the shutter saves the picture under .Snap/ (photo mode "1") or .Anime/ (mode
 * "2") and returns its file name to the owner activity as PHOT_NAME.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback, Camera.PictureCallback {

	private Camera camera;
	private Activity owner;
	private String photoMode = "1";

	public CameraView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public void setOwner(Activity owner) {
		this.owner = owner;
	}

	public void setPhotoMode(String photoMode) {
		this.photoMode = photoMode;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		camera = Camera.open();
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		camera.startPreview();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		camera.stopPreview();
		camera.release();
		// Clearing the field makes shutter do nothing once the surface is gone.
		camera = null;
	}

	// 写真を撮る
	public void shutter() {
		if (camera != null) {
			// Only the JPEG callback is given; the shutter and raw callbacks are null.
			camera.takePicture(null, null, this);
		}
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		// The file name is the current time formatted by CommonUtil, plus ".jpg".
		String photName = new CommonUtil().dateFormatYYYYMMDDHHMMSS(Calendar.getInstance()) + ".jpg";
		try {
			CommonUtil.saveBitmap(getContext(), bitmap, photName, "1", photoMode);
		} catch (IOException e) {
			// 保存できなければ撮り直し
			Toast.makeText(getContext(), R.string.sdcard_err_msg, Toast.LENGTH_SHORT).show();
			// The camera stops its preview after takePicture, so it is restarted here to let the
			// user shoot again.
			camera.startPreview();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("PHOT_NAME", photName);
		owner.setResult(Activity.RESULT_OK, intent);
		owner.finish();
	}
}
