/*
 * Tests RSSFeedProvider through the application's content resolver. The helpers insert a channel
 * and an entry, list a channel's entries through entriesListUri, and read an entry's _data file
 * path. The tests cover newest-first listing and change notification. They also cover an insert of
 * a known link in the same channel, which updates the entry but keeps its old date when has_date
 * is false. The rest cover the thumbnail file written and read through the entry's URI, and the
 * trim of an oversized channel when the provider is set up again.
 */
package net.mivorio.dev280448.app282315;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RSSFeedProviderTest {
	private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

	private long channel(String link) {
		ContentValues v = new ContentValues();
		v.put("title", link);
		v.put("link", link);
		// The channel id is the last path segment of the URI returned by the insert.
		return ContentUris.parseId(cr.insert(ChannelColumns.channelsUri, v));
	}

	// As EntryStoreRule stores an entry
	private Uri store(long channel, String link, String title, String pubdate, boolean hasDate) {
		ContentValues v = new ContentValues();
		v.put("channel_id", channel);
		v.put("link", link);
		v.put("title", title);
		v.put("pubdate", pubdate);
		v.put("has_date", hasDate);
		return cr.insert(EntryColumns.entriesUri, v);
	}

	// As the feed screens and the entry pager list a channel
	private Cursor list(long channel) {
		// The channel id is bound as a string through the "?" placeholder.
		return cr.query(EntryColumns.entriesListUri, null, "channel_id=?", new String[] { String.valueOf(channel) }, null);
	}

	private String data(Uri entry) {
		Cursor c = cr.query(entry, new String[] { "_data" }, null, null, null);
		// The entry row is assumed to exist; on an empty cursor getString would throw.
		c.moveToFirst();
		String path = c.getString(0);
		c.close();
		return path;
	}

	@Test
	public void storesAndListsChannelEntriesNewestFirst() {
		long ch = channel("http://a/feed");
		long other = channel("http://b/feed");
		store(ch, "http://a/1", "old", "2024-01-01 10:00:00", true);
		Cursor open = list(ch);
		final boolean[] changed = { false };
		// The observer is registered on a cursor opened before the new inserts, to check that an
		// open list hears of them.
		open.registerContentObserver(new ContentObserver(null) {
			@Override
			public void onChange(boolean selfChange) {
				changed[0] = true;
			}
		});
		store(ch, "http://a/2", "new", "2024-02-01 10:00:00", true);
		store(other, "http://b/1", "elsewhere", "2024-03-01 10:00:00", true);
		assertTrue("an open list is told of new entries", changed[0]);

		Cursor c = list(ch);
		// The other channel's entry is excluded, so the adapter over this cursor has exactly 2
		// rows.
		assertEquals(2, new RssEntryAdapter(RuntimeEnvironment.getApplication(), c, null, 0).getCount());
		c.moveToFirst();
		// The February entry comes before the January one.
		assertEquals("new", c.getString(c.getColumnIndexOrThrow("title")));
		c.moveToNext();
		assertEquals("old", c.getString(c.getColumnIndexOrThrow("title")));
		c.close();
		open.close();
	}

	@Test
	public void refreshUpdatesTheEntryKeepingItsFirstDateWhenNoneIsGiven() {
		long ch = channel("http://a/feed");
		Uri first = store(ch, "http://a/1", "t1", "2024-01-01 10:00:00", true);
		// The same link in the same channel gives back the first URI. The title changes to t2 but
		// the January date stays, because has_date is false.
		assertEquals(first, store(ch, "http://a/1", "t2", "2024-05-05 10:00:00", false));
		Cursor c = list(ch);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("t2", c.getString(c.getColumnIndexOrThrow("title")));
		assertEquals("2024-01-01 10:00:00", c.getString(c.getColumnIndexOrThrow("pubdate")));
		c.close();

		// A real new date replaces it; the same link in another channel is another entry
		store(ch, "http://a/1", "t3", "2024-06-06 10:00:00", true);
		c = list(ch);
		c.moveToFirst();
		assertEquals("2024-06-06 10:00:00", c.getString(c.getColumnIndexOrThrow("pubdate")));
		c.close();
		// The same link under a second channel is stored as a new row with a different URI.
		assertNotEquals(first, store(channel("http://b/feed"), "http://a/1", "t", "2024-01-01 10:00:00", true));
	}

	@Test
	public void thumbnailFileRoundTrip() throws Exception {
		Uri entry = store(channel("http://a/feed"), "http://a/1", "t", "2024-01-01 10:00:00", true);
		try {
			// Before any write there is no file, so opening it must throw FileNotFoundException;
			// reaching fail() means it did not.
			cr.openInputStream(entry);
			fail("no thumbnail stored yet");
		} catch (FileNotFoundException expected) {
		}

		OutputStream os = cr.openOutputStream(entry, "w");
		os.write(new byte[] { 1, 2, 3 });
		os.close();
		// The file lives under the app's cache folder on external storage.
		assertTrue(data(entry).startsWith(Environment.getExternalStorageDirectory() + "/Android/data/net.mivorio.dev280448.app282315/cache/"));

		InputStream is = cr.openInputStream(entry);
		byte[] read = new byte[8];
		// Only the 3 written bytes come back into the 8-byte buffer.
		assertEquals(3, is.read(read));
		is.close();
		assertArrayEquals(new byte[] { 1, 2, 3 }, java.util.Arrays.copyOf(read, 3));
	}

	@Test
	public void openingTheDatabaseTrimsAChannelOver200ToTheNewest100() throws Exception {
		long ch = channel("http://a/feed");
		Uri oldest = null;
		for (int i = 0; i < 210; i++) {
			// The minutes are padded to three digits, so the strings sort in the order of i. For
			// example "10:009" comes before "10:010", which makes the oldest entry i = 0.
			Uri u = store(ch, "http://a/" + i, "t" + i, String.format("2024-01-01 10:%03d", i), true);
			if (i == 0) {
				oldest = u;
			}
		}
		// The oldest entry gets a file so that the trim can be seen to delete it too.
		OutputStream os = cr.openOutputStream(oldest, "w");
		os.write(1);
		os.close();
		File oldFile = new File(data(oldest));
		assertTrue(oldFile.exists());

		// A new provider instance opens the database again. The channel holds 210 entries, over
		// 200, so only the newest 100 remain: t209 down to t110, which is 209 - 110 + 1 = 100
		// rows.
		Robolectric.setupContentProvider(RSSFeedProvider.class, EntryColumns.entriesUri.getAuthority());
		Cursor c = list(ch);
		assertEquals(100, c.getCount());
		c.moveToFirst();
		assertEquals("t209", c.getString(c.getColumnIndexOrThrow("title")));
		c.moveToLast();
		assertEquals("t110", c.getString(c.getColumnIndexOrThrow("title")));
		c.close();
		assertFalse(oldFile.exists());
	}
}
