package net.mivorio.dev280448.app282315;

import com.a.a.a.c;

/**
 * Stores the <media:thumbnail url="" /> information.
 */
final class MrssThumbnailRule extends com.a.a.a.a
{
    /**
     * Kept only as a reference; not used in the shown code.
     */
    final FeedDefinition owner;

    MrssThumbnailRule(FeedDefinition owner, c type, String path, String... attributes)
    {
        super(type, path, attributes);
        this.owner = owner;
    }

    @Override
    public final void a(int attrID, String value, Object userData)
    {
        FeedStore fs = (FeedStore) userData;
        // Catches thumbnails in the namespace spelled without the slash.
        fs.put("thumb", value);
    }
}
