/*
 * Lets Android rebuild SlidingPanel.SavedState objects, and arrays of them, when reading parcels.
 */
package net.mivorio.dev280448.app282315;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that restores a SlidingPanel.SavedState from each parcel.
 */
final class SavedStateCreator implements Parcelable.Creator {
    SavedStateCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The zero byte selects the SavedState constructor overload that reads from a parcel.
        return new SlidingPanel.SavedState(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SlidingPanel.SavedState[size];
    }
}
