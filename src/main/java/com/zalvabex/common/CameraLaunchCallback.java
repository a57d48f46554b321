/*
 * Auth callback used once the camera-page zoom asks to unlock: on success it starts the
 * still-image camera in a new task kept out of recents, and on failure it undoes the zoom.
 */
package com.zalvabex.common;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalvabex.security.AuthCallback;

class CameraLaunchCallback implements AuthCallback
{
    private final View target;
    final ScaleAnimationListener parent;
    
    CameraLaunchCallback(final ScaleAnimationListener parent, final View target) {
        this.parent = parent;
        this.target = target;
    }

    @Override
    public void onSuccess() {
        try {
            final Intent intent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The context is reached through ScaleAnimationListener and PageCheckRunnable to the
            // paged view; NEW_TASK lets the start work from a non-activity context.
            this.parent.parent.pagedView.getContext().startActivity(intent);
        }
        catch (Exception ex) {
            Toast.makeText(this.parent.parent.pagedView.getContext(), "No camera found on your phone.", 2000).show();
        }
    }
    
    /**
     * Re-enables paging, resets the enlarged item's scale to 1 on both axes and returns to the
     * custom page.
     */
    @Override
    public void onFailure() {
        this.parent.parent.pagedView.setEnablePageMoving(true);
        this.target.setScaleX(1.0f);
        this.target.setScaleY(1.0f);
        this.parent.parent.pagedView.showCustomPage();
    }
}
