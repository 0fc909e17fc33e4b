/*
 * Lists three choices: show RSS content, or open the link in-app or in a browser.
 */
package net.mivorio.dev280448.app282315;

public enum ContentAction {
	SHOW_RSS_CONTENT, OPEN_LINK_IN_APP, OPEN_LINK_IN_BROWSER
}
