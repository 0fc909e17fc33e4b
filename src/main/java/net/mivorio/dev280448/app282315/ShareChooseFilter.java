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
     * True vetoes the chosen activity in ShareTargetModel.chooseActivity. When provider.e_2 is
     * null, the choice always proceeds.
     */
    @Override
    public final boolean onChooseActivity() {
        boolean isCancelled;
        if (this.provider.e_2 != null) {
            isCancelled = this.provider.e_2.isCancelled();
        } else {
            isCancelled = false;
        }
        return isCancelled;
    }
}
