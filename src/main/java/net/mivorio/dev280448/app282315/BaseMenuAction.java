package net.mivorio.dev280448.app282315;

import android.app.Activity;

/**
 * An action an interstitial can offer in a dialog or menu.
 */
public abstract class BaseMenuAction {
	protected abstract boolean isVisibleFor(Activity activity);

	protected abstract boolean isClosable();

	protected abstract void onDismiss();
}
