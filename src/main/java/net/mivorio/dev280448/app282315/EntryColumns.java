/*
 * Holds the provider content URIs for entries; EntryStoreRule inserts rows at entriesUri and
 * writes thumbnails through the Uri that insert returns.
 */
package net.mivorio.dev280448.app282315;

import android.net.Uri;
import android.provider.BaseColumns;

// Columns in the Entry table
public final class EntryColumns implements BaseColumns
{
    public static final Uri entriesUri = Uri.parse("content://net.mivorio.dev280448.app282315.provider.RSSFeed/entries");
    public static final Uri entriesListUri = Uri.parse("content://net.mivorio.dev280448.app282315.provider.RSSFeed/entrieslist");
}
