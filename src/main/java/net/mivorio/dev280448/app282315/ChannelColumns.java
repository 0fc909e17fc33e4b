/*
 * Exposes the provider content URI for channels, plus the _ID and _COUNT column names from
 * BaseColumns.
 */
package net.mivorio.dev280448.app282315;

import android.net.Uri;
import android.provider.BaseColumns;

// Columns in the Channel table
public final class ChannelColumns implements BaseColumns
{
    public static final Uri channelsUri = Uri.parse("content://net.mivorio.dev280448.app282315.provider.RSSFeed/channels");
}
