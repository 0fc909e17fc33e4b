/*
 * Moves a PhotoViewPager one page back or forward relative to a remembered ImageView. The view is
 * held weakly. If it was never set or has been collected, or if pager is null, both scroll calls
 * do nothing.
 */
package net.mivorio.dev280448.app282315;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class PhotoPageScroller {

    PhotoViewPager pager = null;
    
    private WeakReference imageRef = null;
    
    public PhotoPageScroller(PhotoViewPager pager) {
        this.pager = pager;
        // Starts with a reference to null, so getImageView returns null until setImageView
        // receives a view.
        setImageView(null);
    }
    
    public final void setImageView(ImageView imageView) {
        imageRef = new WeakReference(imageView);
    }
    
    private ImageView getImageView() {
        return imageRef != null ? (ImageView)imageRef.get() : null;
    }
    
    public final void scrollBack() {
        ImageView imageView = getImageView();
        if (imageView != null && pager != null) {
            pager.scrollPage(imageView, false);
        }
    }
    
    public final void scrollForward() {
        ImageView imageView = getImageView();
        if (imageView != null && pager != null) {
            pager.scrollPage(imageView, true);
        }
    }

}
