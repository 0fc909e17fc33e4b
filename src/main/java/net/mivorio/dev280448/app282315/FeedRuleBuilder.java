/*
 * Builds the parser rule list for one feed format. It adds a text rule for each field the
 * definition maps, the row-storing rule at the item path, and the definition's extra rules. It
 * then adds either the YouTube rules or the media rules. Fields missing from the map get no rule;
 * Rss20Feed, for example, maps no content or updated path.
 */
package net.mivorio.dev280448.app282315;

import com.feed.parser.rule.RuleType;

import java.util.ArrayList;
import java.util.Map;

public final class FeedRuleBuilder
{
    public void addRules(ArrayList<com.feed.parser.rule.Rule> rules, FeedDefinition definition, boolean allow_media, boolean is_youtube, boolean include_media_content)
    {
        Map<String, String> fields = definition.getFieldPaths();

        String titleField = fields.get("title");
        if (titleField != null)
        {
            addTextRule(rules, "title", titleField);
        }

        String linkField = fields.get("link");
        if (linkField != null)
        {
            addTextRule(rules, "link", linkField);
        }

        String descriptionField = fields.get("description");
        if (descriptionField != null)
        {
            addTextRule(rules, "description", descriptionField);
        }

        String contentField = fields.get("content");
        if (contentField != null)
        {
            addTextRule(rules, "content", contentField);
        }

        String pubdateField = fields.get("pubdate");
        if (pubdateField != null)
        {
            addTextRule(rules, "pubdate", pubdateField);
        }

        String updatedField = fields.get("updated");
        if (updatedField != null)
        {
            addTextRule(rules, "updated", updatedField);
        }

        String encodedField = fields.get("encoded");
        if (encodedField != null)
        {
            addTextRule(rules, "encoded", encodedField);
        }

        String itemPath = fields.get("ITEM");
        if (itemPath != null)
        {
            // A tag rule receives the item's start and end tags rather than its text, which
            // EntryStoreRule uses to clear and then store each entry.
            rules.add(new EntryStoreRule(this, RuleType.TAG, itemPath));
        }

        definition.addExtraRules(rules);

        if (is_youtube)
        {
            definition.addYoutubeRules(rules);
        }
        else if (allow_media)
        {
            // This branch runs only when is_youtube is false, so gallerify is always true here;
            // when allow_media is false and the feed is not YouTube, no media rules are added.
            definition.addMediaRules(rules, !is_youtube, include_media_content);
        }
    }

    public static void addTextRule(ArrayList<com.feed.parser.rule.Rule> rules, String key, String path)
    {
        // Character rule with no attributes; "key" is the FeedStore key the text goes to.
        rules.add(new TextRule(RuleType.CHARACTER, path, new String[0], key));
    }
}
