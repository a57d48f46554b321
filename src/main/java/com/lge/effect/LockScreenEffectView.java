/*
 * A RelativeLayout that assembles the lock screen: it inflates the main layout, a clock and date
 * block into the background layer, and a drag layer into the unlock handler area. It then gets a
 * crystal effect from the host window and places its view in the host's unlock layer, wrapped in a
 * frame layout that delegates to the drag layer. An unlock trigger runs UnlockRunnable, delayed
 * while the drag effect plays, which asks the host to show the unlock screen. Each dispatchDraw
 * posts a crystal draw task, and an orientation change makes the host recreate the view.
 */
package com.lge.effect;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.PowerManager;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvotix.lockscreen.optimus.common.ConfigPrefs;
import com.zalvotix.lockscreen.optimus.common.DelegatingFrameLayout;
import com.zalvotix.lockscreen.optimus.common.IdResources;
import com.zalvotix.lockscreen.optimus.common.LGKeyguardShortcutView;
import com.zalvotix.lockscreen.optimus.common.LGPersonalityActivity;
import com.zalvotix.lockscreen.optimus.common.LayoutResources;
import com.zalvotix.lockscreen.optimus.common.LockscreenWindow;
import com.zalvotix.lockscreen.optimus.common.PunchHoleView;
import com.zalvotix.lockscreen.optimus.common.StringResources;
import com.elvishew.keyguard.effect.EffectConfig;
import com.elvishew.keyguard.view.host.HostCallbacks;
import com.elvishew.keyguard.view.host.HostOptions;
import com.lge.widget.BelowViewVisibilityListener;
import com.lge.widget.LockDragLayerEffect;
import com.zalvabex.common.font.FontHelper;
import com.zalvabex.common.settings.LockscreenSettings;

public class LockScreenEffectView extends RelativeLayout implements BelowViewVisibilityListener {
    private boolean soundOn;
    private final boolean initialized = true;
    private PowerManager powerManager;
    private AudioManager audioManager;
    private LockscreenWindow keyguardHost;
    private HostOptions hostOptions;
    /**
     * Orientation at construction; checkOrientation compares the current orientation against it.
     */
    private int orientation;
    private Context context;

    private EffectConfig settings;

    final int dateType = 10;
    Animation fadeInAnimation = null;
    Animation fadeOutAnimation = null;
    private LGKeyguardShortcutView shortcutView;
    final String bubbleTipKey = "bubble_tip";
    private FrameLayout backgroundLayer = null;
    private FrameLayout unlockHandlerLayout;
    public final View.OnClickListener guideClickListener = new LockScreenClickListener(this);
    /**
     * Created by the host window only when the drag layer was inflated; otherwise it stays null
     * and callers check for that.
     */
    CrystalEffect crystalEffect = null;
    LockDragLayerEffect dragLayer;
    protected HostCallbacks lockHost;
    Button emergencyCallButton = null;
    String tag = "LgeLockScreenEffect";

    private ObjectAnimator alphaAnimator = null;
    /**
     * One instance is reused for every unlock request, whether posted at once or delayed.
     */
    private final Runnable unlockRunnable = new UnlockRunnable(this);
    private boolean touchGuideEnabled = false;
    private ObjectAnimator lockViewsAnimator = null;
    private boolean tipsEnabled = false;
    private final Runnable showTipRunnable = new TipShowRunnable(this);
    /**
     * Attached to each lock views alpha animation so the touch guide text's layer type is reset
     * when the animation ends.
     */
    private AnimatorListenerAdapter animatorListener = new AnimatorEndListener(this);
    TextView touchGuideText = null;

    final String musicTipKey = "lockscreen_musictip";
    final String disableMusicTipKey = "disable_musictip";
    boolean musicTipEnabled = true;
    final String tipKey = "lockscreen_tip";
    final String disableTipKey = "disable_tip";
    boolean tipShown = false;
    /**
     * Gates LockScreenClickListener; it starts true and is not changed within this class.
     */
    boolean unlockEnabled = true;

