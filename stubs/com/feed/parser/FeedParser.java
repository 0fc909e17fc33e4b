// Replacement for outside code that no registry serves: a small XML rule parser on the platform's
// SAX parser (namespace-aware). It calls the rules whose path matches an element.
package com.feed.parser;

import com.feed.parser.rule.Rule;
import com.feed.parser.rule.RuleType;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FeedParser {
    private final Map<String, List<Rule>> rules = new HashMap<String, List<Rule>>();
    private volatile boolean aborted;

    public FeedParser(Rule[] rules) {
        for (Rule rule : rules) {
            List<Rule> list = this.rules.get(rule.path);
            if (list == null) {
                list = new ArrayList<Rule>();
                this.rules.put(rule.path, list);
            }
            list.add(rule);
        }
    }

    /** Stops a running parse; parse() then returns. */
    public void abort() {
        aborted = true;
    }

    public void parse(InputStream in, final Object userData) throws ParseException, IOException {
        final SAXException abort = new SAXException("aborted");
        DefaultHandler handler = new DefaultHandler() {
            private final ArrayList<String> paths = new ArrayList<String>();
            private final ArrayList<StringBuilder> texts = new ArrayList<StringBuilder>();

            @Override
            public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
                if (aborted) throw abort;
                String parent = paths.isEmpty() ? "" : paths.get(paths.size() - 1);
                String path = parent + "/" + name(uri, localName);
                paths.add(path);
                StringBuilder text = null;
                List<Rule> matched = rules.get(path);
                if (matched != null) {
                    for (Rule rule : matched) {
                        if (rule.type == RuleType.TAG) {
                            rule.onTag(true, userData);
                        } else if (rule.type == RuleType.ATTRIBUTE) {
                            for (int i = 0; i < rule.attributeNames.length; i++) {
                                String n = rule.attributeNames[i];
                                int end = n.startsWith("[") ? n.indexOf(']') : -1;
                                String value = end < 0 ? attrs.getValue("", n) : attrs.getValue(n.substring(1, end), n.substring(end + 1));
                                rule.onValue(i, value, userData);
                            }
                        } else {
                            text = new StringBuilder();
                        }
                    }
                }
                texts.add(text);
            }

            @Override
            public void characters(char[] ch, int start, int length) throws SAXException {
                if (aborted) throw abort;
                for (StringBuilder text : texts) {
                    if (text != null) text.append(ch, start, length);
                }
            }

            @Override
            public void endElement(String uri, String localName, String qName) throws SAXException {
                if (aborted) throw abort;
                String path = paths.remove(paths.size() - 1);
                StringBuilder text = texts.remove(texts.size() - 1);
                List<Rule> matched = rules.get(path);
                if (matched != null) {
                    for (Rule rule : matched) {
                        if (rule.type == RuleType.CHARACTER) {
                            rule.onText(text.toString(), userData);
                        } else if (rule.type == RuleType.TAG) {
                            rule.onTag(false, userData);
                        }
                    }
                }
            }
        };
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(new InputSource(in), handler);
        } catch (SAXException e) {
            if (!aborted) throw new ParseException(e);
        } catch (javax.xml.parsers.ParserConfigurationException e) {
            throw new ParseException(e);
        }
    }

    private static String name(String uri, String localName) {
        return uri == null || uri.length() == 0 ? localName : "[" + uri + "]" + localName;
    }
}
