// Replacement for outside code that no registry serves: a rule of a small XML rule parser
// (com.feed.parser.FeedParser), matched on a path of element names from the root.
package com.a.a.a;

/**
 * A rule on one path ("/rss/channel/item", a namespaced name written "[namespace-uri]local").
 * Attribute names are written the same way. Subclasses override the callback of their kind.
 */
public class a {
    public final c type;
    public final String path;
    public final String[] attributeNames;

    public a(c type, String path, String... attributeNames) {
        this.type = type;
        this.path = path;
        this.attributeNames = attributeNames == null ? new String[0] : attributeNames;
    }

    /** ATTRIBUTE: every named attribute, in the rule's order, null where absent. */
    public void a(int index, String value, Object userData) {
    }

    /** CHARACTER: the element's whole text, once, at its end. */
    public void a(String text, Object userData) {
    }

    /** TAG: true at the element's start, false at its end. */
    public void a(boolean isStartTag, Object userData) {
    }
}
