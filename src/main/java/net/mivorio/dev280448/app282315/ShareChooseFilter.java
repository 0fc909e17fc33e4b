package net.mivorio.dev280448.app282315;

final class ShareChooseFilter implements ChooseActivityListener {
    final ShareActionProvider provider;

    private ShareChooseFilter(ShareActionProvider provider) {
        this.provider = provider;
    }

    ShareChooseFilter(ShareActionProvider provider, byte b) {
        this(provider);
    }

    /**
     * True vetoes the chosen activity in ShareTargetModel.chooseActivity. When provider.shareCancellable is
     * null, the choice always proceeds.
     */
    @Override
    public final boolean onChooseActivity() {
        boolean isCancelled;
        if (this.provider.shareCancellable != null) {
            isCancelled = this.provider.shareCancellable.isCancelled();
        } else {
            isCancelled = false;
        }
        return isCancelled;
    }
}
