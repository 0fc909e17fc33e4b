/*
 * Adapts a Youtube72479 to PageRefreshable, so each refresh request calls reload(true) on it.
 */
package net.mivorio.dev280448.app282315;

final class RefreshListener4 implements PageRefreshable {
    final Youtube72479 youtube;

    RefreshListener4(Youtube72479 youtube72479) {
        this.youtube = youtube72479;
    }

    @Override
    public final void refresh() {
        this.youtube.reload(true);
    }
}
