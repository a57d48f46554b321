/*
 * Cancel-button handler for the owner info dialog; it writes nothing, so the stored owner info
 * type and text stay as they were.
 */
package com.zalvabex.common.settings;

import android.content.DialogInterface;

class OwnerInfoCancelListener implements DialogInterface.OnClickListener {

	final PersonalitySettings settings;
	
	OwnerInfoCancelListener(PersonalitySettings settings) {
		this.settings = settings;
	}
	
	public void onClick(DialogInterface dialog, int which) {
	}
}
