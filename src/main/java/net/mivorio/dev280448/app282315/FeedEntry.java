package net.mivorio.dev280448.app282315;

import android.content.ContentResolver;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public final class FeedEntry {
    String channelImage;
    String content;
    boolean dateSet;
    String defaultDate;
    String description;
    String encoded;
    private String entryXmlBase;
    private String feedXmlBase;
    ContentResolver imageCache;
    boolean includeImages = false;
    long id;
    boolean isHtml;
    boolean isNew;
    String link;
    String mediaLink;
    String publishedDate;
    String thumbnail;
    String title;
    String updatedDate;

    FeedEntry(ContentResolver cr, long position, boolean markupIsHTML, boolean loadImagesFromWeb) {
        this.isHtml = markupIsHTML;
        this.imageCache = cr;
        this.id = position;
        this.includeImages = loadImagesFromWeb;
        this.defaultDate = "";
        this.defaultDate = DateFormatter.currentDate();
        reset();
        this.feedXmlBase = "";
        this.channelImage = "";
    }

    public final void reset() {
        this.title = "";
        this.link = "";
        this.mediaLink = "";
        this.thumbnail = "";
        this.description = "";
        this.content = "";
        this.publishedDate = this.defaultDate;
        this.updatedDate = "";
        this.encoded = "";
        this.entryXmlBase = "";
        this.isNew = true;
        this.dateSet = false;
    }

    public final void setProperty(String property, String value) {
        String str;
        if (property == "title") {
            this.title = value;
        } else if (property == "link") {
            if (value.startsWith("/")) {
                value = value.substring(1);
            }
            if (value != null) {
                if (this.entryXmlBase.equals("") || value.indexOf("http://") != -1) {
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
                if (this.entryXmlBase.equals("") || value.indexOf("http://") != -1) {
                    this.mediaLink = value;
                } else {
                    this.mediaLink = this.entryXmlBase + "/" + value;
                }
            }
            this.mediaLink = this.mediaLink.replaceAll("\u0000", "");
            str = "RSSFeed.Entries.MEDIA_LINK: " + this.mediaLink;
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
            this.dateSet = true;
            this.publishedDate = DateFormatter.formatDate(value);
        } else if (property == "updated") {
            this.dateSet = true;
            this.updatedDate = DateFormatter.formatDate(value);
        } else if (property == "thumb") {
            this.thumbnail = value;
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

    final boolean extractThumbnail(String contents) {
        if (this.thumbnail == null || this.thumbnail.equals("")) {
            Document d = Jsoup.parse(contents);
            if (d == null) {
                d = Jsoup.parseBodyFragment(contents);
            }
            if (d != null) {
                Element el = (Element) d.select("img").first();
                if (el != null) {
                    this.thumbnail = el.attr("src");
                }
            }
            if (this.thumbnail == null || this.thumbnail.equals("")) {
                return false;
            }
            return true;
        }
        return false;
    }
}
