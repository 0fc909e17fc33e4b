package net.mivorio.dev280448.app282315;

import com.a.a.a.c;

/**
 * Handles the entry xml:base attribute.
 */
final class XmlBaseRule extends com.a.a.a.a
{
    /**
     * Kept for reference only, unused in the shown code.
     */
    final AtomFeedParser owner;


    XmlBaseRule(AtomFeedParser parser, c type, String path, String... attributes)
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
            // Index 0 is the first attribute the rule was built with. A null value leaves any
            // earlier xml:base in place.
            case 0: // xml:base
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
