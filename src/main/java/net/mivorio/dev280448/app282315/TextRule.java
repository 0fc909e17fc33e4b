/*
 * Stores an element's text under one fixed FeedStore key.
 */
package net.mivorio.dev280448.app282315;

import com.feed.parser.rule.RuleType;

/**
 * Stores a text value into the FeedStore.
 */
final class TextRule extends com.feed.parser.rule.Rule
{
    final String key;


    TextRule(RuleType type, String path, String[] attributes, String key)
    {
        super(type, path, attributes);

        this.key = key;
    }

    @Override
    public final void onText(String content, Object userData)
    {
        FeedStore fs = (FeedStore) userData;
        // Only leading whitespace is removed: "  Hello " is stored as "Hello ".
        fs.put(key, content.replaceAll("^\\s+", ""));
    }
}
