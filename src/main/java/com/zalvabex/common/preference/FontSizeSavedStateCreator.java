/*
 * Parcelable creator that rebuilds FontSizePreference.SavedState from a parcel. The untyped
 * createFromParcel and newArray required by the raw interface delegate to the typed helpers.
 */
package com.zalvabex.common.preference;

import android.os.Parcel;
import android.os.Parcelable;

class FontSizeSavedStateCreator implements Parcelable.Creator {
    public FontSizePreference.SavedState createState(Parcel parcel) {
        return new FontSizePreference.SavedState(parcel);
    }

    /**
     * Returns an array of length i with every slot null.
     */
    public FontSizePreference.SavedState[] newStateArray(int i) {
        return new FontSizePreference.SavedState[i];
    }
    
    public Object createFromParcel(Parcel parcel)
    {
        return createState(parcel);
    }

    public Object[] newArray(int i)
    {
        return newStateArray(i);
    }
}
