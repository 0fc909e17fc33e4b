/*
 * Copies an entry-level xml:base attribute into the FeedStore under xmlbase, which is kept apart
 * from the feed-level feed_xmlbase key.
 */
package net.mivorio.dev280448.app282315;

import com.feed.parser.rule.RuleType;

/**
 * Handles the entry xml:base attribute.
 */
final class XmlBaseRule extends com.feed.parser.rule.Rule
{
    /**
     * Kept for reference only, unused.
     */
    final AtomHandler owner;


    XmlBaseRule(AtomHandler parser, RuleType type, String path, String... attributes)
    {
        super(type, path, attributes);

        owner = parser;
    }

    @Override
    public final void onValue(int attrID, String value, Object userData)
    {
        FeedStore fs = (FeedStore) userData;

        switch (attrID)
        {
            // attrID 0 indexes the first attribute name passed to the constructor; any other index
            // is ignored.
            case 0: // xml:base
                // A null value is skipped rather than stored.
                if (value != null)
                {
                    fs.put("xmlbase", value);
                }
                break;
            default:
                break;
        }
    }
}
