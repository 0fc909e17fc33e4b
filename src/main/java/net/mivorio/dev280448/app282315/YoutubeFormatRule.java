/*
 * Records a YouTube media:content URL as media_link only when its format attribute in the YouTube
 * namespace is 5.
 */
package net.mivorio.dev280448.app282315;

import com.feed.parser.rule.RuleType;

/**
 * Stores the <media:content> link of YouTube format 5.
 */
final class YoutubeFormatRule extends com.feed.parser.rule.Rule
{
    /**
     * Kept only as a reference; not used.
     */
    final FeedDefinition owner;

    private String url = "";
    private String format = "";

    YoutubeFormatRule(FeedDefinition owner, RuleType type, String path, String... attributes)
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
                // url is held until format arrives; addYoutubeRules passes url then format, so
                // attrID 0 is url and 1 is format.
                url = value;
                break;
            case 1: // format
                format = value;
                // Any other format, or a null one, leaves media_link unchanged.
                if (format != null && format.equals("5"))
                {
                    fs.put("media_link", url);
                }
                break;
            default:
                break;
        }
    }
}
