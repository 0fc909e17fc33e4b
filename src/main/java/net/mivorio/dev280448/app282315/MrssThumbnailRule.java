package net.mivorio.dev280448.app282315;

import com.feed.parser.rule.RuleType;

/**
 * Stores the <media:thumbnail url="" /> information.
 */
final class MrssThumbnailRule extends com.feed.parser.rule.Rule
{
    /**
     * Kept only as a reference; not used.
     */
    final FeedDefinition owner;

    MrssThumbnailRule(FeedDefinition owner, RuleType type, String path, String... attributes)
    {
        super(type, path, attributes);
        this.owner = owner;
    }

    @Override
    public final void onValue(int attrID, String value, Object userData)
    {
        FeedStore fs = (FeedStore) userData;
        // Catches thumbnails in the namespace spelled without the slash.
        fs.put("thumb", value);
    }
}
