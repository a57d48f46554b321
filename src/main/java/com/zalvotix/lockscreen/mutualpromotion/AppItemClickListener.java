/*
 * Routes clicks from one AppItemView by comparing the clicked view to its parts. The main row
 * toggles expansion, the expanded area collapses it, and the store button opens the store page.
 */
package com.zalvotix.lockscreen.mutualpromotion;

import android.view.View;

class AppItemClickListener implements View.OnClickListener {

	final AppItemView itemView;

	AppItemClickListener(AppItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		if (v == itemView.mainView) {
			if (itemView.expanded) {
				itemView.collapse();
			} else {
				itemView.expand();
			}
		} else if (v == itemView.expandedView) {
			itemView.collapse();
		} else if (v == itemView.storeButton) {
			itemView.openStorePage();
		}
	}
}
