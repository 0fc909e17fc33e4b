/*
 * Adapts a Youtube72484 to PageRefreshable, so each refresh request calls reload(true) on it.
 */
package net.mivorio.dev280448.app282315;

final class RefreshListener9 implements PageRefreshable {
    final Youtube72484 youtube;

    RefreshListener9(Youtube72484 youtube72484) {
        this.youtube = youtube72484;
    }

    @Override
    public final void refresh() {
        this.youtube.reload(true);
    }
}
