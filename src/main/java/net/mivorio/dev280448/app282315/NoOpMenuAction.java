/*
 * A BaseMenuAction that is never visible, not closable, and does nothing on dismiss.
 */
package net.mivorio.dev280448.app282315;

import android.app.Activity;

public final class NoOpMenuAction extends BaseMenuAction {

	@Override
	protected final boolean isVisibleFor(Activity activity) {
		return false;
	}

	@Override
	protected final boolean isClosable() {
		return false;
	}

	@Override
	protected final void onDismiss() {
	}
}
