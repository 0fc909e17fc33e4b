package net.mivorio.dev280448.app282315;

/**
 * Identifies the current 'app store' on which the app is published.
 */
public enum AppStore {
	/** The Google Play app store */
	GOOGLE_PLAY(0), 
	/** The Amazon App Store */
	AMAZON_APP_STORE(1), 
	/** The Samsung App Store */
	SAMSUNG_APP_STORE(2);

	private final int id;

	AppStore(final int id) {
		this.id = id;
	}

	/**
	 * Returns the first constant whose id is 0. With the ids as declared, that is always
	 * GOOGLE_PLAY.
	 */
	public static AppStore detectStore() {
		return GOOGLE_PLAY.id == 0 ? GOOGLE_PLAY : 
			AMAZON_APP_STORE.id == 0 ? AMAZON_APP_STORE : 
				SAMSUNG_APP_STORE.id == 0 ? SAMSUNG_APP_STORE 
						: GOOGLE_PLAY;
	}
}
