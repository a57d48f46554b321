/*
 * Rearranges one row near the end of the settings list as it scrolls. Once the row at position
 * totalItemCount minus four is on screen, its title wrapper is moved before its icon wrapper and
 * sized to its text.
 */
package com.zalvabex.common.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

class AdScrollListener implements AbsListView.OnScrollListener {
	private final BaseMainActivity activity;

	AdScrollListener(BaseMainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The first test checks that the target row is visible; the second keeps the computed
		// index from going negative.
		if((firstVisibleItem+visibleItemCount)>=totalItemCount-3 && 
				firstVisibleItem+1<=totalItemCount-3){
			// Child index of list position totalItemCount-4, counted from the first visible item.
			// Example: 20 items, first visible 12, 6 visible: 18 >= 17 and 13 <= 17 pass, so
			// adIndex = 20-3-1-12 = 4, the child showing position 16.
			final int adIndex=totalItemCount-3-1-firstVisibleItem;
			if(adIndex>=0 && adIndex<view.getChildCount()){
				ViewGroup vg=(ViewGroup)view.getChildAt(adIndex);
				// the tag marks a row whose children were already rearranged
				if(vg!=null && vg.getTag(BaseMainActivity.adLayoutId)!=Boolean.TRUE){
					View icon=activity.findIconChild(vg);
					View title=activity.findTitleChild(vg);
					// A row where one child wraps both icon and title returns the same view twice
					// and is left alone.
					if(icon!=null && title!=null && icon!=title){
						// swap: put the title first and the icon after it
						vg.removeView(icon);
						vg.removeView(title);
						ViewGroup.LayoutParams lp=title.getLayoutParams();
						if(lp!=null){
							lp.width=ViewGroup.LayoutParams.WRAP_CONTENT;
							if(lp instanceof LinearLayout.LayoutParams){
								LinearLayout.LayoutParams llp=(LinearLayout.LayoutParams)lp;
								llp.weight=0;
							}
							vg.addView(title, lp);
						}else{
							vg.addView(title);
						}
						vg.addView(icon);

						vg.setTag(BaseMainActivity.adLayoutId, Boolean.TRUE);
					}
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
