/*
 * Reacts to drag-layer triggers for the lock screen view. Only the unlock handle matters: it fades
 * a visible emergency call button to transparent over 300 ms and then requests unlock. The tip and
 * release callbacks are empty, so the tip calls the view makes during construction have no effect.
 */
package com.lge.effect;

import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lge.widget.LockDragLayerEffect;
import com.lge.widget.OnTriggerListener;

class DragTriggerListener implements TipController, OnTriggerListener {
    final LockScreenEffectView lockScreenView;
    private final LockDragLayerEffect dragLayer;

    DragTriggerListener(LockScreenEffectView lockScreenView, LockDragLayerEffect dragLayer) {
        this.lockScreenView = lockScreenView;
        this.dragLayer = dragLayer;
    }

    @Override
    public void showTip() {
    }

    @Override
    public void onTrigger(View v, int handle, int target) {
        if (handle == LockDragLayerEffect.HANDLE_UNLOCK) {
            if(lockScreenView.emergencyCallButton.getVisibility()==View.VISIBLE){
                lockScreenView.setEmergencyAlpha(0F, true, 300L,	new LinearInterpolator());
            }
            lockScreenView.requestUnlock();
        }

    }

    @Override
    public void onRelease(View v, int handle, int target) {
    }

    @Override
    public void hideTip() {
    }
}
