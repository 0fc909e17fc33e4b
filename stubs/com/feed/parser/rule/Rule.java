// Replacement for outside code that no registry serves: a rule of a small XML rule parser
// (com.feed.parser.FeedParser), matched on a path of element names from the root.
package com.feed.parser.rule;

/**
 * A rule on one path ("/rss/channel/item", a namespaced name written "[namespace-uri]local").
 * Attribute names are written the same way. Subclasses override the callback of their kind.
 */
public class Rule {
    public final RuleType type;
    public final String path;
    public final String[] attributeNames;

    public Rule(RuleType type, String path, String... attributeNames) {
        this.type = type;
        this.path = path;
        this.attributeNames = attributeNames == null ? new String[0] : attributeNames;
    }

    /** ATTRIBUTE: every named attribute, in the rule's order, null where absent. */
    public void onValue(int index, String value, Object userData) {
    }

    /** CHARACTER: the element's whole text, once, at its end. */
    public void onText(String text, Object userData) {
    }

    /** TAG: true at the element's start, false at its end. */
    public void onTag(boolean isStartTag, Object userData) {
    }
}
