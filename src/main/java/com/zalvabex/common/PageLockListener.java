/*
 * Auth callback for a locked page: either outcome clears the paged view's lockListener and
 * re-enables paging, and on failure the view first returns to the custom page.
 */
package com.zalvabex.common;

import com.zalvabex.security.AuthCallback;

class PageLockListener implements AuthCallback
{
	final KeyguardPagedView pagedView;

	PageLockListener(final KeyguardPagedView pagedView) {
		this.pagedView = pagedView;
	}

	@Override
	public void onSuccess() {
		pagedView.lockListener = null;
		pagedView.setEnablePageMoving(true);
	}

	@Override
	public void onFailure() {
		pagedView.showCustomPage();
		pagedView.lockListener = null;
		pagedView.setEnablePageMoving(true);
	}
}
