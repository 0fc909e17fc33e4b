/*
 * Opens the gallery content activity for the tapped grid item, passing the tapped position in the
 * extra index_position.
 */
package net.mivorio.dev280448.app282315;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final Gallery31843 gallery;

    GalleryItemClickListener(Gallery31843 gallery) {
        this.gallery = gallery;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            // The activity class is looked up by name. If it cannot be found, the exception is
            // swallowed and the tap does nothing.
            Intent intent = new Intent(this.gallery, Class.forName("net.mivorio.dev280448.app282315.Gallery31843_Content"));
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing content activity
            // instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            this.gallery.startActivity(intent);
        } catch (ClassNotFoundException e) {
        }
    }
}
