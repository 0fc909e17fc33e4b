package net.mivorio.dev280448.app282315;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;
import com.actionbarsherlock.view.SubMenu;

/**
 * The share action: a sub-menu of the activities that take the share intent, best ranked first by
 * the history in file historyFileName. Item ids are the model's positions, as ShareItemClickListener expects.
 */
public class ShareActionProvider extends ActionProvider {
    final Context context;
    final String historyFileName = "share_history.xml";
    /**
     * Asked by ShareChooseFilter before each share; null lets every choice proceed.
     */
    Cancellable shareCancellable;
    private final ShareItemClickListener itemClickListener = new ShareItemClickListener(this, (byte) 0);

    public ShareActionProvider(Context context) {
        super(context);
        this.context = context;
        // Registers the filter on the model for historyFileName, the same file every getInstance
        // call in this class uses.
        ShareTargetModel.getInstance(this.context, this.historyFileName).setChooseListener(new ShareChooseFilter(this, (byte) 0));
    }

    /**
     * No action view: the item shows as a plain one that opens the sub-menu.
     */
    @Override
    public View onCreateActionView() {
        return null;
    }

    @Override
    public boolean hasSubMenu() {
        return true;
    }

    @Override
    public void onPrepareSubMenu(SubMenu subMenu) {
        // The sub-menu is rebuilt on every preparation; without clearing, items would pile up.
        subMenu.clear();
        ShareTargetModel model = ShareTargetModel.getInstance(this.context, this.historyFileName);
        PackageManager pm = this.context.getPackageManager();
        int count = model.getActivityCount();
        for (int i = 0; i < count; i++) {
            ResolveInfo activity = model.getActivity(i);
            // Item id and order both equal i, so the menu keeps the model's order and a click maps
            // back to position i.
            subMenu.add(0, i, i, activity.loadLabel(pm)).setIcon(activity.loadIcon(pm)).setOnMenuItemClickListener(this.itemClickListener);
        }
    }

    public void setShareIntent(Intent shareIntent) {
        ShareTargetModel.getInstance(this.context, this.historyFileName).setIntent(shareIntent);
    }
}
