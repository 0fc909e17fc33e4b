package net.mivorio.dev280448.app282315;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.feed.parser.FeedParser;

import java.io.InputStream;
import java.io.PushbackInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * Runs each intent on the IntentService worker thread, one at a time. It fetches the feed at URL,
 * parses it into a FeedStore for CHANNEL_ID, and broadcasts FEED_STARTING before the fetch and
 * FEED_PROCESSED after it.
 */
public class RssService extends IntentService {
	
	/**
	 * Static so that onDestroy can abort whichever parse is running. It is shared by every
	 * instance of the service.
	 */
	private static FeedParser parser = null;
	
	private long channelId = -1;
	private String url = "";

	/**
	 * Holds a Handler created in onCreate, which runs on the main thread, so toasts are posted to
	 * the main looper from the worker thread. The handler field keeps it reachable.
	 */
	private WeakReference handlerRef = null;
	private Handler handler = null;
	private FeedStore feedStore = null;
	private FeedRuleBuilder ruleBuilder = new FeedRuleBuilder();
	
	
	/**
	 * Drops the message silently when there is no handler or it has been collected.
	 */
	private void postMessage(String message) {				
		if (null != handlerRef) {
			Handler handler = (Handler) handlerRef.get();
			if (null != handler) handler.post(new ToastRunnable(this, message));
		}
	}
	
