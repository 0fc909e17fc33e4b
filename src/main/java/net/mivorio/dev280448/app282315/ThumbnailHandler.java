package net.mivorio.dev280448.app282315;

import com.a.a.a.c;

final class ThumbnailHandler extends com.a.a.a.a {
    final FeedDefinition owner;

    ThumbnailHandler(FeedDefinition feedDef, c settings, String path, String... children) {
        super(settings, path, children);
        this.owner = feedDef;
    }

    /**
     * Every value at any position replaces the entry's thumbnail. userData must be a FeedStore.
     */
    @Override
    public final void a(int position, String value, Object userData) {
        ((FeedStore) userData).put("thumb", value);
    }
}
