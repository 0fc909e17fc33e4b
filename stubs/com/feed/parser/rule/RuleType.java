// Replacement for outside code that no registry serves: the kinds of rule of a small XML rule parser.
package com.feed.parser.rule;

/**
 * TAG: told at an element's start and end; ATTRIBUTE: given the named attributes; CHARACTER: given
 * the element's text.
 */
public enum RuleType {
    TAG, ATTRIBUTE, CHARACTER
}
