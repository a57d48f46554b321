/*
 * Maps seek bar progress to a value with an offset of getMin. onBindDialogView sets the bar's
 * range, places it from the stored value and draws the preview, and each progress change redraws
 * it. On a positive close the value goes to the change listener and is stored only if accepted.
 * Saved state holds the bar's live value while the dialog shows and the stored value otherwise.
 */
package com.zalvabex.common.preference;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalvabex.common.IdResources;
import com.zalvabex.common.LayoutResources;

/**
 * A seek bar dialog for a text size, with a preview text in the chosen size. In size factor mode
 * the bar picks a factor from 0.5 to 2.0 in steps of 0.1; otherwise a size from 10 to 60 pixels.
 * The chosen value is handed to the change listener as a String.
 */
public class FontSizePreference extends SeekBarDialogPreference implements SeekBar.OnSeekBarChangeListener {

    private boolean sizeFactorMode;
    /**
     * Last confirmed value; in pixel mode it holds a size in pixels.
     */
    private float sizeFactor = 1f;
    private SeekBar seekBar;
    private TextView preview;
    /**
     * The layout's preview size, which factor mode multiplies.
     */
    private float previewSize;

    public FontSizePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(LayoutResources.font_size_dialog);
    }

    public void setSizeFactorMode(boolean sizeFactorMode) {
        this.sizeFactorMode = sizeFactorMode;
    }

    public void setSizeFactor(float sizeFactor) {
        this.sizeFactor = sizeFactor;
    }

    private int getMin() {
        return sizeFactorMode ? 5 : 10;
    }

    private int getMax() {
        return sizeFactorMode ? 20 : 60;
    }

    private float toValue(int progress) {
        int steps = progress + getMin();
        // Progress 5 gives 10 steps, which is 1.0 in factor mode; in pixel mode progress 5 gives
        // 15.
        return sizeFactorMode ? steps / 10f : steps;
    }

    private int toProgress(float value) {
        int steps = Math.round(sizeFactorMode ? value * 10f : value);
        // E.g. 1.0 gives 10 - 5 = 5, 2.5 caps at 20 and gives 15, and 0.3 gives 3 - 5, floored to
        // 0.
        return Math.max(0, Math.min(getMax(), steps) - getMin());
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        preview = (TextView) view.findViewById(IdResources.font_size);
        previewSize = preview.getTextSize();
        seekBar = findSeekBar(view);
        // The max is set before the progress, so the new position is not clamped to an older
        // range.
        seekBar.setMax(getMax() - getMin());
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setProgress(toProgress(sizeFactor));
        // setProgress reports nothing when the bar already stands at that position, so the preview
        // is drawn here directly.
        updatePreview(seekBar.getProgress());
    }

    private void updatePreview(int progress) {
        float value = toValue(progress);
        preview.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeFactorMode ? previewSize * value : value);
        preview.setText(String.valueOf(value));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        updatePreview(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (positiveResult) {
            float value = toValue(seekBar.getProgress());
            // The listener gets the text of the float, e.g. "1.5", and a refusal keeps the old
            // value.
            if (callChangeListener(String.valueOf(value))) {
                sizeFactor = value;
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        Dialog dialog = getDialog();
        state.sizeFactor = dialog != null && dialog.isShowing() ? toValue(seekBar.getProgress()) : sizeFactor;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        // Set before the parent restore, so a dialog reopened there binds from this value.
        sizeFactor = savedState.sizeFactor;
        super.onRestoreInstanceState(savedState.getSuperState());
    }

    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new FontSizeSavedStateCreator();

        float sizeFactor;

        SavedState(Parcel source) {
            super(source);
            sizeFactor = source.readFloat();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeFloat(sizeFactor);
        }
    }
}
