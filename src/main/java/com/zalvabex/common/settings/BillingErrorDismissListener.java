/*
 * Neutral button of the billing error dialog; it does nothing, so pressing it only closes the
 * dialog.
 */
package com.zalvabex.common.settings;

import android.content.DialogInterface;

class BillingErrorDismissListener implements DialogInterface.OnClickListener {
	final BaseMainActivity activity;

	BillingErrorDismissListener(BaseMainActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
