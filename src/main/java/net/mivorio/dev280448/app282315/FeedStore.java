package net.mivorio.dev280448.app282315;

import android.content.ContentResolver;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public final class FeedStore {
    String channelImage;
    String content;
    boolean hasDate;
    String defaultDate;
    String description;
    String encoded;
    private String entryXmlBase;
    private String feedXmlBase;
    ContentResolver contentResolver;
    boolean enlargeImages = false;
    long channelId;
    boolean fetchThumbnails;
    boolean inEntry;
    String link;
    String mediaLink;
    String pubDate;
    String thumb;
    String title;
    String updated;

    FeedStore(ContentResolver cr, long channelId, boolean fetchThumbnails, boolean enlargeImages) {
        this.fetchThumbnails = fetchThumbnails;
        this.contentResolver = cr;
        this.channelId = channelId;
        this.enlargeImages = enlargeImages;
        this.defaultDate = DateFormatter.currentDate();
        clear();
        this.feedXmlBase = "";
        this.channelImage = "";
    }

    public final void clear() {
        this.title = "";
        this.link = "";
        this.mediaLink = "";
        this.thumb = "";
        this.description = "";
        this.content = "";
        this.pubDate = this.defaultDate;
        this.updated = "";
        this.encoded = "";
        this.entryXmlBase = "";
        this.inEntry = true;
        this.hasDate = false;
    }

    public final void put(String property, String value) {
        if (property == "title") {
            this.title = value;
        } else if (property == "link") {
            if (value.startsWith("/")) {
                value = value.substring(1);
            }
            if (value != null) {
                if (this.entryXmlBase.equals("") || value.indexOf("://") != -1) {
                    this.link = value;
                } else {
                    this.link = this.entryXmlBase + "/" + value;
                }
            }
            this.link = this.link.replaceAll("\u0000", "");
            this.link = this.link.trim();
        } else if (property == "media_link") {
            if (value.startsWith("/")) {
                value = value.substring(1);
            }
            if (value != null) {
                if (this.entryXmlBase.equals("") || value.indexOf("://") != -1) {
                    this.mediaLink = value;
                } else {
                    this.mediaLink = this.entryXmlBase + "/" + value;
                }
            }
            this.mediaLink = this.mediaLink.replaceAll("\u0000", "");
        } else if (property == "description") {
            if (!this.description.equals("")) {
                this.description += " ";
            }
            this.description += value;
        } else if (property == "content") {
            if (!this.content.equals("")) {
                this.content += " ";
            }
            this.content += value;
        } else if (property == "pubdate") {
            this.hasDate = true;
            this.pubDate = DateFormatter.formatDate(value);
        } else if (property == "updated") {
            this.hasDate = true;
            this.updated = DateFormatter.formatDate(value);
        } else if (property == "thumb") {
            this.thumb = value;
        } else if (property == "encoded") {
            this.encoded = value;
        } else if (property == "xmlbase") {
            if (value.startsWith("/")) {
                value = value.substring(1);
            }
            if (value.endsWith("/")) {
                value = value.substring(0, value.length() - 1);
            }
            if (this.entryXmlBase.equals("")) {
                if (this.feedXmlBase.equals("")) {
                    this.entryXmlBase = value;
                } else {
                    this.entryXmlBase = this.feedXmlBase + "/" + value;
                }
            } else {
                this.entryXmlBase += "/" + value;
            }
        } else if (property == "feed_xmlbase") {
            int lastIndex = value.lastIndexOf("/");
            if (!(lastIndex == -1 || value.indexOf(".", lastIndex) == -1)) {
                value = value.substring(0, lastIndex);
            }
            if (value.endsWith("/")) {
                value = value.substring(0, value.length() - 1);
            }
            this.feedXmlBase = value;
        } else if (property == "channel_image") {
            this.channelImage = value;
        }
    }

    final boolean hasImage(String contents) {
        if (this.thumb == null || this.thumb.equals("")) {
            Document d = Jsoup.parse(contents);
            if (d == null) {
                d = Jsoup.parseBodyFragment(contents);
            }
            if (d != null) {
                Element el = d.select("img").first();
                if (el != null) {
                    this.thumb = el.attr("src");
                }
            }
            if (this.thumb == null || this.thumb.equals("")) {
                return false;
            }
            return true;
        }
        return false;
    }
}
