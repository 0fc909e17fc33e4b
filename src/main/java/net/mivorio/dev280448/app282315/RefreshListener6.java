/*
 * Adapts a Youtube72481 to PageRefreshable, so each refresh request calls reload(true) on it.
 */
package net.mivorio.dev280448.app282315;

final class RefreshListener6 implements PageRefreshable {
    final Youtube72481 youtube;

    RefreshListener6(Youtube72481 youtube72481) {
        this.youtube = youtube72481;
    }

    @Override
    public final void refresh() {
        this.youtube.reload(true);
    }
}
