/*
 * Grid adapter that shows one square thumbnail for each file name in a string-array resource. Each
 * cell reuses its view through a ThumbnailHolder tag and asks the ImageLoader for the asset under
 * a fixed gallery folder. Cached images are set immediately, while others go to an
 * ImageViewDrawableCallback built for that cell. Thumbnail size comes from the gallery activity.
 */
package net.mivorio.dev280448.app282315;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class ThumbnailAdapter extends BaseAdapter {
    final Gallery31843 gallery;
    int fileListResId;
    String[] fileNames;
    private Context context;
    private ImageLoader imageLoader = null;
    private final LayoutInflater inflater;
    Resources resources;

    public ThumbnailAdapter(Gallery31843 gallery, Context context) {
        this.fileListResId = R.array.Gallery31843_photo_index_files;
        this.gallery = gallery;
        this.resources = gallery.getResources();
        this.fileNames = this.resources.getStringArray(this.fileListResId);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.create(context);
    }

    @Override
    public final int getCount() {
        return this.fileNames.length;
    }

    /**
     * Items carry no object; callers work with positions, which also serve as the ids.
     */
    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Returns null for a negative position, or when inflating a new cell fails. A recycled view
     * without a holder is returned unchanged.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View thumbnailView = null;
        if (position >= 0) {
            View view;
            if (convertView == null) {
                if (this.inflater != null) {
                    thumbnailView = this.inflater.inflate(R.layout.index_grid_entry, parent, false);
                    if (thumbnailView != null) {
                        ThumbnailHolder holder = new ThumbnailHolder();
                        holder.thumbnail = (ImageView) thumbnailView.findViewById(R.id.thumbnail);
                        // A fixed width and height of gallery.thumbnailSize pixels make every cell
                        // the same square.
                        holder.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(this.gallery.thumbnailSize, this.gallery.thumbnailSize));
                        thumbnailView.setTag(holder);
                    }
                }
                view = thumbnailView;
            } else {
                view = convertView;
            }
            if (view != null) {
                ThumbnailHolder holder = (ThumbnailHolder) view.getTag();
                if (!(holder == null || holder.thumbnail == null)) {
                    // For example, a file a.jpg becomes the asset path
                    // Gallery31843/gallery_282315_280448_31843/a.jpg.
                    String thumbKey = "Gallery31843/gallery_282315_280448_31843/" + this.fileNames[position];
                    ImageViewDrawableCallback listener = new ImageViewDrawableCallback(holder.thumbnail, thumbKey);
                    // The key tag is set before loading and is cleared only when the image comes
                    // straight from the cache.
                    holder.thumbnail.setTag(thumbKey);
                    BitmapDrawable drawable = this.imageLoader.loadBitmap(thumbKey, listener);
                    if (drawable != null) {
                        holder.thumbnail.setImageDrawable(drawable);
                        holder.thumbnail.setTag(null);
                    }
                }
            }
            thumbnailView = view;
        }
        return thumbnailView;
    }
}
