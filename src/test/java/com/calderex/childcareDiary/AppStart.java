package com.calderex.childcareDiary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, as a phone would: external storage gets the android/data folder, the
 * launcher activity opens, and each activity the app starts opens in turn. A PNG of each screen
 * (with its dialog, if one is showing) is written under target/screens and its name printed.
 * The README's start command runs it: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Created before the launcher opens, as the app expects the folder on a phone.
		new File(Environment.getExternalStorageDirectory(), "android/data").mkdirs();
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Follows the chain until no screen starts another; n numbers the PNG files in order.
		for (int n = 1; next != null; n++) {
			Class<? extends Activity> screen =
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			// Only a dialog newer than the one before this screen is drawn, so an earlier screen's
			// dialog is not repeated.
			Dialog before = ShadowDialog.getLatestDialog();
			Activity activity = Robolectric.buildActivity(screen, next).setup().get();
			Dialog dialog = ShadowDialog.getLatestDialog();
			File png = snapshot(activity, dialog != before ? dialog : null, n + "-" + screen.getSimpleName());
			System.out.println("screen " + n + ": " + screen.getSimpleName()
					+ (activity.isFinishing() ? " (finished)" : "") + " -> " + png);
			// Taken from the application, so a screen started by any activity is opened next.
			next = shadowOf(app).getNextStartedActivity();
		}
	}

	/** Draws the activity's window, and the dialog (if any) on top, into target/screens/NAME.png. */
	public static File snapshot(Activity activity, Dialog dialog, String name) throws Exception {
		// Posted layout work runs first, so the views have their sizes before drawing.
		shadowOf(Looper.getMainLooper()).idle();
		View decor = activity.getWindow().getDecorView();
		// At least 1 by 1, since createBitmap throws on a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		if (dialog != null && dialog.isShowing()) {
			View dialogView = dialog.getWindow().getDecorView();
			// Centres the dialog over the screen.
			canvas.translate((bitmap.getWidth() - dialogView.getWidth()) / 2f,
					(bitmap.getHeight() - dialogView.getHeight()) / 2f);
			dialogView.draw(canvas);
		}
		File png = new File("target/screens", name + ".png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return png;
	}
}
