/*
 * Copies a feed-level xml:base attribute into the FeedStore under feed_xmlbase, which is kept
 * apart from the entry-level xmlbase key.
 */
package net.mivorio.dev280448.app282315;

import com.feed.parser.rule.RuleType;

/**
 * Handles the feed xml:base attribute.
 */
final class FeedXmlBaseRule extends com.feed.parser.rule.Rule
{
    /**
     * Kept for reference only, unused.
     */
    final AtomHandler owner;


    FeedXmlBaseRule(AtomHandler parser, RuleType type, String path, String... attributes)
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
            // attrID 0 is the first attribute name the rule was built with.
            case 0: // xml:base
                // Null values are skipped, so no put runs for them.
                if (value != null)
                {
                    fs.put("feed_xmlbase", value);
                }
                break;
            default:
                break;
        }
    }
}
