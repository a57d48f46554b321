/*
 * Dialog preference that inflates the seekbar_dialog layout with OK and Cancel buttons. It moves
 * the dialog icon from the title into the layout's icon view.
 */
package com.zalvabex.common.preference;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.zalvabex.common.IdResources;
import com.zalvabex.common.LayoutResources;

public class SeekBarDialogPreference extends DialogPreference {
	
    private Drawable dialogIcon;

    /**
     * Subclasses use this to fetch the SeekBar from the bound dialog view; it returns null if the
     * layout lacks that id.
     */
    protected static SeekBar findSeekBar(View dialog) {
        return (SeekBar) dialog.findViewById(IdResources.seekbar);
    }
	
	public SeekBarDialogPreference(Context context,AttributeSet attrs){
		super(context,attrs);
		setDialogLayoutResource(LayoutResources.seekbar_dialog);
        initButtons();
        // The icon is shown inside the dialog layout instead of the title
        dialogIcon = getDialogIcon();
        setDialogIcon(null);
	}
	
	/**
	 * Called from the constructor, so a subclass override runs before that subclass's own field
	 * initializers.
	 */
	public void initButtons() {
		setPositiveButtonText(android.R.string.ok);
		setNegativeButtonText(android.R.string.cancel);
	}
	@Override
	 protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        // The layout must contain IdResources.icon, or the calls below throw NullPointerException.
        ImageView imageView = (ImageView) view.findViewById(IdResources.icon);
        // set or remove the icon
        if (dialogIcon != null) {
            imageView.setImageDrawable(dialogIcon);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
