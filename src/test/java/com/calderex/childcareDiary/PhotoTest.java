package com.calderex.childcareDiary;

import static com.calderex.childcareDiary.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import com.calderex.childcareDiary.activity.*;
import com.calderex.childcareDiary.dbaccess.DatabaseHelper;
import com.calderex.childcareDiary.stubs.SurfaceStandIn;
import com.calderex.childcareDiary.util.CommonUtil;
import com.calderex.childcareDiary.util.StorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** J11 the camera, J12 the photo view, J13 growth-photo playback, J14 the growth-photo list and edit. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

	/**
	 * Application context for storage paths and saveBitmap calls made outside any activity.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	private static ActivityCamera camera(String mode) {
		Intent intent = new Intent().putExtra("PHOTO_MODE", mode);
		return Robolectric.buildActivity(ActivityCamera.class, intent).setup().get();
	}

	/**
	 * Saved with mode "2" as the last argument, the value the camera uses for growth photos, so
	 * the growth-photo screens find the file by name.
	 */
	private void growthPhoto(String name, int color) throws Exception {
		CommonUtil.saveBitmap(app, picture(color), name, "1", "2");
	}

	@Test
	public void aPhotoAndAGrowthPhotoLandInTheirFoldersAndComeBackByName() {
		phoneStorage();
		// Each photo mode paired with the folder name its pictures must land in.
		String[][] modes = { { "1", ".Snap" }, { "2", ".Anime" } };
		for (String[] mode : modes) {
			ActivityCamera camera = camera(mode[0]);
			camera.findViewById(R.id.button_shutter).performClick();
			assertTrue(camera.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
			String name = shadowOf(camera).getResultIntent().getStringExtra("PHOT_NAME");
			// The returned name must be fourteen digits followed by .jpg.
			assertTrue(name, name.matches("\\d{14}\\.jpg"));
			File file = new File(StorageUtil.getSaveDirPath(app, "1", mode[0]), name);
			assertEquals(mode[1], file.getParentFile().getName());
			assertTrue(file.exists());
		}
	}

	@Test
	public void aPictureThatCannotBeSavedIsReportedAndTheCameraStaysOpen() throws Exception {
		phoneStorage();
		// A plain file named .Snap stands where the folder should be, so saving fails: the error
		// toast shows and the camera stays open.
		File snap = new File(StorageUtil.getSaveDirPath(app, "", ""), ".Snap");
		assertTrue(snap.createNewFile());
		ActivityCamera camera = camera("1");
		camera.findViewById(R.id.button_shutter).performClick();
		assertEquals(app.getString(R.string.sdcard_err_msg), ShadowToast.getTextOfLatestToast());
		assertFalse(camera.isFinishing());
	}

	@Test
	public void theDaysPhotoIsShownAndTheScreenClosesWithoutOne() throws Exception {
		phoneStorage();
		CommonUtil.saveBitmap(app, picture(Color.CYAN), "day.jpg", "1", "1");
		ActivityPhotGallery gallery = Robolectric.buildActivity(ActivityPhotGallery.class,
				new Intent().putExtra("PHOT_NAME", "day.jpg")).setup().get();
		// An existing photo is shown in its own colour; a name with no file closes the screen.
		assertFalse(gallery.isFinishing());
		assertEquals(Color.CYAN, pixel(((ImageView) gallery.findViewById(R.id.image_phot)).getDrawable()));
		gallery = Robolectric.buildActivity(ActivityPhotGallery.class,
				new Intent().putExtra("PHOT_NAME", "none.jpg")).setup().get();
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void playbackDrawsTheChildsGrowthPhotosInDateOrderAndStopsAfterTheLast() throws Exception {
		phoneStorage();
		growthPhoto("a.jpg", Color.RED);
		growthPhoto("b.jpg", Color.GREEN);
		growthPhoto("c.jpg", Color.BLUE);
		// Rows are stored out of date order and one belongs to child "1", so only child "2"'s
		// a.jpg then b.jpg should play.
		diary("2", "20260102", "", "", "b.jpg");
		diary("2", "20260101", "", "", "a.jpg");
		diary("1", "20260101", "", "", "c.jpg");
		DatabaseHelper.updateSettingTblData(db(), "child_no", "2");
		// "10" is the speed the settings screen labels はやい.
		DatabaseHelper.updateSettingTblData(db(), "pic_play_speed", "10");
		ActivityAnime anime = Robolectric.buildActivity(ActivityAnime.class).setup().get();
		// The surface view's shadow collects every frame posted to it.
		SurfaceStandIn surface = Shadow.extract(anime.findViewById(R.id.surfaceView_overlay));
		anime.findViewById(R.id.button_pic_play).performClick();

		List<Integer> shown = new ArrayList<>();
		// Polls every 100 ms, at most 50 times, until three frames exist, then waits 500 ms more;
		// exactly red, green, green means the last photo is drawn twice and playback then stops.
		for (int wait = 0; wait < 50 && shown.size() < 3; wait++) {
			Thread.sleep(100);
			shown = colors(surface);
		}
		Thread.sleep(500);
		assertEquals(List.of(Color.RED, Color.GREEN, Color.GREEN), colors(surface));
	}

	/** The colour just above the middle of each posted frame, where the photo is drawn. */
	private static List<Integer> colors(SurfaceStandIn surface) {
		List<Integer> colors = new ArrayList<>();
		// Frames arrive while the test sleeps, so the list is read under its own lock.
		synchronized (surface.getFrames()) {
			for (Bitmap frame : surface.getFrames()) {
				colors.add(frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2 - 4));
			}
		}
		return colors;
	}

	@Test
	public void theListShowsTheGrowthPhotosAndTheEditButtonsChangeThePartShown() throws Exception {
		phoneStorage();
		growthPhoto("a.jpg", Color.RED);
		growthPhoto("b.jpg", Color.GREEN);
		diary("1", "20260201", "", "", "b.jpg");
		diary("1", "20260101", "", "", "a.jpg");
		// Child "2"'s row shares a.jpg but is not counted, so the grid holds two photos.
		diary("2", "20260101", "", "", "a.jpg");
		ActivityAnimePhotoList list = Robolectric.buildActivity(ActivityAnimePhotoList.class,
				new Intent().putExtra("CHILD_NO", "1")).setup().get();
		GridView grid = (GridView) list.findViewById(R.id.grid_photo);
		assertEquals(2, grid.getAdapter().getCount());

		// Position 1 is the later day's b.jpg, so the grid runs oldest first.
		shadowOf(grid).performItemClick(1);
		ActivityAnimePhotoEdit edit = next(list, ActivityAnimePhotoEdit.class);
		assertEquals("b.jpg", edit.getIntent().getStringExtra("PHOT_NAME"));
		ImageView photo = (ImageView) edit.findViewById(R.id.image_phot);
		assertEquals(Color.GREEN, pixel(photo.getDrawable()));
		edit.findViewById(R.id.btn_right).performClick();
		// btn_right narrows the shown bitmap from 64 to 59 pixels wide; btn_left brings it back to
		// 64.
		assertEquals(59, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
		edit.findViewById(R.id.btn_left).performClick();
		assertEquals(64, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
	}
}
