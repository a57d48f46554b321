/*
 * Click handler that forwards every click to the singleton KeyguardActivity's pickWidget,
 * whichever view was clicked.
 */
package com.zalvabex.common;

import android.view.View;

class AddButtonClickListener implements View.OnClickListener
{
	final KeyguardPagedView pagedView;

	AddButtonClickListener(final KeyguardPagedView pagedView) {
		this.pagedView = pagedView;
	}

	@Override
	public void onClick(final View v) {
		KeyguardActivity.getInstance().pickWidget();
	}
}
