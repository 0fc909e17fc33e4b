/*
 * Gives the RSS 1.0 item path and the path of each entry field. Each key names a field, and each
 * value is a namespace-qualified element path under the item.
 */
package net.mivorio.dev280448.app282315;

import java.util.HashMap;
import java.util.Map;

/**
 * RDF (RSS 1.0) paths: the items are siblings of the channel under rdf:RDF.
 */
public final class RdfHandler extends FeedDefinition {
    /**
     * RdfChannelHandler builds its paths from this root as well, so both resolve under the same
     * element.
     */
    static final String RDF = "/[http://www.w3.org/1999/02/22-rdf-syntax-ns#]RDF";
    private static final String ITEM = RDF + "/[http://purl.org/rss/1.0/]item";

    @Override
    public Map<String, String> getFieldPaths() {
        Map<String,String> paths = new HashMap<>();
        paths.put("title", ITEM + "/[http://purl.org/rss/1.0/]title");
        paths.put("link", ITEM + "/[http://purl.org/rss/1.0/]link");
        paths.put("description", ITEM + "/[http://purl.org/rss/1.0/]description");
        paths.put("pubdate", ITEM + "/[http://purl.org/dc/elements/1.1/]date");
        paths.put("encoded", ITEM + "/[http://purl.org/rss/1.0/modules/content/]encoded");
        paths.put("ITEM", ITEM);
        return paths;
    }

    @Override
    public String getItemPath() {
        return ITEM;
    }
}
