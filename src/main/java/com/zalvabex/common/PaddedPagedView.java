/*
 * Gives a widget page a bottom padding and, before the normal measure pass, fits the first child's
 * widget layout size into the space above that padding.
 */
package com.zalvabex.common;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class PaddedPagedView extends AppWidgetPage {
	private int bottomPadding;
	public PaddedPagedView(Context context, boolean locked) {
		super(context, locked);

		int defaultPaddingBottom = getContext().getResources().getDimensionPixelSize(DimenResourceIds.paged_view_padding_bottom);
		// Five times the dimension, e.g. 8px gives 40px; onMeasure takes it off the available
		// height.
		bottomPadding = defaultPaddingBottom * 5;

		setPadding(0, 0, 0, bottomPadding);
	}

	private boolean isEdgeMode(int resizeMode) {
		return resizeMode == AppWidgetProviderInfo.RESIZE_HORIZONTAL || resizeMode == AppWidgetProviderInfo.RESIZE_BOTH;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Let the widget go as-tall-or-small-as-they-want within the limit size
		// of the paged view (not including the padding)
		if (getChildCount() > 0) {
			final View child = getChildAt(0);
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
			if (lp instanceof WidgetLayoutParams) {
				WidgetLayoutParams wlp = (WidgetLayoutParams) lp;
				int width = MeasureSpec.getSize(widthMeasureSpec);
				int height = MeasureSpec.getSize(heightMeasureSpec) - bottomPadding;

				// A fixed width wider than the spec is shrunk, e.g. 500 in a 480 spec becomes 480;
				// a zero spec size skips all clamping.
				if (width > 0 && wlp.width > 0 && width < wlp.width)
					wlp.width = width;
				else if (width > 0 && wlp.width == LayoutParams.MATCH_PARENT) {
					// A match-parent width with less room than minWidth is replaced by minWidth,
					// unless the widget resizes horizontally or both ways.
					if (width < wlp.minWidth && !isEdgeMode(wlp.resizeMode))
						wlp.width = wlp.minWidth;
				} else if (width > 0 && wlp.width > 0) {

				}

				if (height > 0 && wlp.height > 0 && height < wlp.height)
					wlp.height = height;
				else if (height > 0 && wlp.height == LayoutParams.MATCH_PARENT) {
					if (height < wlp.minHeight)
						wlp.height = wlp.minHeight;
				} else if (height > 0 && wlp.height > 0) {

				}
			}
		}
		// The params were edited in place, so the parent measure sees the clamped sizes.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
