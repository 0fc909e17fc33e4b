package net.mivorio.dev280448.app282315;

import com.feed.parser.rule.RuleType;

/**
 * Handles the enclosure tag, storing image enclosures as thumbnails.
 */
final class EnclosureRule extends com.feed.parser.rule.Rule
{
    /**
     * type and url are reported for each enclosure, null where absent, so no stale type applies.
     */
    final FeedDefinition owner;
    private String type = "";
    private String url = "";

    EnclosureRule(FeedDefinition owner, RuleType type, String path, String... attributes)
    {
        super(type, path, attributes);

        this.owner = owner;
    }

    @Override
    public final void onValue(int attrID, String value, Object userData)
    {
        FeedStore fs = (FeedStore) userData;
        switch (attrID)
        {
            case 0: // type
                type = value;
                break;
            // Relies on type being index 0, read before url.
            case 1: // url
                url = value;
                // Check the image url
                if (type != null && type.indexOf("image") != -1)
                {
                    fs.put("thumb", url);
                }
                break;
            // The length attribute is ignored.
            default:
                break;
        }
    }
}