    /**
     * Set to the DragTriggerListener when the drag layer exists; TipShowRunnable relies on it
     * being set.
     */
    TipController tipController;

    public LockScreenEffectView(Context context, LockscreenWindow host, Configuration config, EffectConfig settings,
                                HostOptions hostOptions, HostCallbacks lockHost, int maxSize) {
        super(context);
        LockLog.logDebug(tag, "LgeLockScreenEffect()");
        this.context = context;
        this.keyguardHost = host;
        this.settings = settings;
        this.hostOptions = hostOptions;
        this.lockHost = lockHost;
        orientation = config.orientation;

        this.touchGuideEnabled = LockscreenSettings.isHelpTextEnabled(this.context);

        final LayoutInflater inflater = LayoutInflater.from(context);

        // An inflate failure is only logged, so construction continues and later lookups may find
        // nothing.
        try {
            inflater.inflate(LayoutResources.lockscreen_lg, this, true);
        } catch (InflateException ie) {
            LockLog.logError(tag, "lockscreen_main: Inflating fails");
            LockLog.logError(tag, LockLog.getStackTraceString(ie));
        }

        backgroundLayer = (FrameLayout)findViewById(IdResources.background_layer);
        if (backgroundLayer != null) {
            View backBgLayer = inflater.inflate(LayoutResources.keyguard_screen_tab_unlock_clock_a,
                    backgroundLayer, true);
            // The clock stub's layout is chosen from the date display type, and type 100 also
            // hides the second date line. An unsupported type makes getDateLayoutRes throw, which
            // aborts construction.
            final ViewStub stub = (ViewStub) backBgLayer.findViewById(IdResources.stub_digitalclock);
            // Support Font Style from Clock Type
            stub.setLayoutResource(getDateLayoutRes(
                    LGPersonalityActivity.getDateDisplayType(this.context)));
            View stubView = stub.inflate();
            if (LGPersonalityActivity.getDateDisplayType(this.context) == 100) {
                stubView.findViewById(IdResources.date2).setVisibility(View.GONE);
            }
            if (this.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                LockLog.logDebug(tag,"mCreationOrientation : "+ orientation + ", mTheme : 0");
            } else {
                LockLog.logDebug(tag,"mCreationOrientation : "+ orientation + ", Theme : 0");
            }
            // Applies a font style to each clock and date text view in the background layer.
            FontHelper.applyFontStyle(backgroundLayer, IdResources.clock_text, 1);
            FontHelper.applyFontStyle(backgroundLayer, IdResources.am_pm, 3);
            FontHelper.applyFontStyle(backgroundLayer, IdResources.day, 4);
            FontHelper.applyFontStyle(backgroundLayer, IdResources.week, 5);
            FontHelper.applyFontStyle(backgroundLayer, IdResources.month, 6);
            FontHelper.applyFontStyle(backgroundLayer, IdResources.year, 7);
            FontHelper.applyFontStyle(backgroundLayer, IdResources.date, 100);
        }
        unlockHandlerLayout = (FrameLayout)findViewById(IdResources.unlock_handler);
        // Null when the drag layer cannot be inflated; each later drag-dependent step checks for
        // that.
        dragLayer = createLockDragLayer(inflater, this.unlockHandlerLayout);

        if (dragLayer != null) {
            // The same listener serves both as the trigger listener and as the tip controller.
            DragTriggerListener dragTrigger = new DragTriggerListener(this, dragLayer);
            dragLayer.setOnTriggerListener(dragTrigger);
            this.tipController = dragTrigger;
            dragLayer.setVibrateEnabled(ConfigPrefs.isVibrate(this.context));
        }


        if (this.dragLayer != null) {
            // The crystal view goes into the host's unlock layer rather than into this view,
            // wrapped so the drag layer receives its events.
            this.crystalEffect =
                    this.keyguardHost.createSkinView(context, this, dragLayer.getMinRingRadius(), dragLayer.getRingRadius(), lockHost.getWallpaperView());
            DelegatingFrameLayout delegateLayout = new DelegatingFrameLayout(this.context);
            delegateLayout.setDelegate(this.dragLayer);
            delegateLayout.addView(this.crystalEffect.getView());
            lockHost.getUnlockLayer().addView(delegateLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Alpha and visibility first follow the help text setting. The end of the constructor sets
        // alpha back to 1 either way and leaves visibility alone to hide the text.
        this.touchGuideText = (TextView) this.findViewById(IdResources.touchGuideText);
        if(this.touchGuideText != null) {
            if(this.touchGuideEnabled) {
                this.touchGuideText.setAlpha(1.0F);
                this.touchGuideText.setVisibility(View.VISIBLE);
            } else {
                this.touchGuideText.setAlpha(0.0F);
                this.touchGuideText.setVisibility(View.INVISIBLE);
            }
        }

        // The shortcut view and the drag layer are given references to each other; the shortcut
        // view must exist in the inflated layout.
        shortcutView = (LGKeyguardShortcutView)findViewById(IdResources.keyguard_shortcutview);
        shortcutView.setLockDragLayer(dragLayer);
        shortcutView.setRootContainer(lockHost.getHostView());
        if (dragLayer != null) {
            dragLayer.setShortcutView(shortcutView);
        }

        if (dragLayer != null) {
            // A full-size PunchHoleView is appended to the host view's parent, so it draws above
            // the existing siblings, and is handed to the drag layer.
            PunchHoleView holeV = new PunchHoleView(LockScreenEffectView.this.context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewGroup)lockHost.getHostView().getParent()).addView(holeV, params);
            dragLayer.setWholeHoleView(holeV);
        }

        // The view takes focus itself while blocking descendants, so key events reach it;
        // onKeyDown then passes them on.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        // Sound counts as on only in normal ringer mode; silent and vibrate count as off. It is
        // read once here.
        this.soundOn = this.isSoundOn();
        if (dragLayer != null) {
            dragLayer.setLockscreen(this.keyguardHost);
            // Relies on crystalEffect having been created above, which happens exactly when
            // dragLayer is non-null.
            dragLayer.setEffectView(this.crystalEffect.getView(), this.crystalEffect.getRenderer());
            dragLayer.setBelowViewVisibilityListener(this);
        }

        if (this.tipController != null) {
            this.tipController.hideTip();
        }

        if (tipController != null) {
            tipController.showTip();
        }

        // Falls back to a tag lookup when no view has the id; the button may still end up null,
        // which setEmergencyAlpha tolerates.
        this.emergencyCallButton = (Button) findViewById(IdResources.emergencyCallButton);
        if (this.emergencyCallButton == null) {
            this.emergencyCallButton = (Button)findViewWithTag("emergencyCallButton");
        }

        this.powerManager = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);

        // Present message with two lines
        if (touchGuideText != null) {
            this.touchGuideText.setText(StringResources.sp_lockscreen_touch_guide_MLINE);
            if(!touchGuideEnabled) {
                this.touchGuideText.setVisibility(View.INVISIBLE);
            }
            this.touchGuideText.setAlpha(1.0F);
            // Keeps the drawing cache on so the text can be captured as a bitmap.
            this.touchGuideText.setDrawingCacheEnabled(true);
        }
    }

