/*
 * Pairs an app widget host view with the layout params computed for it, ready to be added to the
 * paged view.
 */
package com.zalvabex.common;

import android.appwidget.AppWidgetHostView;

final class WidgetHolder {
    AppWidgetHostView view;

    /**
     * 宽度：-1 Fill Parent，-2 Wrap Content
     */
    WidgetLayoutParams layoutParams;

    public WidgetHolder(AppWidgetHostView view, WidgetLayoutParams layoutParams) {
        this.view = view;
        this.layoutParams = layoutParams;
    }

}
