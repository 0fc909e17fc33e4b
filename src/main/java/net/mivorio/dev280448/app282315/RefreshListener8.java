/*
 * Adapts a Youtube72483 to PageRefreshable, so each refresh request calls reload(true) on it.
 */
package net.mivorio.dev280448.app282315;

final class RefreshListener8 implements PageRefreshable {
    final Youtube72483 youtube;

    RefreshListener8(Youtube72483 youtube72483) {
        this.youtube = youtube72483;
    }

    @Override
    public final void refresh() {
        this.youtube.reload(true);
    }
}