    /**
     * Maps the date display type to the clock stub layout: 1 gives the right-aligned layout, while
     * 2 and 100 give the centered one. Any other value throws IllegalArgumentException.
     */
    private int getDateLayoutRes(int fontType){
        int resId = 0;
        switch(fontType){
            case 1:
                resId = LayoutResources.lge_keyguard_viewstub_digital_clock_a_align_right;
                break;
            case 2:
            case 100:
                resId = LayoutResources.lge_keyguard_viewstub_digital_clock_a_align_center;
                break;
            default:
                throw new IllegalArgumentException("Illegal date display type: " + fontType);
        }
        return resId;
    }


    /**
     * Inflates the drag layer without a parent and adds it at full size to the given layout. On
     * InflateException it logs and returns null with nothing added.
     */
    private LockDragLayerEffect createLockDragLayer(LayoutInflater inflater, ViewGroup frameLayout) {
        LockDragLayerEffect dragLayer = null;
        try {
            dragLayer =
                    (LockDragLayerEffect)inflater
                            .inflate(LayoutResources.lockscreen_drag_layer_effect, null);
            frameLayout.addView(dragLayer, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (InflateException ie) {
            LockLog.logError(tag, "createLockDragLayer: Inflating fails");
            LockLog.logError(tag, LockLog.getStackTraceString(ie));
        }
        return dragLayer;
    }

    /**
     * Required by BelowViewVisibilityListener; does nothing here.
     */
    @Override
    public void onFocusChanged(boolean gainFocus) {

    }

    /**
     * Sets the emergency button's alpha at once, or animates to it from the current value. A
     * running animation is cancelled first so two animators never compete over alpha. Without a
     * button it does nothing.
     */
    final void setEmergencyAlpha(float alpha, boolean animate, long duration, TimeInterpolator interpolator) {
        if (this.emergencyCallButton != null) {
            if (this.alphaAnimator != null && this.alphaAnimator.isRunning()) {
                this.alphaAnimator.cancel();
            }

            if (!animate) {
                this.emergencyCallButton.setAlpha(alpha);
            } else {
                this.alphaAnimator =
                        ObjectAnimator.ofFloat(this.emergencyCallButton, "alpha", new float[]{alpha});
                this.alphaAnimator.setDuration(duration);
                alphaAnimator.setInterpolator(interpolator);
                alphaAnimator.start();
            }
        }
    }

    private boolean isSoundOn() {
        return this.audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    /**
     * While the drag effect still plays, unlocking waits for the drag layer's unlock delay.
     * Otherwise it is posted for the next loop pass, so the trigger callback returns first. It
     * requires dragLayer to be non-null, which holds when DragTriggerListener calls it.
     */
    final void requestUnlock() {
        if (dragLayer.isEffectRunning()) {
            this.postDelayed(this.unlockRunnable, dragLayer.getUnlockDelay());
        } else {
            this.post(this.unlockRunnable);
        }
    }

    final void showLockScreenViews() {
        this.setLockScreenViewsAlpha(1.0F);
    }

    /**
     * Animates the background layer's alpha linearly over 300 ms. A hardware layer is enabled only
     * when no animation is running; a running animation is cancelled and the layer type is left as
     * it was.
     */
    private void setLockScreenViewsAlpha(float alpha) {
        if(this.backgroundLayer != null) {
            View layer = this.backgroundLayer;
            if(this.lockViewsAnimator != null && this.lockViewsAnimator.isRunning()) {
                this.lockViewsAnimator.cancel();
            } else {
                this.backgroundLayer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }

            this.lockViewsAnimator = ObjectAnimator.ofFloat(layer, "alpha", new float[]{alpha});
            this.lockViewsAnimator.addListener(this.animatorListener);
            this.lockViewsAnimator.setDuration(300L);
            this.lockViewsAnimator.setInterpolator(new LinearInterpolator());
            this.lockViewsAnimator.start();
        }
    }

    /**
     * Forwards to the crystal effect so it can take a screenshot if it holds none.
     */
    public void onScreenTurnedOn() {
        LockLog.logInfo(this.tag, "onScreenTurnedOn");

        if (this.crystalEffect != null) {
            this.crystalEffect.onScreenTurnedOn();
        }

    }

    /**
     * A mismatch, for example created in portrait and now landscape, makes the host rebuild this
     * view for the new configuration.
     */
    void checkOrientation() {
        Configuration config = this.getResources().getConfiguration();
        if (config.orientation!= this.orientation) {
            this.lockHost.recreateMe(config);
        }
    }

    /**
     * Children are drawn first, then a task is posted so the crystal effect runs its background
     * capture after this draw pass rather than inside it. A task is posted on every draw.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        this.post(new CanvasDrawRunnable(this, canvas));

    }


    /**
     * Orientation is checked on attach as well as on configuration change, so a view built for
     * another orientation is recreated.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.checkOrientation();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.checkOrientation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Returning false leaves every key press to other handlers.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
