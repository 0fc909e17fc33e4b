package net.mivorio.dev280448.app282315;

import android.content.Context;
import android.content.Intent;

import com.actionbarsherlock.app.ActionBar;

/**
 * Starts the screen picked in the action bar's navigation list; the screen already shown is left
 * alone.
 */
final class ActionBarNavigationListener implements ActionBar.OnNavigationListener {

	final Context context;
	final int selectedIndex;

	ActionBarNavigationListener(Context context, int selectedIndex, ActionBar actionBar) {
		this.context = context;
		this.selectedIndex = selectedIndex;
	}

	@Override
	public final boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Choosing the screen already shown starts nothing, so no second copy of it is launched.
		if (itemPosition != selectedIndex) {
			// Entries in activity_classes are relative to the package.
			final String[] activities = context.getResources().getStringArray(R.array.activity_classes);
			final Intent intent = new Intent();
			intent.setClassName(context, context.getPackageName() + "." + activities[itemPosition]);
			context.startActivity(intent);
		}
		// Always true: the selection counts as handled even when nothing starts.
		return true;
	}
}
