/*
 * Parcelable creator that rebuilds ValueAdjusterDialogPreference.SavedState from a parcel, with
 * the raw interface methods delegating to typed helpers.
 */
package com.zalvabex.common.preference;

import android.os.Parcel;
import android.os.Parcelable;

class ValueAdjusterSavedStateCreator implements Parcelable.Creator {

    public ValueAdjusterDialogPreference.SavedState createState(Parcel parcel) {
        return new ValueAdjusterDialogPreference.SavedState(parcel);
    }

    public ValueAdjusterDialogPreference.SavedState[] newStateArray(int i) {
        return new ValueAdjusterDialogPreference.SavedState[i];
    }

    /**
     * Required by the raw Parcelable.Creator interface and forwards to createState.
     */
    public Object createFromParcel(Parcel parcel) {
        return createState(parcel);
    }

    public Object[] newArray(int i) {
        return newStateArray(i);
    }
}
