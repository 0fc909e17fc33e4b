/*
 * Implemented by pages that can be asked to refresh through one call.
 */
package net.mivorio.dev280448.app282315;

public interface PageRefreshable {

	public void refresh();

}
