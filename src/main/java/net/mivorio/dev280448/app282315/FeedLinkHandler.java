package net.mivorio.dev280448.app282315;

import com.a.a.a.c;

final class FeedLinkHandler extends com.a.a.a.a {
    private String contentType;
    private String currentTag = "";
    private String linkHref;
    final FeedDefinition owner;

    FeedLinkHandler(FeedDefinition feedDef, c settings, String path, String... children) {
        super(settings, path, children);
        this.owner = feedDef;
        String str = "";
        this.contentType = str;
        this.linkHref = str;
    }

    @Override
    public final void a(int position, String value, Object userData) {
        FeedStore fe = (FeedStore) userData;
        // Position 0 holds the type, 1 the tag or rel, 2 the href. The href is judged with the
        // last type and tag stored, and those persist across calls.
        switch (position) {
            case 0:
                this.contentType = value;
                return;
            case 1:
                this.currentTag = value;
                return;
            case 2:
                this.linkHref = value;
                String str2 = " Thumbnail link href: " + this.linkHref;
                // Image-typed enclosures set both the media link and the thumbnail.
                if (!(this.contentType == null || this.contentType.indexOf("image") == -1 || this.currentTag == null || !this.currentTag.equals("enclosure"))) {
                    String str = "Media: " + this.linkHref;
                    fe.put("media_link", this.linkHref);
                    fe.put("thumb", this.linkHref);
                }
                if (this.contentType == null || this.contentType.equals("text/html")) {
                    str2 = "href time rel: " + this.currentTag + " Value is: " + value;
                    // Only a missing or text/html type with a missing, self or alternate rel
                    // becomes the entry's page link.
                    if (this.currentTag == null || this.currentTag.equals("self") || this.currentTag.equals("alternate")) {
                        fe.put("link", value);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
