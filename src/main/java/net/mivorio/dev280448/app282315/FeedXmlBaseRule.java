package net.mivorio.dev280448.app282315;

import com.a.a.a.c;

/**
 * Handles the feed xml:base attribute.
 */
final class FeedXmlBaseRule extends com.a.a.a.a
{
    /**
     * Kept for reference only, unused in the shown code.
     */
    final AtomFeedParser owner;


    FeedXmlBaseRule(AtomFeedParser parser, c type, String path, String... attributes)
    {
        super(type, path, attributes);

        owner = parser;
    }

    @Override
    public final void a(int attrID, String value, Object userData)
    {
        FeedStore fs = (FeedStore) userData;

        switch (attrID)
        {
            // The feed-level base goes under its own key so it does not overwrite the per-entry
            // "xmlbase".
            case 0: // xml:base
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
