/*
 * Handles a share menu click by using the item id as an index into the ranked activities of the
 * provider's ShareTargetModel and starting the returned intent.
 */
package net.mivorio.dev280448.app282315;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

final class ShareItemClickListener implements MenuItem.OnMenuItemClickListener {
    final ShareActionProvider provider;

    private ShareItemClickListener(ShareActionProvider shareActionProvider) {
        this.provider = shareActionProvider;
    }

    ShareItemClickListener(ShareActionProvider shareActionProvider, byte b) {
        this(shareActionProvider);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Null means the choice filter vetoed it, and nothing is started.
        Intent launchIntent = ShareTargetModel.getInstance(this.provider.context, this.provider.historyFileName).chooseActivity(item.getItemId());
        if (launchIntent != null) {
            this.provider.context.startActivity(launchIntent);
        }
        // Always true, so the click counts as handled.
        return true;
    }
}
