package net.mivorio.dev280448.app282315;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewPager extends ViewPager {

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A zoomed or pinched photo keeps the drag; it turns the page itself through scrollPage when
	 * it reaches a side.
	 */
	@Override
	protected final boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (v instanceof ImageViewTouch) {
			ImageViewTouch photo = (ImageViewTouch) v;
			// At scale 1 with no pinch under way, the pager takes the drag and turns pages as
			// usual.
			return photo.getScale() > 1.0F || photo.scaleDetector.isInProgress();
		}
		return super.canScroll(v, checkV, dx, x, y);
	}

	/**
	 * Moves one page forward or back, only for the photo of the current page, so the rest of the
	 * same drag does not turn further pages.
	 */
	public final void scrollPage(ImageView imageView, boolean forward) {
		// The adapter must be a PhotoPagerAdapter, or this cast throws.
		Fragment fragment = ((PhotoPagerAdapter) getAdapter()).getFragment(getCurrentItem());

		if (null != fragment && null != fragment.getView() && imageView == fragment.getView().findViewById(R.id.photo)) {
			// Past the first or last page ViewPager clamps the index, so nothing turns.
			setCurrentItem(getCurrentItem() + (forward ? 1 : -1), true);
		}
	}
}
