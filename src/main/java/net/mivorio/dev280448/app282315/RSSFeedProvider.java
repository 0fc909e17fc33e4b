/*
 * Maps four URI paths onto two SQLite tables: channels onto rssfeed_channel, and entries,
 * entries/<id> and entrieslist onto rssfeed_entry. Each operation matches the URI, picks the table
 * and adds an _id condition for a single entry. After a change it notifies the URI and, for entry
 * changes, the entries list. Inserting an entry whose channel and link are already stored updates
 * that row instead, and openFile gives an entry a cache file path in _data before a write.
 */
package net.mivorio.dev280448.app282315;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves the channels and entries of DatabaseHelper's tables, and each entry's cached file
 * through its _data column.
 */
public final class RSSFeedProvider extends ContentProvider {

	private static final int CHANNELS = 1;
	private static final int ENTRIES = 3;
	private static final int ENTRY_ID = 4;
	private static final int ENTRIES_LIST = 5;
	/**
	 * An unknown URI matches NO_MATCH, which table() rejects with IllegalArgumentException.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		String authority = "net.mivorio.dev280448.app282315.provider.RSSFeed";
		uriMatcher.addURI(authority, "channels", CHANNELS);
		uriMatcher.addURI(authority, "entries", ENTRIES);
		uriMatcher.addURI(authority, "entries/#", ENTRY_ID);
		uriMatcher.addURI(authority, "entrieslist", ENTRIES_LIST);
	}

	private DatabaseHelper dbHelper;

	@Override
	public boolean onCreate() {
		return true;
	}

	// The helper trims the entries in excess when it is made, so it is made on first use
	private synchronized SQLiteDatabase getDb() {
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(getContext());
		}
		return dbHelper.getWritableDatabase();
	}

	private static String table(int match) {
		switch (match) {
		case CHANNELS:
			return "rssfeed_channel";
		case ENTRIES:
		case ENTRY_ID:
		case ENTRIES_LIST:
			return "rssfeed_entry";
		default:
			throw new IllegalArgumentException("Unknown URI");
		}
	}

	private static String where(int match, String selection) {
		if (match != ENTRY_ID) {
			return selection;
		}
		// Example: entries/42 with selection "read=1" gives "_id=? AND (read=1)". The parentheses
		// keep an OR in the caller's selection from bypassing the id test.
		return (selection == null || selection.equals("")) ? "_id=?" : "_id=? AND (" + selection + ")";
	}

	private static String[] whereArgs(Uri uri, int match, String[] selectionArgs) {
		if (match != ENTRY_ID) {
			return selectionArgs;
		}
		// The id from the URI goes first, matching the leading _id=?. For entries/42 with args
		// {"1"}, the result is {"42", "1"}.
		int n = selectionArgs == null ? 0 : selectionArgs.length;
		String[] args = new String[n + 1];
		args[0] = uri.getLastPathSegment();
		if (n > 0) {
			System.arraycopy(selectionArgs, 0, args, 1, n);
		}
		return args;
	}

	// Entry changes also reach the lists, which observe entrieslist
	private void notifyChange(Uri uri, int match) {
		getContext().getContentResolver().notifyChange(uri, null);
		if (match == ENTRIES || match == ENTRY_ID) {
			getContext().getContentResolver().notifyChange(EntryColumns.entriesListUri, null);
		}
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int match = uriMatcher.match(uri);
		// Lists come newest first unless the caller gives a sort order. Other URIs keep SQLite's
		// order.
		if (match == ENTRIES_LIST && sortOrder == null) {
			sortOrder = "pubdate DESC";
		}
		Cursor cursor = getDb().query(table(match), projection, where(match, selection), whereArgs(uri, match, selectionArgs), null, null, sortOrder);
		// Watching the queried URI lets the notifications sent by notifyChange refresh open
		// cursors.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int match = uriMatcher.match(uri);
		SQLiteDatabase db = getDb();
		if (match == ENTRIES) {
			// has_date has no column: false means pubdate is only the date of this refresh
			Boolean hasDate = values.getAsBoolean("has_date");
			values.remove("has_date");
			String channelId = values.getAsString("channel_id");
			String link = values.getAsString("link");
			// Without both channel and link there is nothing to match, so the row is inserted as
			// new.
			if (channelId != null && link != null) {
				Cursor cursor = db.query("rssfeed_entry", new String[] { "_id" }, "channel_id=? AND link=?", new String[] { channelId, link }, null, null, null);
				// -1 marks that no stored row has this channel and link.
				long id = cursor.moveToFirst() ? cursor.getLong(0) : -1;
				cursor.close();
				if (id != -1) {
					// A later refresh brought the entry again: update it, keeping its first date
					// when the new one has none
					if (Boolean.FALSE.equals(hasDate)) {
						values.remove("pubdate");
					}
					Uri entryUri = ContentUris.withAppendedId(EntryColumns.entriesUri, id);
					db.update("rssfeed_entry", values, "_id=?", new String[] { String.valueOf(id) });
					// Notifying as a single entry means the entries list is notified too.
					notifyChange(entryUri, ENTRY_ID);
					return entryUri;
				}
			}
		}
		long id = db.insert(table(match), null, values);
		// SQLiteDatabase.insert returns -1 on failure. The caller then gets null, and no change is
		// notified.
		if (id == -1) {
			return null;
		}
		notifyChange(uri, match);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int match = uriMatcher.match(uri);
		int count = getDb().update(table(match), values, where(match, selection), whereArgs(uri, match, selectionArgs));
		notifyChange(uri, match);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int match = uriMatcher.match(uri);
		int count = getDb().delete(table(match), where(match, selection), whereArgs(uri, match, selectionArgs));
		notifyChange(uri, match);
		return count;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		if (mode.contains("w")) {
			// A write needs a file path. If the entry has none, one is made in the cache
			// directory, named by the URI's last segment, which is the entry id.
			Cursor cursor = query(uri, new String[] { "_data" }, null, null, null);
			String path = cursor.moveToFirst() ? cursor.getString(0) : null;
			cursor.close();
			if (path == null || path.equals("")) {
				// In the directory DatabaseHelper empties with the tables
				File dir = new File(Environment.getExternalStorageDirectory() + "/Android/data/net.mivorio.dev280448.app282315/cache");
				dir.mkdirs();
				ContentValues values = new ContentValues();
				values.put("_data", new File(dir, uri.getLastPathSegment()).getPath());
				getDb().update("rssfeed_entry", values, "_id=?", new String[] { uri.getLastPathSegment() });
			}
		}
		// openFileHelper reads the _data column of this URI's query and opens that file in the
		// requested mode.
		return openFileHelper(uri, mode);
	}
}
