/*
 * Repeating task that runs only while the container has drawn once, is not paused and has
 * allowRefresh false. It then takes a screenshot, passes it to the renderer when one is obtained,
 * and reposts itself through the container's handler after 800 ms.
 */
package com.lge.effect;

import android.graphics.Bitmap;

import com.zalvotix.lockscreen.root.RootService;

/*
  Feeds a fresh screenshot to the renderer, up to three times.
 */
class LockScreenImageRefresher implements Runnable {
    final CrystalEffectContainer container;

    LockScreenImageRefresher(CrystalEffectContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        // When this guard fails, the task neither captures nor reposts, which ends the chain.
        if (!container.allowRefresh && container.drawnOnce && !container.paused) {
            LockLog.logInfo("crystal", "mRunnableRefreshingLockScreenImage");
            Bitmap screenshot = RootService.takeScreenshot(container.context, container.crystalView.getWidth(), container.crystalView.getHeight());
            if (screenshot != null) {
                container.renderer.setCrystalImage(screenshot);
            }

            // refreshCount is never reset here, so once it reaches 3, each later post captures
            // once more without rescheduling.
            container.refreshCount += 1;
            if (container.refreshCount < 3) {
                container.handler.postDelayed(this, 800L);
            }

        }
    }
}
