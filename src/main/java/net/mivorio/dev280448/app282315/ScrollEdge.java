package net.mivorio.dev280448.app282315;

/* package */ enum ScrollEdge {
	/**
	 * NONE means no edge; LEFT and RIGHT name a horizontal edge.
	 */
	NONE,

	LEFT,

	RIGHT
}
