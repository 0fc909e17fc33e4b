package net.mivorio.dev280448.app282315;

import com.a.a.a.c;

/**
 * Handles the enclosure tag, storing image enclosures as thumbnails.
 */
final class EnclosureRule extends com.a.a.a.a
{
    /**
     * type and url are reported for each enclosure, null where absent, so no stale type applies.
     */
    final FeedDefinition owner;
    private String type = "";
    private String url = "";

    EnclosureRule(FeedDefinition owner, c type, String path, String... attributes)
    {
        super(type, path, attributes);

        this.owner = owner;
    }

    @Override
    public final void a(int attrID, String value, Object userData)
    {
        FeedStore fs = (FeedStore) userData;
        String s = "handleParsedAttribute: "+attrID;
        switch (attrID)
        {
            case 0: // type
                type = value;
                s = "link type: "+type;
                break;
            // Relies on type being index 0, read before url.
            case 1: // url
                url = value;
                s = "image enclosure url: "+url;
                s = "image enclosure type: "+type;
                // Check the image url
                if (type != null && type.indexOf("image") != -1)
                {
                    fs.put("thumb", url);
                }
                break;
            // The length attribute is ignored.
            default:
                s = "link value: "+value;
                break;
        }
    }
}
