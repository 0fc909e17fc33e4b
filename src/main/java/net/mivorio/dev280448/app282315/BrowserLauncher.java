package net.mivorio.dev280448.app282315;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a link outside the app. Throws ActivityNotFoundException when nothing can view it.
 */
final class BrowserLauncher {

	static void openUrl(Context context, String url) {
		// With no FLAG_ACTIVITY_NEW_TASK set, context should be an Activity.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
