package net.mivorio.dev280448.app282315;

import com.feed.parser.rule.RuleType;

/**
 * Stores the image link of a <media:content> tag.
 */
final class MediaImageRule extends com.feed.parser.rule.Rule
{
    /**
     * Kept only as a reference; not used.
     */
    final FeedDefinition owner;

    private String url = "";
    private String type = "";

    MediaImageRule(FeedDefinition owner, RuleType type, String path, String... attributes)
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
            case 0: // url
                url = value;
                break;
            case 1: // type
                type = value;
                if (type != null && type.indexOf("image") != -1)
                {
                    // Use it as thumbnail only if none was found yet
                    if("".equals(fs.thumb)) {
                        fs.put("thumb", url);
                    }
                    fs.put("media_link", url);
                }
                break;
            default:
                break;
        }
    }
}
