/*
 * Five constants naming kinds of change: Center, Move, Zoom, Layout and Reset.
 */
package net.mivorio.dev280448.app282315;

public enum ChangeType {
	Center,

	Move,

	Zoom,
	
	Layout,
	
    Reset;
}
