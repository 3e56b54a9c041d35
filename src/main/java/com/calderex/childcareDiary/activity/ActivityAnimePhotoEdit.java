/*
 * Shows a saved photo and lets two overlay buttons crop it by moving the right edge of a region 5
 * pixels at a time, redecoding that region from the file. getBitmapInfo reads the photo's pixel
 * size once and sets the starting crop rectangle to the whole image. Each button click then
 * changes the shared rsz_ fields and decodes the new rectangle with BitmapRegionDecoder into the
 * same ImageView. The file path is the save directory plus the PHOT_NAME extra.
 */
package com.calderex.childcareDiary.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calderex.childcareDiary.R;
import com.calderex.childcareDiary.util.CommonUtil;
import com.calderex.childcareDiary.util.StorageUtil;

import java.io.File;
import java.io.InputStream;

@SuppressLint("NewApi")
public class ActivityAnimePhotoEdit extends Activity {

	private Bitmap anime_bitmap;
	private String photName = "";
	/**
	 * Crop rectangle in image pixels, shared by both buttons; getBitmapInfo sets right and bottom
	 * to the photo's width and height, while left and top start at 0.
	 */
	int rsz_left = 0;
	int rsz_right = 0;
	int rsz_top = 0;
	int rsz_btm = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title request must precede setContentView; the overlay buttons are then laid over
		// the photo with addContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_anime_photo_edit);
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.getString("PHOT_NAME") != null) {
				photName = extras.getString("PHOT_NAME");
			}
		}
		ImageView image_phot = (ImageView) this.findViewById(R.id.image_phot);
		anime_bitmap = CommonUtil.setPicData(getApplicationContext(),
				image_phot, photName, "1", "2");
		// finish() does not return, so the rest of onCreate still runs when the photo failed to
		// load.
		if (anime_bitmap == null) {
			finish();
		}
		getBitmapInfo();
		LayoutInflater inflater = getLayoutInflater();
		final RelativeLayout controlOverlayView = (RelativeLayout) inflater
				.inflate(R.layout.activity_anime_photo_overlay, null);
		addContentView(controlOverlayView, new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		Button btn_left = (Button) controlOverlayView
				.findViewById(R.id.btn_left);
		btn_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String pathPicName = StorageUtil.getSaveDirPath(
						getApplicationContext(), "1", "2") + photName;
				Uri imageUri = null;
				try {
					File file = new File(pathPicName);
					if (file.exists()) {
						// The URI is built from the path with a file scheme so the ContentResolver
						// can open it; it stays null when the file does not exist.
						File someFile = new File("file://" + pathPicName);
						imageUri = Uri.parse(someFile.toString());
					}
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					ContentResolver resolver = getApplicationContext()
							.getContentResolver();
					// Opening and closing a stream first checks that the file can be read before
					// the crop values change, so a failure here leaves the rsz_ fields untouched.
					resolver.openInputStream(imageUri).close();
					// Moves the right edge 5 pixels outward; for a 640x480 photo the next region
					// is (0,0,645,480).
					rsz_right += 5;
					if (rsz_left != 0) {
						rsz_left += 5;
					}
					// A second stream is opened because the probe stream above is already closed.
					InputStream is = resolver.openInputStream(imageUri);
					BitmapRegionDecoder regionDecoder = BitmapRegionDecoder
							.newInstance(is, false);
					is.close();
					Rect rect = new Rect(rsz_left, rsz_top, rsz_right, rsz_btm);
					options.inJustDecodeBounds = false;
					// Decodes only the pixels inside rect; recycle then frees the decoder, since
					// each click creates a new one.
					Bitmap bitmap = regionDecoder.decodeRegion(rect, options);
					regionDecoder.recycle();
					final ImageView image_phot = (ImageView) findViewById(R.id.image_phot);
					image_phot.setImageBitmap(bitmap);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "error!",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		Button btn_right = (Button) controlOverlayView
				.findViewById(R.id.btn_right);
		btn_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String pathPicName = StorageUtil.getSaveDirPath(
						getApplicationContext(), "1", "2") + photName;
				Uri imageUri = null;
				try {
					File file = new File(pathPicName);
					if (file.exists()) {
						File someFile = new File("file://" + pathPicName);
						imageUri = Uri.parse(someFile.toString());
					}
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					ContentResolver resolver = getApplicationContext()
							.getContentResolver();
					resolver.openInputStream(imageUri).close();
					// Moves the right edge 5 pixels inward but not below 0; for a 640x480 photo
					// the region becomes (0,0,635,480).
					if (rsz_right > 0) {
						rsz_right -= 5;
					}
					if (rsz_left > 0) {
						rsz_left -= 5;
					}
					InputStream is = resolver.openInputStream(imageUri);
					BitmapRegionDecoder regionDecoder = BitmapRegionDecoder
							.newInstance(is, false);
					is.close();
					Rect rect = new Rect(rsz_left, rsz_top, rsz_right, rsz_btm);
					options.inJustDecodeBounds = false;
					Bitmap bitmap = regionDecoder.decodeRegion(rect, options);
					regionDecoder.recycle();
					final ImageView image_phot = (ImageView) findViewById(R.id.image_phot);
					image_phot.setImageBitmap(bitmap);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "error!",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Reads only the photo's dimensions: inJustDecodeBounds makes decodeStream fill outWidth and
	 * outHeight without decoding pixels. These become the initial crop rectangle covering the
	 * whole image; on failure a toast shows and right and bottom stay 0.
	 */
	private void getBitmapInfo() {
		String pathPicName = StorageUtil.getSaveDirPath(getApplicationContext(),
				"1", "2") + photName;
		Uri imageUri = null;
		File file = new File(pathPicName);
		if (file.exists()) {
			File someFile = new File("file://" + pathPicName);
			imageUri = Uri.parse(someFile.toString());
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			ContentResolver resolver = getApplicationContext()
					.getContentResolver();
			InputStream is = resolver.openInputStream(imageUri);
			BitmapFactory.decodeStream(is, null, options);
			is.close();
			rsz_right = options.outWidth;
			rsz_btm = options.outHeight;
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "error!",
					Toast.LENGTH_SHORT).show();
		}
	}

}
