package com.zalvonor.fingerboard;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * The host's part for GameView: a surface whose canvas draws into a bitmap, as a device's would, and
 * that hands the game thread one frame each time the test calls frame().
 */
final class Surface implements SurfaceHolder {
	private final Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
	private final Semaphore frames = new Semaphore(0);
	private final Semaphore drawn = new Semaphore(0);

	/** Lets the game thread draw one frame, a few milliseconds after the last as on a display, and waits until it has. */
	void frame() {
		try {
			Thread.sleep(2);
			frames.release();
			assertTrue("the game thread drew no frame", drawn.tryAcquire(5, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public Canvas lockCanvas(Rect dirty) {
		try {
			frames.acquire();
			return new Canvas(bitmap);
		} catch (InterruptedException e) {
			return null;
		}
	}

	@Override
	public Canvas lockCanvas() {
		return lockCanvas(null);
	}

	@Override
	public void unlockCanvasAndPost(Canvas canvas) {
		drawn.release();
	}

	@Override
	public void addCallback(Callback callback) {
	}

	@Override
	public void removeCallback(Callback callback) {
	}

	@Override
	public boolean isCreating() {
		return false;
	}

	@Override
	public void setType(int type) {
	}

	@Override
	public void setFixedSize(int width, int height) {
	}

	@Override
	public void setSizeFromLayout() {
	}

	@Override
	public void setFormat(int format) {
	}

	@Override
	public void setKeepScreenOn(boolean screenOn) {
	}

	@Override
	public Rect getSurfaceFrame() {
		return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	@Override
	public android.view.Surface getSurface() {
		return null;
	}
}
