package net.mivorio.dev280448.app282315;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Zooms with pinch and double tap, pans with drag and fling.
 */
public class ImageViewTouch extends ImageViewTouchBase {
	final ScaleDetectorCompat scaleDetector;
	private final GestureDetector gestureDetector;
	/**
	 * The scale the next pinch multiplies onto.
	 */
	float scaleFactor = 1.0F;
	/**
	 * 1: the next double tap zooms in; -1: it returns to the fitted size.
	 */
	int zoomDirection = 1;
	boolean scaling = false;

	public ImageViewTouch(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		// ScaleGestureDetector is available from Froyo (API 8) on; older versions use the manual
		// detector.
		scaleDetector = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? new PlatformScaleDetector(context) : new ManualScaleDetector(context);
		scaleDetector.callback = new ScaleListener2(this, (byte) 0);
		gestureDetector = new GestureDetector(context, new GestureListener(this));
	}

	@Override
	void displayBitmap(final Bitmap bitmap, final int rotation, final boolean animate) {
		super.displayBitmap(bitmap, rotation, animate);
		// A new bitmap starts at the fitted size, so the pinch and double-tap state starts over
		// too.
		scaleFactor = 1.0F;
		zoomDirection = 1;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		scaleDetector.onTouchEvent(event);

		// During a pinch, taps and scrolls are not passed on, so a pinch does not also pan.
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}

		// Always consumes the event, so this view receives the rest of the gesture.
		return true;
	}

	/**
	 * Each double tap zooms in by a third of maxZoom until that reaches maxZoom; the tap after
	 * that goes back to the fitted size. Example: max 3 gives 1, 2, 3, 1.
	 */
	final float computeDoubleTapScale(final float scale, final float maxZoom) {
		if (zoomDirection == -1) {
			zoomDirection = 1;
			return 1.0F;
		}

		// The step is added to the current scale, so after a pinch the steps continue from there.
		final float targetScale = scale + maxZoom / 3.0F;

		if (targetScale < maxZoom) {
			return targetScale;
		}

		zoomDirection = -1;
		return maxZoom;
	}

	/**
	 * Glides the bitmap by (distanceX, distanceY), then back within bounds.
	 */
	final void fling(final float distanceX, final float distanceY) {
		handler.post(new EaseScrollRunnable(this, System.currentTimeMillis(), distanceX, distanceY));
	}

	/**
	 * Nothing follows a long press here; the view's long click listener, if any, has run.
	 */
	static void onLongPressPerformed() {
	}
}
