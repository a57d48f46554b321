/*
 * OK button of the one-time keep-alive notice: records that the notice has been shown.
 */
package com.zalvabex.common.settings;

import android.content.DialogInterface;

class KeepAliveOkListener implements DialogInterface.OnClickListener {
	final MoreConfigActivity activity;

	KeepAliveOkListener(MoreConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.markNoticeShown();
	}
}
