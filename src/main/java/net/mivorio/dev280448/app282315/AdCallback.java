package net.mivorio.dev280448.app282315;

/**
 * Marker interface with no methods.
 */
public interface AdCallback {
	// NO methods
}
