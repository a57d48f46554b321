/*
 * An ImageView with no behaviour of its own beyond the three standard view constructors, so
 * layouts can use it by this type.
 */
package com.zalvabex.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DropTarget extends ImageView {

    public DropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropTarget(Context context) {
        super(context);
    }

}
