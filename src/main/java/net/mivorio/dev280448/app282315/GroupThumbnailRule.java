package net.mivorio.dev280448.app282315;

import com.feed.parser.rule.RuleType;

/**
 * Puts every matched value into the thumbnail, so when several match, the last one wins.
 */
final class GroupThumbnailRule extends com.feed.parser.rule.Rule {
    final FeedDefinition owner;

    GroupThumbnailRule(FeedDefinition feedDef, RuleType type, String path, String... attributes) {
        super(type, path, attributes);
        this.owner = feedDef;
    }

    /**
     * Every value at any position replaces the entry's thumbnail. userData must be a FeedStore.
     */
    @Override
    public final void onValue(int position, String value, Object userData) {
        ((FeedStore) userData).put("thumb", value);
    }
}
