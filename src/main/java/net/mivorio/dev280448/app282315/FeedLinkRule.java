/*
 * Reads a feed link's attributes into the entry store. An image enclosure becomes the entry's
 * media link and thumbnail, and an HTML self or alternate link becomes its main link.
 */
package net.mivorio.dev280448.app282315;

import com.feed.parser.rule.RuleType;

final class FeedLinkRule extends com.feed.parser.rule.Rule {
    private String contentType;
    private String rel = "";
    private String linkHref;
    final FeedDefinition owner;

    FeedLinkRule(FeedDefinition feedDef, RuleType type, String path, String... attributes) {
        super(type, path, attributes);
        this.owner = feedDef;
        this.contentType = "";
        this.linkHref = "";
    }

    @Override
    public final void onValue(int position, String value, Object userData) {
        FeedStore fs = (FeedStore) userData;
        // Position 0 holds the type, 1 the rel, 2 the href. The href is judged with the
        // last type and rel stored, and those persist across calls.
        switch (position) {
            case 0:
                this.contentType = value;
                return;
            case 1:
                this.rel = value;
                return;
            case 2:
                this.linkHref = value;
                // Both keys get the href only when the type contains image and rel is exactly
                // enclosure. Example: image/png with rel enclosure sets media_link and thumb.
                if (!(this.contentType == null || this.contentType.indexOf("image") == -1 || this.rel == null || !this.rel.equals("enclosure"))) {
                    fs.put("media_link", this.linkHref);
                    fs.put("thumb", this.linkHref);
                }
                // A null type or text/html, with a null, self or alternate rel, stores link. The
                // image test above and this one never both pass, since a null type fails the first
                // and a type containing image is never text/html.
                if (this.contentType == null || this.contentType.equals("text/html")) {
                    if (this.rel == null || this.rel.equals("self") || this.rel.equals("alternate")) {
                        fs.put("link", value);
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
