/*
 * The two ways a page move can go: previous or next.
 */
package net.mivorio.dev280448.app282315;

enum PageDirection {
	TO_PREVIOUS, TO_NEXT
}
