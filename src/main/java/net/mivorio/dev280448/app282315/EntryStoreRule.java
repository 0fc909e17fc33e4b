/*
 * Turns each finished feed item into an entries row. At the item's start tag the shared FeedStore
 * is cleared. At its end tag the collected values are normalized and inserted through the content
 * resolver. Missing description, content and date fall back to other fields, the thumbnail falls
 * back to the media link and then the channel image, and a plain-text summary is derived. When
 * thumbnail fetching is on, the image is downloaded twice, to read its size and then to decode it
 * scaled down, and it is written as JPEG to the new row.
 */
package net.mivorio.dev280448.app282315;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.feed.parser.rule.RuleType;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Stores the information into the database.
 */
final class EntryStoreRule extends com.feed.parser.rule.Rule
{
    /**
     * Kept only as a reference; not used.
     */
    final FeedRuleBuilder owner;


    EntryStoreRule(FeedRuleBuilder builder, RuleType type, String path, String... attributes)
    {
        super(type, path, attributes);

        owner = builder;
    }

    @Override
    public final void onTag(boolean isStartTag, Object userData)
    {
        FeedStore fs = (FeedStore) userData;

        if (isStartTag)
        {
            // At the item's start the previous entry's state is cleared.
            fs.clear();
        }
        else if (fs.inEntry)
        {
            ContentValues entryValues = new ContentValues();

            // encoded fills description and content separately, so an item with only encoded text
            // gets the same HTML in both.
            if (fs.description == null || fs.description.equals(""))
            {
                if (fs.encoded != null && !fs.encoded.equals("")) // If entry has data
                {
                    fs.description = fs.encoded;
                }
            }

            if (fs.content == null || fs.content.equals(""))
            {
                if (fs.encoded != null && !fs.encoded.equals("")) // If entry has data
                {
                    fs.content = fs.encoded;
                }
            }

            // When pubDate is still defaultDate, a non-empty updated stands in for it; hasDate
            // records whether either value was used.
            if (fs.pubDate.equals(fs.defaultDate))
            {
                if (fs.updated == null || fs.updated.equals(""))
                {
                    // The entry has no usable date
                    fs.hasDate = false;
                }
                else
                {
                    // Use the updated field if the published field can't be parsed
                    fs.pubDate = fs.updated;
                    fs.hasDate = true;
                }
            }
            else
            {
                fs.hasDate = true;
            }

            // These fallbacks apply only when fetching is on: first the media link, then the
            // channel image, and the latter only if hasImage finds no image in description,
            // content or encoded.
            if (fs.fetchThumbnails && (fs.thumb == null || fs.thumb.equals("")))
            {
                fs.thumb = fs.mediaLink;
            }

            if (fs.fetchThumbnails && (fs.thumb == null || fs.thumb.equals("")) && !fs.hasImage(fs.description) && !fs.hasImage(fs.content) && !fs.hasImage(fs.encoded))
            {
                fs.thumb = fs.channelImage;
            }

            // A thumb URL with a /192x/ segment yields a /736x/ media link and gives the title a
            // trailing ellipsis; .../192x/a.jpg becomes .../736x/a.jpg.
            if(fs.enlargeImages) {
                if(fs.thumb.contains("/192x/")) {
                    String hdMediaLink = fs.thumb.replace("/192x/","/736x/");
                    if(hdMediaLink != null && !hdMediaLink.equals("")) {
                        fs.mediaLink = hdMediaLink;
                        if(fs.title != null && !fs.title.equals("")) {
                            fs.title = fs.title + "...";
                        }
                    }
                }
            }

            entryValues.put("title", fs.title);
            entryValues.put("link", fs.link);
            entryValues.put("media_link", fs.mediaLink);
            entryValues.put("description", fs.description);
            entryValues.put("content", fs.content);
            entryValues.put("channel_id", fs.channelId);
            entryValues.put("pubdate", fs.pubDate);
            entryValues.put("updated", fs.updated);

            entryValues.put("thumb", fs.thumb);

            // Use the content if the description is not available
            String summary = fs.description;
            if (summary == null || summary.equals(""))
            {
                summary = fs.content;
            }

            // Jsoup reduces the HTML to body text, so tags do not count toward the 300-character
            // cap below; a 450-character text keeps its first 300.
            Document docsummary = Jsoup.parse(summary);
            if (docsummary == null)
            {
                docsummary = Jsoup.parseBodyFragment(summary);
            }

            if (docsummary != null)
            {
                summary = docsummary.body().text();
            }

            if (summary.length() > 300)
            {
                summary = summary.substring(0, 300);
            }
            entryValues.put("summary", summary);

            entryValues.put("has_date", fs.hasDate);

            Bitmap thumb_bmp = null;

            if (fs.fetchThumbnails && (fs.thumb != null) && !fs.thumb.equals(""))
            {
                // Retrieve and save the image
                InputStream is = null;
                try
                {
                    is = new URL(fs.thumb).openStream();
                    final BufferedInputStream bis = new BufferedInputStream(is, 4096);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // This first decode reads only width and height and allocates no pixels.
                    options.inJustDecodeBounds = true;

                    BitmapFactory.decodeStream(new FullySkippingInputStream(bis), null, options);
                    final int w = options.outWidth;
                    final int h = options.outHeight;
                    // A width or height of -1 means the size could not be read; options then
                    // becomes null, and the second pass decodes at full size.
                    if ((w == -1) || (h == -1))
                    {
                        options = null;
                    }
                    else
                    {
                        // The flag picks h when h lies at least as far from 100 as w, else w; that
                        // side divided by 100 is rounded down to a power of two. For 800x600, 500
                        // < 700 picks w, 800/100 = 8, so the sample size is 8 and the decoded
                        // bitmap is near 100x75.
                        Boolean landscape = Math.abs(h - 100) >= Math.abs(w - 100);
                        // Decode only every n-th pixel in order to reduce memory usage
                        if (w * h > 200 * 200)
                        {
                            // Reached only above 40000 pixels; for 300x250 the flag picks w,
                            // 300/100 = 3 and floor(log2 3) = 1, so every second pixel is kept.
                            options.inSampleSize = (int) Math.pow(2, Math.floor(Math.log(landscape ? h / 100 : w / 100) / Math.log(2)));
                        }
                        options.inJustDecodeBounds = false;
                    }
                    bis.close();
                    if (is != null)
                    {
                        is.close();
                    }

                    // Close the streams and open them again (no mark() support)
                    is = new URL(fs.thumb).openStream();
                    final BufferedInputStream bis2 = new BufferedInputStream(is, 4096);

                    // A null bitmap blanks the stored thumb, so the row keeps no URL whose image
                    // failed to decode.
                    thumb_bmp = BitmapFactory.decodeStream(new FullySkippingInputStream(bis2), null, options);
                    if (thumb_bmp == null)
                    {
                        entryValues.put("thumb", "");
                    }
                    bis2.close();
                    if (is != null)
                    {
                        is.close();
                    }
                }
                catch (Exception e)
                {
                    entryValues.put("thumb", "");
                }
                finally
                {
                    // Closes the connection's stream on a failed download or decode too.
                    try { if (is != null) is.close(); } catch (Exception e) { }
                }
            }

            // Insert the new entry
            final Uri newEntryUri = fs.contentResolver.insert(EntryColumns.entriesUri, entryValues);

            // Save the thumbnail bitmap
            if (thumb_bmp != null)
            {
                OutputStream os = null;

                try
                {
                    // The image is written only after the insert, because the stream is opened on
                    // the Uri the insert returns; any failure here is ignored and the row stays.
                    os = fs.contentResolver.openOutputStream(newEntryUri, "w");
                    thumb_bmp.compress(Bitmap.CompressFormat.JPEG, 50, os);
                    os.flush();
                    os.close();
                }
                catch (Exception e)
                {
                }
                finally
                {
                    try { if (os != null) os.close(); } catch (Exception e) { }
                }
            }
        }
    }
}
