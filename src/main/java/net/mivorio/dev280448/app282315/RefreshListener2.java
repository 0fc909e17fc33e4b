/*
 * Adapts a Youtube72477 to PageRefreshable, so each refresh request calls reload(true) on it.
 */
package net.mivorio.dev280448.app282315;

final class RefreshListener2 implements PageRefreshable {
    final Youtube72477 youtube;

    RefreshListener2(Youtube72477 youtube72477) {
        this.youtube = youtube72477;
    }

    @Override
    public final void refresh() {
        this.youtube.reload(true);
    }
}
