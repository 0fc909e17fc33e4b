/*
 * Runs RssService end to end against a local HttpServer and reads back what it stored through the
 * content provider. serve starts the server before each test and stop ends it after; the handler
 * answers redirects, gzip and image paths from the shared files map, which fetch fills just before
 * starting the service. Covered cases: RSS 2.0, gzipped Atom, RDF, the flickr branch and a
 * malformed feed; a last test checks DateFormatter on its own.
 */
package net.mivorio.dev280448.app282315;

import static org.junit.Assert.*;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedParsingTest {
	/**
	 * Image body served for every path ending in ".png"; the tests only need BitmapFactory to
	 * decode it.
	 */
	private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
	/**
	 * Response bodies keyed by request path; fetch stores each feed here before the service
	 * requests it.
	 */
	private final Map<String, byte[]> files = new HashMap<>();
	private HttpServer server;
	private String base;

	@Before
	public void serve() throws Exception {
		// Port 0 lets the system pick a free port; base is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", x -> {
			String path = x.getRequestURI().getPath();
			if (path.startsWith("/moved/")) {
				// substring(6) drops "/moved" and keeps the slash: "/moved/rss" redirects to base
				// + "/rss", which tests that the service follows a 301.
				x.getResponseHeaders().add("Location", base + path.substring(6));
				x.sendResponseHeaders(301, -1);
				x.close();
				return;
			}
			byte[] b = path.endsWith(".png") ? PNG : files.get(path);
			// Only the header is added here; fetch has already compressed the stored bytes for
			// ".gz" paths, so the client has to inflate them.
			if (path.endsWith(".gz")) x.getResponseHeaders().add("Content-Encoding", "gzip");
			x.getResponseHeaders().add("Content-Type", path.endsWith(".png") ? "image/png" : "application/octet-stream");
			x.sendResponseHeaders(200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		server.start();
		base = "http://localhost:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	// Serves the feed, runs RssService on it, returns the channel's stored rows, newest first.
	private List<ContentValues> fetch(String path, String xml, boolean flickr) throws Exception {
		// "BASE" in the feed text becomes the server's address, so image URLs in the feed point at
		// this server.
		byte[] b = xml.replace("BASE", base).getBytes("UTF-8");
		if (path.endsWith(".gz")) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try (OutputStream gz = new GZIPOutputStream(bos)) { gz.write(b); }
			b = bos.toByteArray();
		}
		// Stored under the path without "/moved", since the request that actually fetches the body
		// is the one after the redirect.
		files.put(path.replace("/moved", ""), b);
		RssService service = Robolectric.buildService(RssService.class).create().get();
		// onHandleIntent is called directly, so parsing and storing finish on the test thread
		// before the query below runs.
		service.onHandleIntent(new Intent().putExtra("URL", base + path).putExtra("CHANNEL_ID", 7L)
				.putExtra("MEDIA_SUPPORT", true).putExtra("FLICKR_ACTIVITY", flickr));
		// Rows are filtered to channel 7, the id passed as CHANNEL_ID; the null sort order leaves
		// the ordering to the provider.
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(EntryColumns.entriesListUri, null, "channel_id=?", new String[] { "7" }, null);
		List<ContentValues> rows = new ArrayList<>();
		while (c.moveToNext()) {
			ContentValues v = new ContentValues();
			DatabaseUtils.cursorRowToContentValues(c, v);
			rows.add(v);
		}
		c.close();
		return rows;
	}

	/**
	 * Returns one column's value for each row, in row order.
	 */
	private static String[] col(List<ContentValues> rows, String name) {
		String[] s = new String[rows.size()];
		for (int i = 0; i < s.length; i++) s[i] = rows.get(i).getAsString(name);
		return s;
	}

	@Test
	public void rss20() throws Exception {
		// the feed's old address redirects to its new one
		List<ContentValues> r = fetch("/moved/rss", """
			<rss version="2.0" xmlns:media="http://search.yahoo.com/mrss/" xmlns:content="http://purl.org/rss/1.0/modules/content/"><channel>
			<image><url>BASE/ch.png</url></image>
			<item><title>One</title><link>http://e.org/1</link><description>&lt;p&gt;%s&lt;/p&gt;</description>
			<content:encoded>&lt;b&gt;Body&lt;/b&gt;</content:encoded><pubDate>Tue, 01 Dec 2026 10:00:00 GMT</pubDate><media:thumbnail url="BASE/t.png"/></item>
			<item><title>Two</title><link>http://e.org/2</link><pubDate>Wed, 02 Dec 2026 10:00:00 +0100</pubDate><enclosure url="BASE/e.png" length="1" type="image/png"/></item>
			<item><title>Three</title><link>http://e.org/3</link><description>x</description><pubDate>Thu, 03 Dec 2026 10:00:00 GMT</pubDate></item>
			</channel></rss>""".formatted("word ".repeat(100)), false);
		assertArrayEquals(new String[] { "Three", "Two", "One" }, col(r, "title"));
		// The "+0100" date is converted to UTC before storing: 10:00 +01:00 becomes 09:00:00. GMT
		// dates keep their time.
		assertArrayEquals(new String[] { "2026-12-03 10:00:00", "2026-12-02 09:00:00", "2026-12-01 10:00:00" }, col(r, "pubdate"));
		// channel image, enclosure (url before type in the XML), explicit thumbnail
		assertArrayEquals(new String[] { base + "/ch.png", base + "/e.png", base + "/t.png" }, col(r, "thumb"));
		// each stored thumbnail opens and decodes through the entry's URI, as BitmapLoadTask reads it
		for (ContentValues v : r) {
			try (InputStream is = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(ContentUris.withAppendedId(EntryColumns.entriesUri, v.getAsLong("_id")))) {
				assertNotNull(BitmapFactory.decodeStream(is));
			}
		}
		// Index 2 is "One", the oldest item.
		ContentValues one = r.get(2);
		assertEquals("http://e.org/1", one.getAsString("link"));
		// The escaped content:encoded is stored as its unescaped HTML.
		assertEquals("<b>Body</b>", one.getAsString("content"));
		// The description is 100 repetitions inside a paragraph; the expected summary has the tags
		// removed and is 60 repetitions long, 300 characters including the trailing space.
		assertEquals("word ".repeat(60), one.getAsString("summary"));
	}

	@Test
	public void atomGzipped() throws Exception {
		// The ".gz" path makes the server compress the body and send Content-Encoding gzip.
		List<ContentValues> r = fetch("/atom.gz", """
			<feed xmlns="http://www.w3.org/2005/Atom" xml:base="http://e.org/blog/index.xml"><title>A</title>
			<entry xml:base="posts/"><title>A1</title><link href="1.html" rel="alternate" type="text/html"/>
			<link rel="enclosure" type="image/png" href="BASE/a.png"/><summary type="html">&lt;i&gt;Sum&lt;/i&gt;</summary>
			<content type="html">&lt;p&gt;Full&lt;/p&gt;</content><published>2026-12-01T12:00:00+02:00</published><updated>2026-12-05T00:00:00Z</updated></entry>
			<entry xml:base="x/"><title>A2</title><link href="https://o.example/2"/>
			<link rel="enclosure" type="image/png" href="https://localhost:1/2.png"/><updated>2026-11-30T08:00:00.5Z</updated></entry>
			</feed>""", false);
		assertArrayEquals(new String[] { "A1", "A2" }, col(r, "title"));
		// xml:base joined for a relative link, not for an absolute one; rel and type absent
		assertArrayEquals(new String[] { "http://e.org/blog/posts/1.html", "https://o.example/2" }, col(r, "link"));
		// published, else updated
		assertArrayEquals(new String[] { "2026-12-01 10:00:00", "2026-11-30 08:00:00" }, col(r, "pubdate"));
		// A1's enclosure on the local server becomes both thumb and media_link; A2's enclosure is
		// kept as media_link while its thumb stays empty.
		assertArrayEquals(new String[] { base + "/a.png", "" }, col(r, "thumb"));
		assertArrayEquals(new String[] { base + "/a.png", "https://localhost:1/2.png" }, col(r, "media_link"));
		// The HTML summary is stored as text without tags, while content keeps its markup.
		assertEquals("Sum", r.get(0).getAsString("summary"));
		assertEquals("<p>Full</p>", r.get(0).getAsString("content"));
	}

	@Test
	public void rdf() throws Exception {
		List<ContentValues> r = fetch("/rdf", """
			<rdf:RDF xmlns:rdf="http://www.w3.org/1999/02/22-rdf-syntax-ns#" xmlns="http://purl.org/rss/1.0/"
			 xmlns:dc="http://purl.org/dc/elements/1.1/" xmlns:content="http://purl.org/rss/1.0/modules/content/">
			<channel rdf:about="c"><title>R</title></channel><image><url>BASE/rc.png</url></image>
			<item rdf:about="r1"><title>R1</title><link>http://e.org/r1</link><description>D1</description>
			<content:encoded>&lt;p&gt;Hi &lt;img src="BASE/in.png"/&gt;&lt;/p&gt;</content:encoded><dc:date>2026-12-02T00:00:00Z</dc:date></item>
			</rdf:RDF>""", false);
		// One item, with the image element outside the channel element.
		assertEquals(1, r.size());
		ContentValues v = r.get(0);
		// Checks four fields in one string; dc:date "2026-12-02T00:00:00Z" is stored as
		// "2026-12-02 00:00:00".
		assertEquals("R1 http://e.org/r1 D1 2026-12-02 00:00:00", v.getAsString("title") + " " + v.getAsString("link") + " "
				+ v.getAsString("summary") + " " + v.getAsString("pubdate"));
		// first inline image before the channel image
		assertEquals(base + "/in.png", v.getAsString("thumb"));
	}

	@Test
	public void flickrBranchTakesMediaLinkAsThumb() throws Exception {
		// FLICKR_ACTIVITY is true here, and the feed is also reached through the redirect.
		List<ContentValues> r = fetch("/moved/f", """
			<rss version="2.0" xmlns:media="http://search.yahoo.com/mrss/"><channel><item><title>F</title>
			<media:content url="BASE/f.png" type="image/png"/></item></channel></rss>""", true);
		assertArrayEquals(new String[] { base + "/f.png" }, col(r, "media_link"));
		assertArrayEquals(new String[] { base + "/f.png" }, col(r, "thumb"));
	}

	@Test
	public void malformedFeedShowsParsingError() throws Exception {
		// The unclosed title makes the XML malformed, so no rows are stored.
		assertEquals(0, fetch("/bad", "<rss><channel><item><title>x</item></channel></rss>", false).size());
		// The toast is posted to the main looper, so it has to be run before the latest toast can
		// be read.
		ShadowLooper.shadowMainLooper().idle();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_parsing_xml), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dates() {
		String now = DateFormatter.currentDate();
		// An unparseable date is stored as a value not earlier than the current date, while parse
		// gives null for it.
		assertTrue(DateFormatter.formatDate("soon").compareTo(now) >= 0);
		assertNull(DateFormatter.parse("soon"));
		// stored form sorts as text
		assertTrue(DateFormatter.formatDate("Fri, 01 Jan 2027 00:00:00 GMT").compareTo(DateFormatter.formatDate("Thu, 31 Dec 2026 23:00:00 GMT")) > 0);
		Date d = DateFormatter.parse("2026-12-01 10:00:00");
		// The stored string parses back as UTC: the expected milliseconds are 2026-12-01 10:00:00
		// UTC.
		assertEquals(1796119200000L, d.getTime());
		// 300000 ms is five minutes.
		assertEquals("5 minutes ago", DateFormatter.formatRelative(d, new Date(d.getTime() + 300000)));
	}
}
