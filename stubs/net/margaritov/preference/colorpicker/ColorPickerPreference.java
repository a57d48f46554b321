/*
 * Stand-in for the colour picker preference library, which no registry serves as a jar: a
 * small working replacement with only what the settings screens use. A dialog (layout
 * dialog_color_picker) shows the old and the new colour and takes the new one as a hex text
 * (#RRGGBB or #AARRGGBB). On OK the colour goes to the change listener as an Integer, is kept
 * as an int and shown as hex in the summary.
 */
package net.margaritov.preference.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.zalvabex.common.IdResources;
import com.zalvabex.common.LayoutResources;

public class ColorPickerPreference extends DialogPreference implements TextWatcher {

    private int color = Color.BLACK;
    private EditText hexView;
    private View newColorPanel;

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(LayoutResources.dialog_color_picker);
    }

    static String toHex(int color) {
        return String.format("#%08X", color);
    }

    /** The colour of a hex text, or null when the text is no colour. */
    static Integer parse(String text) {
        try {
            return Color.parseColor(text.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private void setColor(int color) {
        this.color = color;
        persistInt(color);
        setSummary(toHex(color));
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInteger(index, Color.BLACK);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        setColor(restorePersistedValue || defaultValue == null ? getPersistedInt(color) : (Integer) defaultValue);
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        view.findViewById(IdResources.old_color_panel).setBackgroundColor(color);
        newColorPanel = view.findViewById(IdResources.new_color_panel);
        newColorPanel.setBackgroundColor(color);
        hexView = (EditText) view.findViewById(IdResources.hex_val);
        hexView.setText(toHex(color));
        hexView.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        Integer newColor = parse(s.toString());
        if (newColor != null) {
            newColorPanel.setBackgroundColor(newColor);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        Integer newColor = positiveResult ? parse(hexView.getText().toString()) : null;
        if (newColor != null && callChangeListener(newColor)) {
            setColor(newColor);
        }
    }
}
