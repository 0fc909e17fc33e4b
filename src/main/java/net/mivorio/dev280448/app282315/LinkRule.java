package net.mivorio.dev280448.app282315;

import com.feed.parser.rule.RuleType;

/**
 * Handles the <link> tag.
 */
final class LinkRule extends com.feed.parser.rule.Rule
{
    /**
     * Kept for reference only, unused.
     */
    final AtomHandler owner;

    /**
     * The parser reports every named attribute of each link, null where absent, so no value
     * carries over from the previous link.
     */
    private String href = "";
    private String rel = "";
    private String type = "";


    LinkRule(AtomHandler parser, RuleType type, String path, String... attributes)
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
            case 0: // rel
                rel = value;
                break;
            case 1: // type
                type = value;
                break;
            // href must come last in the rule's attribute order, since the checks read rel and
            // type already stored.
            case 2: // href
                href = value;

                // Only accept HTML or untyped links that are self, alternate or without rel
                if ((type == null || type.equals("text/html"))
                    && (rel == null || rel.equals("self") || rel.equals("alternate")))
                {
                    fs.put("link", value);
                }

                // Check the image enclosure if available
                if (type != null && type.indexOf("image") != -1)
                {
                    if (rel != null && rel.equals("enclosure"))
                    {
                        // An image enclosure sets both media link and thumb.
                        fs.put("media_link", value);
                        fs.put("thumb", value);
                    }
                }
                break;
            default:
                break;
        }
    }
}
