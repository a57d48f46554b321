/*
 * View that, while its flag is set, clears its whole drawing area to transparent pixels instead of
 * drawing its children. SRC mode replaces pixels rather than blending them, so the area becomes
 * fully transparent.
 */
package com.zalvotix.lockscreen.optimus.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import com.lge.effect.LockLog;

public class PunchHoleView extends View {
    private boolean punchHole = false;

    public PunchHoleView(Context context) {
        super(context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        LockLog.logInfo("WholeHoleView", "dispatchDraw, mPunchHole = " + punchHole);
        if (punchHole) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
        } else {
            super.dispatchDraw(canvas);
        }
    }

    public void setPunchHole(boolean punchHole) {
        this.punchHole = punchHole;
        // Invalidates the view so that the new mode takes effect on the next draw.
        this.invalidate();
    }
}
