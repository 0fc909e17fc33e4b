/*
 * Treats the RSS 1.0 channel element as a single item with no per-item fields, and adds one text
 * rule that takes the image url into channel_image.
 */
package net.mivorio.dev280448.app282315;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * RDF (RSS 1.0) channel-level paths: only the channel image, the last thumbnail fallback.
 */
public final class RdfChannelHandler extends FeedDefinition {
    @Override
    public Map<String, String> getFieldPaths() {
        return new HashMap<>();
    }

    @Override
    public void addExtraRules(ArrayList<com.feed.parser.rule.Rule> rules) {
        FeedRuleBuilder.addTextRule(rules, "channel_image", RdfHandler.RDF + "/[http://purl.org/rss/1.0/]image/[http://purl.org/rss/1.0/]url");
    }

    @Override
    public String getItemPath() {
        return RdfHandler.RDF + "/[http://purl.org/rss/1.0/]channel";
    }
}
