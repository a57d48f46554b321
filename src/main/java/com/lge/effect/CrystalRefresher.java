/*
 * Retries taking a screenshot for the crystal container, running only while the container holds no
 * screenshot. Each run increments the container's retryCount. With root it reposts itself every
 * 100 ms while attempts remain; once they run out, or at once without root, it falls back to the
 * background bitmap and hands the result to the renderer.
 */
package com.lge.effect;

import android.graphics.Bitmap;

import com.zalvotix.lockscreen.optimus.crystal.CrystalDragEffect;
import com.zalvotix.lockscreen.root.RootService;

class CrystalRefresher implements Runnable {
    final CrystalEffectContainer container;

    CrystalRefresher(CrystalEffectContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        LockLog.logInfo("crystal", "mRunnableRefreshCrystal.run()");
        if (container.screenshotBitmap == null) {
            bitmap = RootService.takeScreenshot(container.context,
                    container.crystalView.getWidth(),
                    container.crystalView.getHeight());

            container.retryCount++;
            // Only retry when root can provide a screenshot; otherwise use the background
            if (bitmap == null && container.retryCount <= 5 && RootService.hasRoot()) {
                container.crystalView.postDelayed(container.retryRunnable, 100L);
            } else {
                if (bitmap == null) {
                    // backgroundBitmap may itself still be null, in which case null is stored and
                    // passed to the renderer.
                    bitmap = container.backgroundBitmap;
                }
                container.screenshotBitmap = bitmap;
                container.renderer.setCrystalImage(bitmap);
                container.crystalView.requestRender();
                if (CrystalDragEffect.refreshEnabled) {
                    container.needRefresh = true;
                } else {
                    container.needRefresh = false;
                }
            }
        }
    }
}
