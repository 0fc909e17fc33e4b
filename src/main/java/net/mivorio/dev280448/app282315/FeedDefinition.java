/*
 * Describes where a feed format keeps its items and registers the rules that pull thumbnails,
 * media links, links and YouTube data out of each item. Subclasses supply the item path and the
 * field-path map. The group path and every path built here derive from the item path. Namespaced
 * elements are written as [namespace-uri]local-name.
 */
package net.mivorio.dev280448.app282315;

import com.feed.parser.rule.RuleType;

import java.util.ArrayList;
import java.util.Map;

abstract class FeedDefinition {
    public abstract Map<String, String> getFieldPaths();

    public void addExtraRules(ArrayList<com.feed.parser.rule.Rule> rules) {
    }

    /**
     * gallerify adds a thumbnail rule under the media group, and include_media_content adds a
     * media:content rule that can set both thumb and media_link.
     */
    public void addMediaRules(ArrayList<com.feed.parser.rule.Rule> rules, boolean gallerify, boolean include_media_content) {
        String path;
        path = getItemPath() + "/[http://search.yahoo.com/mrss/]thumbnail";
        // The media thumbnail is matched under two namespace spellings, with and without the
        // trailing slash, and also nested inside media:content.
        rules.add(new ThumbnailRule(this, RuleType.ATTRIBUTE, path, "url"));
        path = getItemPath() + "/[http://search.yahoo.com/mrss]thumbnail";
        rules.add(new MrssThumbnailRule(this, RuleType.ATTRIBUTE, path, "url"));
        path = getItemPath() + "/[http://search.yahoo.com/mrss/]content/[http://search.yahoo.com/mrss/]thumbnail";
        rules.add(new ContentThumbnailRule(this, RuleType.ATTRIBUTE, path, "url"));

        // Image enclosures
        path = getItemPath() + "/enclosure";
        // Attribute names are given in the order the rule counts attrID: type is 0 and url is 1,
        // which matches EnclosureRule's switch.
        rules.add(new EnclosureRule(this, RuleType.ATTRIBUTE, path, "type", "url", "length"));

        if(include_media_content) {
            path = getItemPath() + "/[http://search.yahoo.com/mrss/]content";
            rules.add(new MediaImageRule(this, RuleType.ATTRIBUTE, path, "url", "type"));
        }

        path = getItemPath() + "/[http://www.w3.org/2005/Atom]link";
        rules.add(new FeedLinkRule(this, RuleType.ATTRIBUTE, path, "type", "rel", "href"));

        // Item-level image text goes to the same thumb key as the attribute rules above.
        FeedRuleBuilder.addTextRule(rules, "thumb", getItemPath() + "/image/url");
        FeedRuleBuilder.addTextRule(rules, "thumb", getItemPath() + "/image");
        if (gallerify) {
            path = getGroupPath() + "/[http://search.yahoo.com/mrss/]thumbnail";
            rules.add(new GroupThumbnailRule(this, RuleType.ATTRIBUTE, path, "url"));
        }
    }

    public abstract String getItemPath();

    public void addYoutubeRules(ArrayList<com.feed.parser.rule.Rule> rules) {
        String path;
        path = getGroupPath() + "/[http://search.yahoo.com/mrss/]thumbnail";
        rules.add(new YoutubeThumbnailRule(this, RuleType.ATTRIBUTE, path, "url" ));
        path = getGroupPath() + "/[http://search.yahoo.com/mrss/]content";
        rules.add(new YoutubeFormatRule(this, RuleType.ATTRIBUTE, path, "url", "[http://gdata.youtube.com/schemas/2007]format"));
        FeedRuleBuilder.addTextRule(rules, "updated", getGroupPath() + "/[http://gdata.youtube.com/schemas/2007]uploaded");
        FeedRuleBuilder.addTextRule(rules, "description", getGroupPath() + "/[http://search.yahoo.com/mrss/]description");
    }

    public String getGroupPath() {
        return getItemPath()+"/[http://search.yahoo.com/mrss/]group";
    }
}
