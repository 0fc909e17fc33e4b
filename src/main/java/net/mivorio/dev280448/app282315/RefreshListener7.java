/*
 * Adapts a Youtube72482 to PageRefreshable, so each refresh request calls reload(true) on it.
 */
package net.mivorio.dev280448.app282315;

final class RefreshListener7 implements PageRefreshable {
    final Youtube72482 youtube;

    RefreshListener7(Youtube72482 youtube72482) {
        this.youtube = youtube72482;
    }

    @Override
    public final void refresh() {
        this.youtube.reload(true);
    }
}
