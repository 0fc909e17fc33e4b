package net.mivorio.dev280448.app282315;

import com.feed.parser.rule.RuleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Atom paths; links and xml:base come from attributes through LinkRule, XmlBaseRule and
 * FeedXmlBaseRule.
 */
public final class AtomHandler extends FeedDefinition {
    /**
     * Each path step is written as [namespace URI]local name, starting from the document root.
     */
    private static final String FEED = "/[http://www.w3.org/2005/Atom]feed";
    private static final String ENTRY = FEED + "/[http://www.w3.org/2005/Atom]entry";
    private static final String XML_BASE = "[http://www.w3.org/XML/1998/namespace]base";

    @Override
    public Map<String, String> getFieldPaths() {
        Map<String,String> paths = new HashMap<>();
        paths.put("title", ENTRY + "/[http://www.w3.org/2005/Atom]title");
        paths.put("description", ENTRY + "/[http://www.w3.org/2005/Atom]summary");
        paths.put("content", ENTRY + "/[http://www.w3.org/2005/Atom]content");
        paths.put("pubdate", ENTRY + "/[http://www.w3.org/2005/Atom]published");
        paths.put("updated", ENTRY + "/[http://www.w3.org/2005/Atom]updated");
        // ITEM marks the element that starts and ends an entry; it is the same path getItemPath
        // returns.
        paths.put("ITEM", ENTRY);
        return paths;
    }

    @Override
    public void addExtraRules(ArrayList<com.feed.parser.rule.Rule> rules) {
        FeedRuleBuilder.addTextRule(rules, "channel_image", FEED + "/[http://www.w3.org/2005/Atom]logo");
        // The feed-level xml:base is kept separately, and FeedStore puts it in front of each
        // entry's own base.
        rules.add(new FeedXmlBaseRule(this, RuleType.ATTRIBUTE, FEED, XML_BASE));
        // After EntryStoreRule on the same element, so the entry's state is cleared first.
        rules.add(new XmlBaseRule(this, RuleType.ATTRIBUTE, ENTRY, XML_BASE));
        // rel, type, href: the order LinkRule's indices expect.
        rules.add(new LinkRule(this, RuleType.ATTRIBUTE, ENTRY + "/[http://www.w3.org/2005/Atom]link", "rel", "type", "href"));
    }

    @Override
    public String getItemPath() {
        return ENTRY;
    }
}