	public RssService() {
		super("RssService");
	}				

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler();
		handlerRef = new WeakReference(handler);
	}
	
	@Override
	public void onDestroy() {
		// Stops a parse still in progress when the service is torn down.
		if (null != parser) {
			parser.abort();
			parser = null;
		}
		super.onDestroy();
	}

	/**
	 * Counts fetches in progress. Only the request that brings it back to zero sends
	 * FEED_PROCESSED.
	 */
	private static int activeRequests = 0; 
		
	@Override
	protected void onHandleIntent(Intent intent) {
		// Gets data from the incoming Intent
		Bundle extras = intent.getExtras();
		// Cleared first so a previous intent's URL never carries over.
		url = "";
		if (null != extras) {
			channelId = extras.getLong("CHANNEL_ID");
			url = extras.getString("URL");				
			boolean bMedia = extras.getBoolean("MEDIA_SUPPORT");
			boolean bFlickr = extras.getBoolean("FLICKR_ACTIVITY", false);
			boolean bYouTube = extras.getBoolean("YOU_TUBE_FEED", false);
			// YouTube turns off the media flag for the RSS rules, but the store still keeps media
			// through (bMedia || bYouTube).
			if (bYouTube) { bMedia = false; }

			{
				Intent resultIntent = new Intent();
				resultIntent.setAction("net.mivorio.dev280448.app282315.intent.action.FEED_STARTING");
				resultIntent.addCategory(Intent.CATEGORY_DEFAULT);
				resultIntent.putExtra("URL", url);
				resultIntent.putExtra("STARTING", true);
				sendBroadcast(resultIntent);
			}
			
			// Matched by the decrement after the fetch.
			activeRequests++;
		
			FeedParser tempParser = parser;
			
			HttpParams httpParams = null;
			if (!bFlickr) {
		        
				ContentResolver cr = getContentResolver();
				boolean bPinterestFeed = (null != url && !url.equals("") && url.contains("www.pinterest.com"));
				feedStore = new FeedStore(cr, channelId, (bMedia || bYouTube), bPinterestFeed);
		    
				// The user agent is set both as a system property and as a client parameter.
				System.setProperty("httpclient.useragent", "Mozilla/5.0 (net.mivorio.dev280448.app282315)");
				HttpClient httpclient = new DefaultHttpClient();
				httpParams = httpclient.getParams();
		    
				try {
					HttpGet httpGet = new HttpGet(url);
					// 10 s socket timeout. Redirects are followed, so a moved feed is still read.
					httpParams.setParameter("http.socket.timeout", new Integer(10000));
					httpParams.setParameter("http.useragent", "Mozilla/5.0 (net.mivorio.dev280448.app282315)");
					HttpClientParams.setRedirecting(httpParams, true);
					HttpResponse response = httpclient.execute(httpGet);

					InputStream responseStream = response.getEntity().getContent();
	            
					PushbackInputStream pbi = null;
	            
					// Use simple GZIP if gzip selected
					Header encoding = response.getFirstHeader("Content-Encoding");
					if (encoding != null && encoding.getValue().equalsIgnoreCase("gzip")) {
						responseStream = new GZIPInputStream(responseStream);
					}
	            
					try {
					
						// The pushback size equals the peek size, so every peeked byte can be
						// unread. Unreading more than 1024 would throw IOException.
						pbi = new PushbackInputStream(new FullySkippingInputStream2(responseStream), 1024);

						// Peek at the start of the feed to detect its format
						byte[] peekBytes = new byte[1024];  
		            
						// A single read may return fewer than 1024 bytes, or -1 at end of stream.
						// Only the root markers within what arrived are seen; anything later falls
						// to the fallback below.
						int iSize = pbi.read(peekBytes);
	
						String sFirstPartOfFeed = new String(peekBytes);
						boolean bRDF = sFirstPartOfFeed.contains("<rdf:RDF");
						boolean bAtom = sFirstPartOfFeed.contains("<feed");
						boolean bRSS = sFirstPartOfFeed.contains("<rss");
							
						// Pushes back only the bytes actually read, so the parser starts at the
						// first byte of the feed.
						if (iSize > 0) {
							// Restore the read data
							pbi.unread(peekBytes, 0, iSize);
						}
						
						if (!bRDF && !bAtom && !bRSS) {
							// Unknown format so try RSS and Atom
							bRSS = bAtom = true;
						}
					
						ArrayList lNodes = new ArrayList();
					
						// Rules are appended in RDF, RSS, Atom order, and the parser gets them in
						// that order.
						if (bRDF) {
							ruleBuilder.addRules(lNodes, new RdfHandler(), bMedia, bYouTube, true);
							ruleBuilder.addRules(lNodes, new RdfChannelHandler(), bMedia, bYouTube, true);
						}
					
						if (bRSS) {
							ruleBuilder.addRules(lNodes, new Rss20Feed(bMedia), bMedia, bYouTube, true);
						}
					
						if (bAtom) {
							ruleBuilder.addRules(lNodes, new AtomHandler(), bMedia, bYouTube, true);
						}
					
						com.feed.parser.rule.Rule[] parseChain = (com.feed.parser.rule.Rule[]) lNodes.toArray(new com.feed.parser.rule.Rule[lNodes.size()]);
						tempParser = new FeedParser(parseChain);			
						// Published to the static field so onDestroy can abort it.
						parser = tempParser;
						tempParser.parse(pbi, feedStore);					
					} catch (com.feed.parser.ParseException e) {
						// Warn the user of errors in the XML/RSS document
						postMessage(getString(R.string.error_parsing_xml));
					} catch (Exception e) {
						// Other failures while parsing or storing are shown too
						postMessage(getString(R.string.error_parsing_xml));
					} finally {
						// Close the streams
						if (null != pbi)pbi.close();
						// pbi wraps responseStream, so the inner stream is closed after the outer
						// one.
						responseStream.close();
					}
				} catch (java.net.UnknownHostException e) {
					// Errors from execute and from closing the streams land here and are shown to
					// the user.
					postMessage(getString(R.string.unable_to_resolve_host));
				} catch (java.io.IOException e) {
					// Failed to read from stream, warn user
					postMessage(e.getMessage());
				} catch (IllegalArgumentException e) {
					postMessage(e.getMessage());
				} catch (IllegalStateException e) {
					// Stream was unusable, warn user
					postMessage(getString(R.string.invalid_url_unable_to_process_data));
				}
				// Closes the client's connection, also when the response stream could not be wrapped.
				httpclient.getConnectionManager().shutdown();
			} else {
		        
				// This branch always stores media and uses only RSS 2.0 rules, with no format
				// peek. It sends a user agent without the Mozilla prefix and sets no
				// http.useragent parameter.
				ContentResolver cr = getContentResolver();
				feedStore = new FeedStore(cr, channelId, true, false);
		    				
				System.setProperty("httpclient.useragent", "net.mivorio.dev280448.app282315");
				HttpClient httpclient = new DefaultHttpClient();
				httpParams = httpclient.getParams();
		    
		    
				try {
					HttpGet httpGet = new HttpGet(url);
					httpParams.setParameter("http.socket.timeout", new Integer(10000));
					HttpClientParams.setRedirecting(httpParams, true);
					HttpResponse response = httpclient.execute(httpGet);

					InputStream responseStream = response.getEntity().getContent();
	            
					PushbackInputStream pbi = null;
	            
					// Use simple GZIP if gzip selected
					Header encoding = response.getFirstHeader("Content-Encoding");
					if (encoding != null && encoding.getValue().equalsIgnoreCase("gzip")) {
						responseStream = new GZIPInputStream(responseStream);
					}

	            
					try {
						pbi = new PushbackInputStream(responseStream, 1024);
						ArrayList lNodes = new ArrayList();			
						ruleBuilder.addRules(lNodes, new Rss20Feed(true), true, false, false);
						com.feed.parser.rule.Rule[] parseChain = (com.feed.parser.rule.Rule[]) lNodes.toArray(new com.feed.parser.rule.Rule[lNodes.size()]);																
						tempParser = new FeedParser(parseChain);
						parser = tempParser;
						tempParser.parse(pbi, feedStore);					
					} catch (com.feed.parser.ParseException e) {
						// Warn the user of errors in the XML/RSS document
						postMessage(getString(R.string.error_parsing_xml));
					} catch (Exception e) {
						// Other failures while parsing or storing are shown too
						postMessage(getString(R.string.error_parsing_xml));
					} finally {
						// Close the streams
						if (null != pbi)pbi.close();
						responseStream.close();
					}
				} catch (java.net.UnknownHostException e) {
					postMessage(getString(R.string.unable_to_resolve_host));
				} catch (java.io.IOException e) {
					// Failed to read from stream, warn user
					postMessage(e.getMessage());
				} catch (IllegalArgumentException e) {
					postMessage(e.getMessage());
				} catch (IllegalStateException e) {
					// Stream was unusable, warn user
					postMessage(getString(R.string.invalid_url_unable_to_process_data));
				}
				// Closes the client's connection, also when the response stream could not be wrapped.
				httpclient.getConnectionManager().shutdown();
			}

			// FEED_PROCESSED carries this intent's URL even when other requests ran in between.
			if (--activeRequests == 0) {
				Intent resultIntent = new Intent();
				resultIntent.setAction("net.mivorio.dev280448.app282315.intent.action.FEED_PROCESSED");
				resultIntent.addCategory(Intent.CATEGORY_DEFAULT);
				resultIntent.putExtra("URL", url);
				resultIntent.putExtra("STARTING", false);
				sendBroadcast(resultIntent);
			}
			
			// Cleared so a later onDestroy does not abort a parser that has already finished.
			if (null != parser) parser = null;			
		}
	}
}
