package net.mivorio.dev280448.app282315;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved view state with one int, written after the base state and read back in the same order.
 */
class SlidingPanel$SavedState extends View.BaseSavedState {
	int savedValue;

	private SlidingPanel$SavedState(Parcel in) {
	     super(in);
	     savedValue = in.readInt();
	}

	// Lets SavedStateCreator reach the private constructor
	SlidingPanel$SavedState(Parcel in, byte marker) {
	     this(in);
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
	     super.writeToParcel(out, flags);
	     out.writeInt(savedValue);
	}

	public static final Parcelable.Creator CREATOR = new SavedStateCreator();
}
