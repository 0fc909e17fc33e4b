package net.mivorio.dev280448.app282315;

import com.a.a.a.c;

/**
 * Stores a text value into the FeedStore.
 */
final class TextRule extends com.a.a.a.a
{
    /**
     * FeedStore key to write, not the XML tag matched.
     */
    final String tagName;


    TextRule(c type, String path, String[] attributes, String tagName)
    {
        super(type, path, attributes);

        this.tagName = tagName;
    }

    @Override
    public final void a(String content, Object userData)
    {
        FeedStore fs = (FeedStore) userData;
        // Strips only leading whitespace; trailing whitespace is kept. content must not be null.
        fs.put(tagName, content.replaceAll("^\\s+", ""));
    }
}
