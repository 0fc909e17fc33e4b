package net.mivorio.dev280448.app282315;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * Image view that fits its bitmap into the view (baseMatrix) and applies the user's zoom and pan
 * on top of that (suppMatrix). Scale 1 is the fitted bitmap.
 */
public abstract class ImageViewTouchBase extends ImageView {
	final Handler handler = new Handler();
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	/**
	 * Holds the shown bitmap's rotation and rotated size for fitting and bounds.
	 */
	private final RotatedBitmap bitmapDisplayed = new RotatedBitmap(null, 0);
	private Runnable onLayoutRunnable = null;
	private float maxZoom = 1.0F;

	public ImageViewTouchBase(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// A bitmap that came before the view had a size is shown now.
		final Runnable r = onLayoutRunnable;

		if (null != r) {
			// Cleared before running, so a new waiting bitmap set during the run is kept.
			onLayoutRunnable = null;
			r.run();
		}
	}

	/**
	 * Shows the bitmap turned by rotation degrees, fitted and centred at scale 1, fading in if
	 * animate is set. Until the view has a size the call waits for the first layout.
	 */
	void displayBitmap(final Bitmap bitmap, final int rotation, final boolean animate) {
		final int width = getWidth();
		final int height = getHeight();

		if (width <= 0) {
			// Only the latest waiting bitmap is kept; an earlier one still waiting for layout is
			// replaced.
			onLayoutRunnable = new ImageSetRunnable(this, new RotatedBitmap(bitmap, rotation), animate);
			return;
		}

		// For example, 450 is stored as 90; a negative angle stays negative.
		bitmapDisplayed.rotation = rotation % 360;
		bitmapDisplayed.setBitmap(bitmap);
		setImageBitmap(bitmap);

		// Fits the whole rotated bitmap. For example, a 1080x1920 view and a 2000x1000 bitmap give
		// min(0.54, 1.92) = 0.54.
		final float scale = Math.min(width / (float) bitmapDisplayed.rotatedWidth, height / (float) bitmapDisplayed.rotatedHeight);

		baseMatrix.reset();
		// Order matters: centre the bitmap on the origin, rotate, scale, then move its centre to
		// the view's centre.
		baseMatrix.postTranslate(-bitmap.getWidth() / 2.0F, -bitmap.getHeight() / 2.0F);
		baseMatrix.postRotate(rotation);
		baseMatrix.postScale(scale, scale);
		baseMatrix.postTranslate(width / 2.0F, height / 2.0F);
		suppMatrix.reset();
		setImageMatrix(getImageViewMatrix());

		// At the max zoom each bitmap pixel covers 4 screen pixels; never less than the fitted size.
		maxZoom = Math.max(1.0F, 4.0F / scale);

		if (animate) {
			startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
		}
	}

	final Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	final float getScale() {
		suppMatrix.getValues(matrixValues);
		// suppMatrix only gets uniform scales and translations here, so MSCALE_X is the zoom.
		return matrixValues[Matrix.MSCALE_X];
	}

	final float getMaxZoom() {
		return maxZoom;
	}

	/**
	 * Where the bitmap is drawn, in view coordinates.
	 */
	final RectF getBitmapRect() {
		// Unrotated source size; the matrix applies the rotation.
		final RectF rect = new RectF(0.0F, 0.0F, bitmapDisplayed.sourceWidth, bitmapDisplayed.sourceHeight);

		getImageViewMatrix().mapRect(rect);
		return rect;
	}

	/**
	 * The shift (left, top) that brings the bitmap back in place: centred along a side no longer
	 * than the view's, flush with the view's edges along a longer one.
	 */
	final RectF getCenter() {
		final RectF rect = getBitmapRect();

		return new RectF(centerShift(rect.left, rect.right, getWidth()), centerShift(rect.top, rect.bottom, getHeight()), 0.0F, 0.0F);
	}

	private static float centerShift(final float start, final float end, final int size) {
		// A side that fits is centred. For example, view 1000 and span -100..600: (1000 - 700) / 2
		// + 100 = 250.
		if (end - start <= size) {
			return (size - (end - start)) / 2.0F - start;
		}

		// A longer side closes the gap at its start edge first, otherwise at its end edge.
		if (start > 0.0F) {
			return -start;
		}

		return end < size ? size - end : 0.0F;
	}

	/**
	 * Sets the scale, keeping the point (centerX, centerY) in place as far as the bounds allow.
	 */
	final void zoomTo(final float scale, final float centerX, final float centerY) {
		// A relative factor, because postScale multiplies onto the current zoom. For example,
		// going from 2 to 3 applies 1.5.
		final float deltaScale = scale / getScale();

		suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);

		final RectF r = getCenter();

		// Applied after scaling, so zooming out never leaves a smaller bitmap off-centre or a gap
		// at an edge.
		suppMatrix.postTranslate(r.left, r.top);
		setImageMatrix(getImageViewMatrix());
	}

	final void animateZoomTo(final float scale, final float centerX, final float centerY, final float durationMs) {
		final float oldScale = getScale();

		// The last rate argument is scale per millisecond. For example, zooming from 1 to 3 over
		// 300 ms gives about 0.0067.
		handler.post(new AnimatedZoomRunnable(this, durationMs, System.currentTimeMillis(), oldScale, (scale - oldScale) / durationMs, centerX, centerY));
	}

	/**
	 * Moves the bitmap without keeping it in bounds.
	 */
	final void translateBy(final float dx, final float dy) {
		suppMatrix.postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	/**
	 * Moves the bitmap as far as its bounds allow.
	 */
	void panBy(final float dx, final float dy) {
		translateBy(dx, dy);

		final RectF r = getCenter();

		// Moves freely first, then shifts back by whatever crossed the bounds.
		translateBy(r.left, r.top);
	}
}
