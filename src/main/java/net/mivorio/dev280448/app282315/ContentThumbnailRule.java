package net.mivorio.dev280448.app282315;

import com.a.a.a.c;

/**
 * Stores the <media:thumbnail url="" /> information.
 */
final class ContentThumbnailRule extends com.a.a.a.a
{
    /**
     * Kept only as a reference; not used in the shown code.
     */
    final FeedDefinition owner;

    ContentThumbnailRule(FeedDefinition owner, c type, String path, String... attributes)
    {
        super(type, path, attributes);
        this.owner = owner;
    }

    @Override
    public final void a(int attrID, String value, Object userData)
    {
        FeedStore fs = (FeedStore) userData;
        // Thumbnail nested in media:content; it overwrites any earlier thumb value.
        fs.put("thumb", value);
    }
}
