/*
 * Robolectric tests, with native graphics, of the photo grid activity, the photo pager activity,
 * the zoomable photo view and the image decoding helpers. Images load on a worker thread, so the
 * helpers poll with await, which drains the main looper until a condition holds. open builds the
 * pager activity for a position and waits until the current page's photo has a drawable and a
 * size. page and photo find that page through the pager's adapter. The wallpaper test reads the
 * static bitmap that WallpaperShadow keeps from the last setStream call.
 */
package net.mivorio.dev280448.app282315;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
	// Runs main-thread work until the condition holds (images load on a worker thread)
	private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
		// At most 500 passes with a 10 ms sleep each, so the wait is bounded at roughly five
		// seconds plus the time spent idling.
		for (int i = 0; i < 500 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Checking once more after the loop makes a timeout fail the test instead of letting it go
		// on with unloaded views.
		assertTrue(done.call());
	}

	private static Gallery31843_Content open(int position) throws Exception {
		Intent intent = new Intent().putExtra("index_position", position);
		// setup() takes the activity through create, start, resume and visible, so its views get
		// laid out.
		Gallery31843_Content c = Robolectric.buildActivity(Gallery31843_Content.class, intent).setup().get();
		PhotoPagerImageView photo = photo(c);
		// Both checks are needed because callers compute the expected geometry from the view's
		// size, which is zero until layout.
		await(() -> photo.getDrawable() != null && photo.getWidth() > 0);
		return c;
	}

	private static View page(Gallery31843_Content c) {
		PhotoViewPager pager = (PhotoViewPager) c.findViewById(R.id.pager);
		// The adapter is asked for the fragment at the pager's current item, so the result follows
		// any page change made earlier in the test.
		return ((PhotoPagerAdapter) pager.getAdapter()).getFragment(pager.getCurrentItem()).getView();
	}

	private static PhotoPagerImageView photo(Gallery31843_Content c) {
		return (PhotoPagerImageView) page(c).findViewById(R.id.photo);
	}

	private static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// The down time and the event time are the same, and the meta state is 0.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void gridShowsTheThumbnailsAndIsInTheNavigation() throws Exception {
		Gallery31843 g = Robolectric.buildActivity(Gallery31843.class).setup().get();
		GridView grid = (GridView) g.findViewById(R.id.grid);
		// The test waits for three grid children and for the last thumbnail's drawable, so the
		// earlier ones are assumed loaded by then.
		await(() -> grid.getChildCount() == 3 && ((ImageView) grid.getChildAt(2).findViewById(R.id.thumbnail)).getDrawable() != null);
		// The activity's own entry in the action bar navigation is expected at index 10.
		assertEquals(10, g.getSupportActionBar().getSelectedNavigationIndex());
		ImageView thumb = (ImageView) grid.getChildAt(0).findViewById(R.id.thumbnail);
		assertEquals(g.thumbnailSize, thumb.getLayoutParams().width);
		Bitmap b = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
		// The thumbnail bitmap is 96 pixels wide, so (48, 48) is its centre, which must have the
		// red fill Color.rgb(220, 30, 30).
		assertEquals(96, b.getWidth());
		assertEquals(Color.rgb(220, 30, 30), b.getPixel(48, 48));
	}

	@Test
	public void tapOpensThePhotoAtThatPositionFitted() throws Exception {
		Gallery31843 g = Robolectric.buildActivity(Gallery31843.class).setup().get();
		GridView grid = (GridView) g.findViewById(R.id.grid);
		// Clicks position 1 with a null view and id 1.
		grid.performItemClick(null, 1, 1);
		// Robolectric records the started intent instead of launching it, so the test opens the
		// pager itself with the intent's position, or with -1 if the extra is missing.
		Intent intent = shadowOf(g).getNextStartedActivity();
		assertEquals(Gallery31843_Content.class.getName(), intent.getComponent().getClassName());
		Gallery31843_Content c = open(intent.getIntExtra("index_position", -1));
		assertEquals("Green circle", ((TextView) page(c).findViewById(R.id.title)).getText().toString());
		assertEquals("A green circle on white.", ((TextView) page(c).findViewById(R.id.caption)).getText().toString());
		PhotoPagerImageView photo = photo(c);
		RectF r = photo.getBitmapRect();
		// 320x240 fitted and centred in the view
		float s = Math.min(photo.getWidth() / 320F, photo.getHeight() / 240F);
		assertEquals(320 * s, r.width(), 0.5);
		assertEquals(photo.getWidth() / 2F, r.centerX(), 0.5);
		assertEquals(photo.getHeight() / 2F, r.centerY(), 0.5);
	}

	@Test
	public void dragOfAZoomedPhotoPansThenTurnsThePageAtItsSide() throws Exception {
		Gallery31843_Content c = open(0);
		PhotoViewPager pager = (PhotoViewPager) c.findViewById(R.id.pager);
		PhotoPagerImageView photo = photo(c);
		// Zooms twice about the view's centre, so the bitmap overhangs both sides before the drag.
		photo.zoomTo(2, photo.getWidth() / 2F, photo.getHeight() / 2F);
		float left = photo.getBitmapRect().left;
		float y = photo.getHeight() / 2F, x = photo.getWidth() - 10;
		// Events go to the pager rather than to the photo, so the pager decides between panning
		// the photo and turning the page.
		touch(pager, MotionEvent.ACTION_DOWN, x, y);
		touch(pager, MotionEvent.ACTION_MOVE, x -= 40, y);
		touch(pager, MotionEvent.ACTION_MOVE, x -= 20, y);
		// After 60 px of drag the photo has panned left while the pager is still on page 0.
		assertTrue(photo.getBitmapRect().left < left);
		assertEquals(0, pager.getCurrentItem());
		// Steps of 20 px continue until x is at most 20. The assertions below expect the pan to
		// stop with the bitmap's right edge on the view's right edge, and the rest of the drag to
		// move to page 1.
		while (x > 20) {
			touch(pager, MotionEvent.ACTION_MOVE, x -= 20, y);
		}
		touch(pager, MotionEvent.ACTION_UP, x, y);
		assertEquals(photo.getWidth(), photo.getBitmapRect().right, 0.5);
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void doubleTapAndPinchZoomWithinTheLimits() throws Exception {
		PhotoPagerImageView photo = photo(open(0));
		float max = photo.getMaxZoom();
		assertTrue(max > 1);
		long t = SystemClock.uptimeMillis();
		// Two down/up pairs share one down time, 100 ms apart, each up 20 ms after its down,
		// forming a double tap at (100, 100).
		for (int i = 0; i < 2; i++) {
			photo.onTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_DOWN, 100, 100, 0));
			photo.onTouchEvent(MotionEvent.obtain(t, t + 100 * i + 20, MotionEvent.ACTION_UP, 100, 100, 0));
		}
		// The scale is polled because it is reached through main-thread work rather than at once.
		// For example, a max of 3 gives a target of 2.
		await(() -> Math.abs(photo.getScale() - (1 + max / 3)) < 0.001);
		assertEquals(1 + max / 3, photo.scaleFactor, 0.001);
		// The pinch callback is driven directly, without gesture detection. A huge factor clamps
		// to the max, a further 1.5 at the max stays there, and 0.01 clamps to a floor of 0.9.
		ScaleCallback pinch = photo.scaleDetector.callback;
		pinch.onScale(100, 50, 50);
		assertEquals(max, photo.getScale(), 0.001);
		pinch.onScale(1.5F, 50, 50);
		assertEquals(max, photo.getScale(), 0.001);
		pinch.onScale(0.01F, 50, 50);
		assertEquals(0.9F, photo.getScale(), 0.001);
		// the photo smaller than the view stays centred
		assertEquals(photo.getWidth() / 2F, photo.getBitmapRect().centerX(), 0.5);
	}

	@Test
	public void doubleTapStepsInByAThirdOfTheMaxThenBackToFit() throws Exception {
		// The activity is only created, not set up; it serves as the view's context.
		ImageViewTouch v = new ImageViewTouch(Robolectric.buildActivity(Gallery31843.class).get(), null);
		// With a max of 3 the step is 1. So 1 goes to 2, 2 goes to 3, and 3, already at the max,
		// goes back to 1. With a max of 4, 3.5 plus 1.33 would pass 4, so the result is 4.
		assertEquals(2F, v.computeDoubleTapScale(1F, 3F), 0);
		assertEquals(3F, v.computeDoubleTapScale(2F, 3F), 0);
		assertEquals(1F, v.computeDoubleTapScale(3F, 3F), 0);
		assertEquals(2F, v.computeDoubleTapScale(1F, 3F), 0);
		// a step past the max stops at the max
		assertEquals(4F, v.computeDoubleTapScale(3.5F, 4F), 0);
	}

	@Test
	public void menuTogglesTheInfoPanels() throws Exception {
		Gallery31843_Content c = open(0);
		View panel = page(c).findViewById(R.id.info_panel);
		assertEquals(View.VISIBLE, panel.getVisibility());
		shadowOf(c).clickMenuItem(R.id.toggle_info);
		// The flag changes as soon as the item is clicked, but the panel becomes GONE only after
		// main-thread work, hence the wait. The panel is visible again right after the second
		// click.
		assertFalse(c.infoVisible);
		await(() -> panel.getVisibility() == View.GONE);
		shadowOf(c).clickMenuItem(R.id.toggle_info);
		assertEquals(View.VISIBLE, panel.getVisibility());
	}

	@Test
	public void setWallpaperSetsTheCurrentPhotoAndToastsOnce() throws Exception {
		Gallery31843_Content c = open(2);
		// The menu click hands the current photo's stream to WallpaperManager, which the shadow
		// decodes into a static field, so the test reads it straight after the click.
		shadowOf(c).clickMenuItem(R.id.set_wallpaper);
		assertTrue(c.settingWallpaper);
		Bitmap w = WallpaperShadow.set;
		// Position 2 is a 320-pixel-wide photo, blue at (160, 150).
		assertEquals(320, w.getWidth());
		assertEquals(Color.rgb(30, 60, 220), w.getPixel(160, 150));
		// The toast and the flag reset come from the WALLPAPER_CHANGED broadcast. A second
		// broadcast with the flag already cleared shows no second toast, so the count stays 1.
		c.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
		assertFalse(c.settingWallpaper);
		c.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void sampleSizeIsThePowerOfTwoThatFitsTheLimit() throws Exception {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.outWidth = 4000;
		o.outHeight = 3000;
		// 4000x3000 into 1024x1024: a sample size of 2 gives a 2000 width, too big, and 4 gives
		// 1000, so the answer is 4. Into 1024x300: 3000/8 = 375 is over 300 and 3000/16 = 187.5
		// fits, so the answer is 16. An image of exactly the limit gets 1.
		assertEquals(4, ImageUtils.computeSampleSize(o, 1024, 1024));
		assertEquals(16, ImageUtils.computeSampleSize(o, 1024, 300));
		o.outWidth = 1024;
		o.outHeight = 1024;
		assertEquals(1, ImageUtils.computeSampleSize(o, 1024, 1024));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(2100, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Bitmap b = ImageUtils.decodeSampledBitmap(new ByteArrayInputStream(png.toByteArray()));
		// 2100/4 = 525, so the limit that decodeSampledBitmap uses admits 525 but not 2100/2 =
		// 1050.
		assertEquals(525, b.getWidth());
	}
}
