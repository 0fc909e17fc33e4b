package net.mivorio.dev280448.app282315;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import junit.framework.Assert;

/**
 * Static helpers for the ActionBarSherlock action bar, list navigation and options menu.
 */
final class ActionBarUtils {
	/**
	 * Returns the position of this Activity ({@link Context} instance) in the
	 * activity_classes array resource. This index aligns with the
	 * activity_titles array resource. If the Activity class isn't found among
	 * those, -1 is returned.
	 * 
	 * @param context
	 *            The Context for this method to operate. Not null.
	 * @return The index of the Activity, or -1
	 */
	static int getActivityIndex(final Context context) {
		final String[] activities = context.getResources().getStringArray(R.array.activity_classes);
		final String activityName = context.getClass().getName();
		// Entries in activity_classes are relative to the package. Example: package "com.x" with
		// entry "Main" matches class "com.x.Main".
		final String packagePrefix = context.getPackageName() + ".";
		final int count = activities.length;

		// The first match wins, so a duplicate entry resolves to the lowest index.
		for (int i = 0; i < count; i++) {
			final String activityClassName = packagePrefix + activities[i];

			if (activityName.equals(activityClassName)) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Returns the title of the {@link Activity} at the given index of the
	 * activity_titles array resource.
	 * 
	 * @param context
	 *            The Context for this method to operate. Not null.
	 * @param selectedActivityIndex
	 *            The selected index, or -1 for "none".
	 * @return The title of the Activity in question, or an empty string if that
	 *         isn't found
	 */
	static String getActivityTitle(final Context context, final int selectedActivityIndex) {
		// An index of -1 or one outside the array gives the empty string.
		final String[] titles = context.getResources().getStringArray(R.array.activity_titles);
		final String title = (null != titles
				&& selectedActivityIndex >= 0 && selectedActivityIndex < titles.length) ? titles[selectedActivityIndex]
				: "";

		return title;
	}

	static void setSelectedItem(final ActionBar actionBar, final int selectedActivityIndex) {
		if (null != actionBar) {
			actionBar.setSelectedNavigationItem(selectedActivityIndex);
		}
	}

	static void setActionBarTitle(final ActionBar actionBar, final String title) {
		if (null != actionBar) {
			actionBar.setTitle(title);
		}
	}

	static void configureHomeButton(final ActionBar actionBar,
			boolean multipleActivities) {
		if (null != actionBar) {
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayShowCustomEnabled(false);
			// The later call wins, so the up indicator ends up hidden while the home button stays
			// enabled.
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(false);
			// The title is shown only when there are multiple activities.
			actionBar.setDisplayShowTitleEnabled(multipleActivities);
		}
	}
	
	static void inflateMenus(final MenuInflater inflater, final Menu menu) {
		inflater.inflate(R.menu.mivorio_preferences_options_menu, menu);
		inflater.inflate(R.menu.default_options_menu, menu);
	}
	
	/**
	 * Returns true only when the item was handled. Home returns false when no launcher intent
	 * exists, for example when already on the launcher.
	 */
	static boolean handleMenuItem(final Activity activity, final MenuItem item) {		
		final Intent intent;
		boolean result = true;
		
		switch (item.getItemId()) {
		case android.R.id.home:
			intent = getLauncherIntent(activity);

			if (null != intent) {
				activity.startActivity(intent);
			} else {
				result = false;
			}
			
			break;
			
		case R.id.preferences:
			intent = new Intent(activity, MivorioPreferencesActivity.class);
			// With CLEAR_TOP, a preferences activity already in the task is reused and the
			// activities above it are finished.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			break;
			
		case R.id.about:
			// Dialog id 0 goes to the activity's onCreateDialog, which must build the about dialog
			// for that id.
			activity.showDialog(0);
			break;
			
		default:
			result = false;
		}
		
		return result;
	}
	
	/**
	 * The about dialog, which activities build in onCreateDialog for the id 0 that handleMenuItem
	 * shows.
	 */
	static Dialog createAboutDialog(final Activity activity) {
		return new AlertDialog.Builder(activity).setTitle(R.string.app_name).setMessage(R.string.about_message)
				.setPositiveButton(android.R.string.ok, null).create();
	}

	/**
	 * Returns the {@link Intent} for this application's configured "launcher"
	 * Activity.
	 * 
	 * If for any reason the launcher intent cannot be determined, or if this
	 * method is called from the main launcher Activity already, this method
	 * returns null.
	 * 
	 * @param activity
	 *            The current Activity. Cannot be null.
	 * @return The Intent for the "home screen" Activity for this application,
	 *         or null
	 */
	private static Intent getLauncherIntent(final Context activity) {
		Intent intent = null;
		final String packageName = activity.getPackageName();
		final String currentClassName = activity.getClass().getName();
		final Resources resources = activity.getResources();
		final String launcherClassName = resources.getString(R.string.activity_launcher_name);

		// An empty name means no launcher is configured, and the result is null.
		if (!launcherClassName.equals("")) {
			final String fullClassName = packageName + "." + launcherClassName;

			try {
				final Class activityClass = Activity.class;
				final Class launcherClass = Class.forName(fullClassName);

				// Only Activity subclasses qualify. The current activity being the launcher also
				// yields null.
				if (activityClass.isAssignableFrom(launcherClass)
						&& !currentClassName.equals(launcherClass.getName())) {
					intent = new Intent(activity, launcherClass);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
			} catch (final ClassNotFoundException e) {
				// A class that cannot be found is only logged, and the result stays null.
				e.printStackTrace();
			}
		}

		return intent;
	}

	static void setupNavigation(final ActionBar actionBar,
			final int selectedActivityIndex) {
		// A JUnit Assert failure throws at runtime, so callers must never pass the -1 from
		// getActivityIndex.
		Assert.assertTrue(selectedActivityIndex >= 0);

		if (null != actionBar) {
			final Context context = actionBar.getThemedContext();
			// The dropdown lists activity_titles, so list positions equal the indexes used with
			// activity_classes.
			final ArrayAdapter<CharSequence> list = ArrayAdapter
					.createFromResource(context, R.array.activity_titles,
							R.layout.sherlock_spinner_dropdown_item);

			list.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
			actionBar.setListNavigationCallbacks(list,
					new ActionBarNavigationListener(context,
							selectedActivityIndex, actionBar));
		}
	}
}
