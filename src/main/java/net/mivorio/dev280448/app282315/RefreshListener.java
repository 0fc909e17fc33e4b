/*
 * Adapts a Youtube72476 to PageRefreshable, so each refresh request calls reload(true) on it.
 */
package net.mivorio.dev280448.app282315;

final class RefreshListener implements PageRefreshable {
    final Youtube72476 youtube;

    RefreshListener(Youtube72476 youtube72476) {
        this.youtube = youtube72476;
    }

    @Override
    public final void refresh() {
        this.youtube.reload(true);
    }
}
