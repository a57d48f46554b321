/*
 * Full-screen overlay that asks for a pattern or PIN before the lockscreen unlocks. startUnlock
 * reads the stored security settings and either reports success at once or inflates the matching
 * lock view, stores the callback and fades in a dark backdrop. The pattern and PIN listeners later
 * report to that callback, and reset fades the overlay out and hides it. Any touch resets the
 * interact callback, window focus changes go to the focus listener, and a locale or orientation
 * change rebuilds the visible lock view.
 */
package com.zalvabex.security;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvishew.pincodelock.PincodeKeyboardController;
import com.zalvabex.common.FocusAware;
import com.zalvabex.common.LayoutResources;
import com.zalvabex.common.LockscreenController;
import com.zalvabex.common.Logger;
import com.zalvabex.common.Resettable;
import com.zalvabex.common.WindowFocusListener;
import com.zalvabex.common.settings.SecurityPreferenceActivity;

import group.pals.android.lib.ui.lockpattern.LockPatternController;

public class KeyguardSecurityView  extends FrameLayout implements FocusAware {

    private static final String TAG = KeyguardSecurityView.class.getSimpleName();

    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    private WindowFocusListener windowFocusListener;
    private Resettable interactCallback;
    /**
     * Last configuration seen, compared in onConfigurationChanged to detect locale or orientation
     * changes.
     */
    private Configuration lastConfig;

    /**
     * Package-visible so the animation listeners can show or hide it. It holds the most recently
     * inflated pattern or PIN view.
     */
    View lockView;
    /**
     * Set by startUnlock only when a lock view is shown, and read by the pattern and PIN result
     * listeners.
     */
    AuthCallback resultCallback;

    public KeyguardSecurityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public KeyguardSecurityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KeyguardSecurityView(Context context) {
        super(context);
        init();
    }

    private void init() {
        createAnimators();
        LockscreenController.applyImmersiveUi(this);
    }

    private void showPatternView() {
        // Dropping any earlier lock view first keeps a single lock view attached.
        removeAllViews();
        View view = inflate(getContext(), LayoutResources.alp_lock_pattern_activity, null);
        LockPatternController pattern = new LockPatternController(getContext(), "PatternLock.compare_pattern", new PatternResultListener(this));
        pattern.setEmbedded(true);
        pattern.bind(view, null);
        this.addView(view);
        lockView = view;
    }

    private void showPinView() {
        removeAllViews();
        View view = inflate(getContext(), LayoutResources.pincode_keyboard, null);
        new PincodeKeyboardController((ViewGroup) view, null, PincodeKeyboardController.TYPE_VERIFY).setListener(new PinResultListener(this));
        this.addView(view);
        lockView = view;
    }

    private void startShowAnimation() {
        // Cancelling a running animator still fires its end callback, so a cancelled hide sets the
        // view GONE. The show started afterwards makes ShowAnimationListener set it VISIBLE again.
        showAnimator.cancel();
        hideAnimator.cancel();
        showAnimator.start();
    }

    private void startHideAnimation() {
        // A cancelled show just stops mid-fade, and the hide that follows always ends by setting
        // the view GONE.
        showAnimator.cancel();
        hideAnimator.cancel();
        hideAnimator.start();
    }

    private void createAnimators() {
        // The backdrop peaks at 0.92, about 234 of 255. Both fades last 350 ms, the same value
        // getUnlockDelay returns.
        showAnimator = ValueAnimator.ofFloat(0, 0.92f);
        showAnimator.setDuration(350);
        showAnimator.addListener(new ShowAnimationListener(this));
        showAnimator.addUpdateListener(new FadeInUpdateListener(this));

        hideAnimator = ValueAnimator.ofFloat(0.92f, 0);
        hideAnimator.setDuration(350);
        hideAnimator.addListener(new HideAnimationListener(this));
        hideAnimator.addUpdateListener(new FadeOutUpdateListener(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // If the view leaves the window while still holding window focus, the listener is told
        // focus is gone.
        if ((windowFocusListener != null) && hasWindowFocus()) {
            windowFocusListener.onFocusChanged(false);
        }
    }

    public void setInteractCallback(Resettable resetCallback) {
        this.interactCallback = resetCallback;
    }

    @Override
    public boolean hasFocus() {
        // Returns window focus, not whether a child holds input focus as View.hasFocus normally
        // does.
        return hasWindowFocus();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Copied so the baseline is not affected if the shared configuration object changes later.
        lastConfig = new Configuration(getResources().getConfiguration());
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //Re-start security view
        if (!lastConfig.locale.equals(newConfig.locale) || lastConfig.orientation != newConfig.orientation) {
            if (this.getVisibility() == VISIBLE) {
                // 1: pattern lock, 2: PIN lock
                switch (SecurityPreferenceActivity.getSecurityType(getContext())) {
                    case 1:
                        showPatternView();
                        break;
                    case 2:
                        showPinView();
                        break;
                }
            }
        }

        // Updated on every change, including ones that trigger no rebuild, so the next comparison
        // is against the latest state.
        lastConfig = new Configuration(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (windowFocusListener != null) {
            windowFocusListener.onFocusChanged(hasWindowFocus);
        }
    }

    @Override
    public void setFocusListener(WindowFocusListener focusListener) {
        this.windowFocusListener = focusListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (interactCallback != null) {
            // Runs before dispatch, so every touch resets the interact callback, even one the lock
            // view consumes.
            interactCallback.resetState();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes touches no child handles, so they do not pass through to views beneath the
        // overlay.
        return true;
    }

    public void startUnlock(AuthCallback callback) {
        Logger.info(TAG, "show(). OnSecurityResult=" + callback);
        if (!SecurityPreferenceActivity.isSecurityEnabled(getContext())) {
            // With security off, the callback succeeds immediately and nothing is shown or
            // animated.
            callback.onSuccess();
        } else {
            // 1: pattern lock, 2: PIN lock, anything else: no lock
            switch (SecurityPreferenceActivity.getSecurityType(getContext())) {
                case 1:
                    showPatternView();
                    break;
                case 2:
                    showPinView();
                    break;
                // Any other type, for example 0, also succeeds at once. Returning here skips
                // storing the callback and the fade-in.
                default:
                    callback.onSuccess();
                    return;
            }
            // Stored before the fade-in starts, so a result from the lock view reaches this
            // callback.
            this.resultCallback = callback;
            startShowAnimation();
        }
    }

    public void reset() {
        Logger.info(TAG, "hide().");
        // Only fades out, and resultCallback and lockView stay set until the next startUnlock.
        startHideAnimation();
    }

    public int getUnlockDelay() {
        // 350 equals the animators' duration. It is zero when security is off, because startUnlock
        // then shows nothing.
        return SecurityPreferenceActivity.isSecurityEnabled(getContext()) ? 350 : 0;
    }
}
