package net.mivorio.dev280448.app282315;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Use the ViewHolder pattern to optimize row access.
 */
public final class EntryViewHolder
{
    /**
     * The title TextView within the layout.
     */
    TextView titleView = null;

    /**
     * The summary TextView within the layout.
     */
    TextView summaryView = null;

    /**
     * The last update date TextView within the layout.
     */
    TextView dateView = null;

    /**
     * The thumbnail within the layout.
     */
    ImageView thumbView = null;

    /**
     * The row's _id.
     */
    int rowId = 0;


    /**
     * Prevent instantiation from another package.
     */
    protected EntryViewHolder()
    {
    }
}
