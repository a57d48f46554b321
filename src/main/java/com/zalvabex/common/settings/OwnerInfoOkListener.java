/*
 * OK-button handler for the owner info text dialog. It stores the typed text, switches the owner
 * info type to 2, marks 2 as selected in the list and then posts a summary refresh.
 */
package com.zalvabex.common.settings;

import android.content.DialogInterface;
import android.widget.EditText;

class OwnerInfoOkListener implements DialogInterface.OnClickListener {

	final PersonalitySettings settings;
	
	private final EditText input;
	
	OwnerInfoOkListener(PersonalitySettings settings, EditText input) {
		this.settings = settings;
		this.input = input;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		String value = input.getText().toString();
		PersonalitySettings.setSavedOwnerInfo(settings, value);
		PersonalitySettings.setOwnerInfoType(settings, 2);
		// The list must be set here because onPreferenceChange returned false for type 2, so the
		// list never stored that value itself.
		settings.ownerInfoPreference.setValue(String.valueOf(2));
		settings.handler.post(new OwnerInfoTextSummaryUpdater(this));
	}
}
