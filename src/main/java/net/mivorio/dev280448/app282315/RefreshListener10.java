/*
 * Adapts a Youtube72485 to PageRefreshable, so each refresh request calls reload(true) on it.
 */
package net.mivorio.dev280448.app282315;

final class RefreshListener10 implements PageRefreshable {
    final Youtube72485 youtube;

    RefreshListener10(Youtube72485 youtube72485) {
        this.youtube = youtube72485;
    }

    @Override
    public final void refresh() {
        this.youtube.reload(true);
    }
}
