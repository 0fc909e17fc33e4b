package net.mivorio.dev280448.app282315;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;

/**
 * The app's settings: how an entry opens ("content_mode", a ContentAction name).
 */
public class MivorioPreferencesActivity extends SherlockPreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen lists exactly the preferences declared in R.xml.preferences.
		addPreferencesFromResource(R.xml.preferences);
	}
}
