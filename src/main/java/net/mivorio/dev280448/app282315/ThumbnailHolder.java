/*
 * View holder caching a grid cell's thumbnail ImageView.
 */
package net.mivorio.dev280448.app282315;

import android.widget.ImageView;

final class ThumbnailHolder {
    ImageView thumbnail = null;

    ThumbnailHolder() {
    }
}
