/*
 * Supplies ViewPager pages for the gallery content, one PhotoViewerFragment per entry of the photo
 * file array. Each page is built from parallel file, title and caption arrays plus the content's
 * infoVisible and animateInfo settings. instantiateItem records a weak reference to each fragment
 * by position so getFragment can reach a live page, and destroyItem clears that reference when the
 * page is torn down.
 */
package net.mivorio.dev280448.app282315;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
	/**
	 * Maps each position to a WeakReference of its fragment; int keys are autoboxed to Integer.
	 */
	private Map fragmentRefs = new HashMap();
	final Gallery31843_Content content;

	public PhotoPagerAdapter(final Gallery31843_Content content, final FragmentManager fm) {
		super(fm);
		this.content = content;
	}
	
	/**
     * Return the Fragment associated with a specified position.
     */
    public final Fragment getFragment(final int position) {
    	final WeakReference ref = (WeakReference) fragmentRefs.get(position);
    	
        // Null when no page was instantiated at this position or its reference was cleared or
        // collected.
        return null == ref ? null : (Fragment) ref.get();
    }
    
	@Override
	public final void destroyItem(final ViewGroup container, final int position, final Object object) {
		super.destroyItem(container, position, object);
		
		final WeakReference ref = (WeakReference) fragmentRefs.get(position);
		
		if (null != ref) {
			ref.clear();
		}
	}
	
	@Override
	public final int getCount() {
		// The page count is the length of the files array, so the title and caption arrays must be
		// at least as long, or getItem throws when it indexes them.
		return content.getResources().getStringArray(R.array.Gallery31843_photo_files).length;
	}
	
	@Override
	public final Fragment getItem(final int position) {
		PhotoViewerFragment result = null;
		final Resources resources = content.getResources();
		
		if (null != resources) {
			final String[] files = resources.getStringArray(R.array.Gallery31843_photo_files);
			final String[] titles = resources.getStringArray(R.array.Gallery31843_photo_titles);
			final String[] captions = resources.getStringArray(R.array.Gallery31843_photo_captions);
			
			if (null != files && null != titles && null != captions) {
				// Each file name is resolved under a fixed gallery folder path.
				result = PhotoViewerFragment.newInstance("Gallery31843/gallery_282315_280448_31843/" + files[position], titles[position], captions[position], content.infoVisible, content.animateInfo);
			}
		}
		
		return result;
	}
	
	@Override
	public final Object instantiateItem(final ViewGroup container, final int position) {
		// The superclass may return a fragment it already holds for this position instead of
		// calling getItem, so the reference is replaced on every call.
		final Object result = super.instantiateItem(container, position);
		
		if (null != result) {
			final PhotoViewerFragment fragment = (PhotoViewerFragment) result;
			final WeakReference ref = (WeakReference) fragmentRefs.get(position);
			
			if (null != ref) {
				ref.clear();
			}
			
			fragmentRefs.put(position, new WeakReference(fragment));
		}

		return result;
	}
}
