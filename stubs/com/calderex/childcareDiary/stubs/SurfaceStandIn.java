package com.calderex.childcareDiary.stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone's display surface, which Robolectric lacks: when the view is attached its
 * holder tells its callbacks that the surface was created and sized (the view's size, or the
 * screen's before layout), lockCanvas gives a Canvas over a bitmap of that size, and each posted
 * frame is kept. Registered for every run in robolectric.properties.
 */
@Implements(SurfaceView.class)
public class SurfaceStandIn extends ShadowSurfaceView {

	private final Holder holder = new Holder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Implementation
	@Override
	protected void onAttachedToWindow() {
		DisplayMetrics screen = realView.getResources().getDisplayMetrics();
		holder.width = realView.getWidth() > 0 ? realView.getWidth() : screen.widthPixels;
		holder.height = realView.getHeight() > 0 ? realView.getHeight() : screen.heightPixels;
		// Callbacks fire at attach here; a device calls them later, once its surface exists.
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, holder.getRequestedFormat(), holder.width, holder.height);
		}
	}

	/** The frames posted to the surface, oldest first. */
	public List<Bitmap> getFrames() {
		return holder.frames;
	}

	/** A surface holder whose canvas draws into a bitmap of the surface's size. */
	public static class Holder extends FakeSurfaceHolder {
		int width;
		int height;
		private Bitmap bitmap;
		final List<Bitmap> frames = new ArrayList<>();

		@Override
		public Canvas lockCanvas() {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			return new Canvas(bitmap);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			synchronized (frames) {
				frames.add(bitmap);
			}
		}
	}
}
