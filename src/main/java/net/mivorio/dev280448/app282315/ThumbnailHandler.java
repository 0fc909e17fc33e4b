package net.mivorio.dev280448.app282315;

import com.xmlpath.parser.handler.ParserContext;
import com.xmlpath.parser.handler.PathHandler;

final class ThumbnailHandler extends PathHandler {
    final FeedDefinition owner;

    ThumbnailHandler(FeedDefinition feedDef, ParserContext settings, String path, String... children) {
        super(settings, path, children);
        this.owner = feedDef;
    }

    /**
     * Every value at any position replaces the entry's thumbnail. userData must be a FeedEntry.
     */
    @Override
    public final void onValue(int position, String value, Object userData) {
        ((FeedEntry) userData).setProperty("thumb", value);
    }
}
