/*
 * Deferred task posted from the lock screen view's dispatchDraw. It asks the crystal effect, if
 * one exists, to draw with source 0, which lets the container stamp the touch guide text onto its
 * background.
 */
package com.lge.effect;

import android.graphics.Canvas;

class CanvasDrawRunnable implements Runnable {
    private final Canvas canvas;
    final LockScreenEffectView lockScreenView;

    CanvasDrawRunnable(LockScreenEffectView lockScreenView, Canvas canvas) {
        this.lockScreenView = lockScreenView;
        this.canvas = canvas;
    }

    public void run() {
        if (lockScreenView.crystalEffect != null) {
            lockScreenView.crystalEffect.drawCrystal(this.canvas,0);
        }
    }
}
