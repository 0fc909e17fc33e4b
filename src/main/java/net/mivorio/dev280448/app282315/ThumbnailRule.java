package net.mivorio.dev280448.app282315;

import com.feed.parser.rule.RuleType;

/**
 * Stores the <media:thumbnail url="" /> information.
 */
final class ThumbnailRule extends com.feed.parser.rule.Rule
{
    /**
     * Kept only as a reference; not used.
     */
    final FeedDefinition owner;

    ThumbnailRule(FeedDefinition owner, RuleType type, String path, String... attributes)
    {
        super(type, path, attributes);
        this.owner = owner;
    }

    @Override
    public final void onValue(int attrID, String value, Object userData)
    {
        FeedStore fs = (FeedStore) userData;
        // Overwrites any earlier thumb, so the last matching rule to fire wins.
        fs.put("thumb", value);
    }
}
