/*
 * Adapts a Youtube72480 to PageRefreshable, so each refresh request calls reload(true) on it.
 */
package net.mivorio.dev280448.app282315;

final class RefreshListener5 implements PageRefreshable {
    final Youtube72480 youtube;

    RefreshListener5(Youtube72480 youtube72480) {
        this.youtube = youtube72480;
    }

    @Override
    public final void refresh() {
        this.youtube.reload(true);
    }
}
