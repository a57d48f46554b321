/*
 * Button of the thank-you list dialog; it does nothing, so pressing it only closes the dialog.
 */
package com.zalvabex.common.settings;

import android.content.DialogInterface;

class ThankListDismissListener implements DialogInterface.OnClickListener {
	final BaseMainActivity activity;

	ThankListDismissListener(BaseMainActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
