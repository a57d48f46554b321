package com.zalvotix.lockscreen.optimus.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.view.View;

import com.lge.effect.LockLog;

public class PunchHoleView extends View {
    private boolean punchHole = false;

    public PunchHoleView(Context c) {
        super(c);
    }

    @Override
    protected void dispatchDraw(Canvas paramCanvas) {
        LockLog.logInfo("WholeHoleView", "dispatchDraw, mPunchHole = " + punchHole);
        if (punchHole) {
            paramCanvas.drawColor(0x00000000, PorterDuff.Mode.SRC);
        } else {
            super.dispatchDraw(paramCanvas);
        }
    }

    public void setPunchHole(boolean punchHole) {
        this.punchHole = punchHole;
        this.invalidate();
    }
}
