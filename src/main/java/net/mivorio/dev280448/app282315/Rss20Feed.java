/*
 * Maps RSS 2.0 item fields to their XML paths for FeedRuleBuilder. It also adds a channel image
 * text rule and, when enabled, a media:content rule.
 */
package net.mivorio.dev280448.app282315;

import com.feed.parser.rule.RuleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class Rss20Feed extends FeedDefinition {
    private boolean includeMediaContent = false;
    public Rss20Feed(boolean includeMediaContent) {
        this.includeMediaContent = includeMediaContent;
    }

    @Override
    public Map<String, String> getFieldPaths() {
        // A new map is built on each call; content and updated are not mapped, so they get no text
        // rules, and ITEM marks where EntryStoreRule fires.
        Map<String,String> paths = new HashMap<>();
        paths.put("title", "/rss/channel/item/title");
        paths.put("link", "/rss/channel/item/link");
        paths.put("description", "/rss/channel/item/description");
        paths.put("pubdate", "/rss/channel/item/pubDate");
        paths.put("encoded", "/rss/channel/item/[http://purl.org/rss/1.0/modules/content/]encoded");
        paths.put("ITEM", "/rss/channel/item");
        return paths;
    }

    @Override
    public void addExtraRules(ArrayList<com.feed.parser.rule.Rule> rules) {
        // The channel's image URL is stored under the channel_image key.
        FeedRuleBuilder.addTextRule(rules, "channel_image", "/rss/channel/image/url");

        if(includeMediaContent) {
            rules.add(new MediaContentRule(this, RuleType.ATTRIBUTE, "/rss/channel/item/[http://search.yahoo.com/mrss/]content", "url", "type"));
        }
    }

    @Override
    public String getItemPath() {
        return "/rss/channel/item";
    }
}
