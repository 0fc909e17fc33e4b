/*
 * Adapts a Youtube72478 to PageRefreshable, so each refresh request calls reload(true) on it.
 */
package net.mivorio.dev280448.app282315;

final class RefreshListener3 implements PageRefreshable {
    final Youtube72478 youtube;

    RefreshListener3(Youtube72478 youtube72478) {
        this.youtube = youtube72478;
    }

    @Override
    public final void refresh() {
        this.youtube.reload(true);
    }
}
