/*
 * Records an RSS media:content URL as the entry's media_link when its type mentions image.
 */
package net.mivorio.dev280448.app282315;

import com.feed.parser.rule.RuleType;

/**
 * Stores the image link of a <media:content> tag.
 */
final class MediaContentRule extends com.feed.parser.rule.Rule
{
    /**
     * Kept only as a reference; not used.
     */
    final Rss20Feed owner;

    private String url = "";
    private String type = "";

    MediaContentRule(Rss20Feed owner, RuleType type, String path, String... attributes)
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
                // url is held until type arrives; Rss20Feed registers the attributes as url then
                // type, so attrID 0 is url and 1 is type.
                url = value;
                break;
            case 1: // type
                type = value;
                // A type such as image/jpeg sets media_link to the saved url; other types leave it
                // unchanged.
                if (type != null && type.indexOf("image") != -1)
                {
                    fs.put("media_link", url);
                }
                break;
            default:
                break;
        }
    }
}
