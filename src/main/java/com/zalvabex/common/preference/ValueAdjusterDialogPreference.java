/*
 * A dialog preference whose SavedState writes one int after the parent's parceled state and reads
 * it back in the same order.
 */
package com.zalvabex.common.preference;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.util.AttributeSet;

/**
 * A dialog preference whose saved state keeps the adjusted value.
 */
public class ValueAdjusterDialogPreference extends DialogPreference {

    public ValueAdjusterDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new ValueAdjusterSavedStateCreator();

        int value;

        SavedState(Parcel source) {
            super(source);
            // Read after the parent's fields, matching the order writeToParcel uses.
            value = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(value);
        }
    }
}
