/*
 * Drives the lockscreen activity's window. It inflates the layout into the host, wires the host,
 * paged and status-bar views, sets system UI flags by SDK level and user settings, and loads the
 * wallpaper. A zero-size overlay window is added on resume and removed on pause or during a touch.
 * HomeInterceptHandler messages 1003 (add), 1002 (make focusable) and 1004 (end forced
 * non-fullscreen) order these steps with delays. Status-bar disabling through RootService is
 * undone on unlock or on final destroy, and the process exits if undoing fails.
 */
package com.zalvabex.common;

import android.annotation.SuppressLint;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalvotix.lockscreen.root.RootService;
import com.zalvotix.lockscreen.wallpaper.WallpaperProvider;
import com.zalvotix.lockscreen.wallpaper.WallpaperSource;
import com.zalvabex.common.settings.DeviceFlags;
import com.zalvabex.common.settings.LockscreenSettings;
import com.zalvabex.common.settings.SecurityPreferenceActivity;

public class LockscreenController implements RectCallback, Refreshable, ShowStatusBarCallback,
        FocusAware {
    public KeyguardActivity host;
    public Context context;
    private KeyguardPagedView pagedView;
    private WallpaperSource wallpaperProvider;
    private UnlockLayer unlockLayer;
    private DragLayer dragLayer;
    private KeyguardHostView hostView;
    private InterceptHomeView interceptView;
    private WindowManager windowManager;
    private KeyguardShowStatusBarView statusBarView;
    private View rootView;
    private ImageView wallpaperView;
    private WallpaperManager wallpaperManager;
    private boolean statusBarDisabled = false;
    private WindowFocusListener focusListener;
    /**
     * InterceptFocusListener shares this handler, and every delayed intercept step is posted here,
     * so removeMessages cancels pending steps.
     */
    Handler handler = new HomeInterceptHandler(this);
    /**
     * True between onResume and onPause. setFocusState schedules the overlay only while this
     * holds.
     */
    private boolean lockscreenShown;
    private boolean hasWindowFocus;
    private FrameLayout foregroundLayer;
    /**
     * Set by onUnlocked. onDestroy restores the status bar only when this is true.
     */
    private boolean finishing;
    /**
     * True while a finger is down on the lockscreen, which stops setFocusState from re-adding the
     * overlay.
     */
    private boolean focusRequested = false;
    /**
     * Set by onFocusChanged(true) and cleared by onFocusChanged(false). InterceptFocusListener and
     * setFocusState both read it.
     */
    boolean interceptActive;

    public LockscreenController(Context context, KeyguardActivity host) {
        this.context = context;
        this.host = host;

        // Registers the controller in the host's focus group, the same group the overlay view
        // joins in addHomeInterceptView.
        this.host.focusGroup.addView(this);
    }

    /**
     * Hides the navigation bar with sticky immersive mode only on API 19 or later, and only when
     * the device supports a navigation bar and the setting asks to hide it. Otherwise the view is
     * left unchanged.
     */
    public static void applyImmersiveUi(View view) {
        if (LockscreenSettings.getSdkVersion() >= 19 && DeviceFlags.isNavigationBarSupported()
                && DeviceFlags.isHideNavBar(view.getContext())) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Chooses layout flags by API level. From 19 the host view fits system windows and may go
     * immersive. Below 19 the method acts only when the status or navigation bar is set
     * transparent or the screen is landscape.
     */
    protected void setupSystemUi() {
        boolean landscape = false;
        if (LockscreenSettings.getSdkVersion() < 19) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscape = true;
            }
            boolean hasNavigationBar = DeviceFlags.isStatusBarTransparent(context)
                    || DeviceFlags.isNavBarTransparent(context) || landscape;
            if (hasNavigationBar) {
                // Below API 16 the window is laid out under the status bar through window flags,
                // and the status bar height is added back as top padding.
                if (LockscreenSettings.getSdkVersion() < 16) {
                    if (!DeviceFlags.isHideStatusBar(context)) {
                        host.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR,
                                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
                        hostView.setPadding(0, KeyguardActivity.getStatusBarHeight(context), 0, 0);
                    }
                } else {
                    // With the status bar hidden and an opaque navigation bar nothing needs
                    // changing, so the method returns before the inset listener is set.
                    if (DeviceFlags.isHideStatusBar(context) && !DeviceFlags.isNavBarTransparent(context)) {
                        return;
                    }

                    // Example: a shown, transparent status bar plus a transparent navigation bar
                    // gives LAYOUT_FULLSCREEN | LAYOUT_HIDE_NAVIGATION. In landscape the status
                    // bar flag is set even when that bar is not transparent.
                    int vis = 0;
                    if (!DeviceFlags.isHideStatusBar(context)) {
                        if (DeviceFlags.isStatusBarTransparent(context) || landscape) {
                            vis |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                        }
                    }
                    if (DeviceFlags.isNavBarTransparent(context)) {
                        vis |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                    }

                    hostView.setSystemUiVisibility(vis);

                    if (DeviceFlags.isHideStatusBar(context) && DeviceFlags.isNavBarTransparent(context)) {
                        // keep the content clear of the navigation bar
                        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                        // The same dimension is used in both branches, applied to the bottom edge
                        // in portrait and to the right edge in landscape.
                        if (display.getWidth() < display.getHeight()) {
                            // portrait
                            hostView.setPadding(0, 0, 0,
                                    context.getResources().getDimensionPixelSize(DimenResourceIds.keyguard_status_bottom_padding));
                        } else {
                            // landscape
                            hostView.setPadding(0, 0,
                                    context.getResources().getDimensionPixelSize(DimenResourceIds.keyguard_status_bottom_padding), 0);
                        }
                    } else {
                        hostView.setFitsSystemWindows(true);
                    }

                    hostView.setInsetChangedListener(this);
                }
            }
        } else {
            hostView.setFitsSystemWindows(true);
            applyImmersiveUi(hostView);
        }
    }

    /**
     * Must run before the other methods, because it fills hostView, pagedView, wallpaperView and
     * the wallpaper provider that later calls use without null checks. Views are found before
     * setupSystemUi because that method pads and flags hostView.
     */
    @SuppressLint("ServiceCast")
    public void onCreate(Bundle savedInstanceState) {
        wallpaperManager = (WallpaperManager) context.getSystemService(Context.WALLPAPER_SERVICE);
        wallpaperProvider = createWallpaperProvider();

        rootView = LayoutInflater.from(context).inflate(LayoutResources.lockscreen, null);
        setContentViewInternal(rootView);
        findViews();

        setupSystemUi();

        Window window = host.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // FLAG_SHOW_WHEN_LOCKED lets the activity show above the system keyguard. With the
        // hide-status-bar setting the window is also made fullscreen and laid out in screen.
        lp.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;

        if (DeviceFlags.isHideStatusBar(context)) {
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            lp.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        }

        // The system wallpaper flag is cleared because updateWallpaper draws the wallpaper into
        // wallpaperView instead.
        setShowWallpaper(false);

        updateWallpaper();
    }

    /**
     * Records whether a touch is in progress. While touching, the overlay is removed at once. On
     * release it is re-added 500 ms later via 1003, and a new touch that arrives first cancels
     * that through removeHomeInterceptView.
     */
    private void requestWindowFocus(boolean requestFocus) {
        Logger.info("Lockscreen", "requestWindowFocus(), requestFocus = " + requestFocus);

        focusRequested = requestFocus;
        if (requestFocus) {
            // remove home intercept view
            removeHomeInterceptView();
        } else {
            handler.sendEmptyMessageDelayed(1003, 500L);
        }
    }

    /**
     * During a touch the paged view may scroll from anywhere, and after release it scrolls only
     * from an edge. Other actions, such as MOVE, change nothing.
     */
    public void handleTouch(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:

            {
                requestWindowFocus(true);
                pagedView.setOnlyScrollFromEdge(false);
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                requestWindowFocus(false);
                pagedView.setOnlyScrollFromEdge(true);
                break;
            }
        }
    }

    /**
     * Builds a zero-by-zero transparent system alert window that is not touchable and not touch
     * modal, so it shows nothing and takes no touches. Only the focusable flag differs between
     * calls.
     */
    private WindowManager.LayoutParams createInterceptParams(boolean focusable) {
        WindowManager.LayoutParams interceptParams = new WindowManager.LayoutParams();
        interceptParams.setTitle("Intercept_Home_View");
        interceptParams.width = 0;
        interceptParams.height = 0;
        interceptParams.flags = interceptParams.flags | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        interceptParams.format = PixelFormat.TRANSPARENT;
        interceptParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        if (!focusable) {
            interceptParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }

        return interceptParams;
    }

    /**
     * Adds at most one overlay, because nothing is added while interceptView is non-null, even
     * with repeated 1003 messages and onResume calls. The overlay is added unfocusable first and
     * made focusable 300 ms later by 1002.
     */
    void addHomeInterceptView() {
        Logger.info("Lockscreen", "addHomeInterceptView");
        // Looked up from the application context once and cached for later removal and layout
        // updates.
        if (windowManager == null) {
            windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }

        if (windowManager != null && interceptView == null) {
            interceptView = new InterceptHomeView(context);
            interceptView.setOnWindowFocusChangedListener(new InterceptFocusListener(this));
            host.focusGroup.addView(interceptView);

            WindowManager.LayoutParams interceptParams = createInterceptParams(false);
            windowManager.addView(interceptView, interceptParams);
            handler.sendEmptyMessageDelayed(1002, 300L);
        }
    }

    private void removeHomeInterceptView() {
        Logger.info("Lockscreen", "removeHomeInterceptView");

        // Pending add and make-focusable steps are cancelled first, so a delayed 1003 or 1002
        // cannot act on a view being removed. With no overlay present, nothing more happens.
        handler.removeMessages(1002);
        handler.removeMessages(1003);

        if (windowManager != null && interceptView != null) {
            host.focusGroup.removeView(interceptView);
            windowManager.removeView(interceptView);
            // Clearing the reference lets the next addHomeInterceptView create a fresh overlay.
            interceptView = null;
        }
    }

    // makes the intercept view focusable once it has been added
    void updateHomeInterceptView() {
        if (interceptView != null) {
            // Uses the same parameters as at add time, minus FLAG_NOT_FOCUSABLE.
            WindowManager.LayoutParams interceptParams = createInterceptParams(true);
            windowManager.updateViewLayout(interceptView, interceptParams);
        }
    }

    protected void setContentViewInternal(View contentView) {
        host.setContentView(contentView);
    }

    /**
     * hostView and wallpaperView are required, and a missing one throws. The unlock, foreground,
     * drag and paged layers are taken unchecked, and the status bar view is optional.
     */
    private void findViews() {
        hostView = (KeyguardHostView) rootView.findViewById(IdResources.keyguard_host_view);
        if (hostView == null) {
            throw new RuntimeException("You must specific a KeyguardHostView with id: keyguard_host_view");
        }
        hostView.setOnTouchListener(this);

        unlockLayer = (UnlockLayer) rootView.findViewById(IdResources.unlock_layer);
        foregroundLayer = (FrameLayout) rootView.findViewById(IdResources.foreground_layer);
        dragLayer = (DragLayer) rootView.findViewById(IdResources.drag_layer);
        pagedView = (KeyguardPagedView) rootView.findViewById(IdResources.keyguard_paged_view);

        statusBarView = (KeyguardShowStatusBarView) rootView.findViewById(IdResources.keyguard_show_statusbar_view);
        if (statusBarView != null) {
            statusBarView.setCallback(this);
            statusBarView.setUnlockLayer(unlockLayer);
        }

        wallpaperView = (ImageView) rootView.findViewById(IdResources.wallpaper);
        if (wallpaperView == null) {
            throw new RuntimeException("You must specific a ImageView with id: wallpaper");
        }
    }

    @Override
    public void onRectChanged(Rect rect) {
    }

    @Override
    public void setFocusListener(WindowFocusListener listener) {
        focusListener = listener;
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        // On focus the window is forced non-fullscreen and the intercept region is enabled, then
        // 1004 calls onFocusChanged(false) after 2.5 s. Removing the pending 1004 first restarts
        // the timer: focus at 0 s and again at 1 s ends the state at 3.5 s.
        Window window = host.getWindow();
        if (hasFocus) {
            // force the status bar to show
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            hostView.setInterceptRegion(true, null);
            interceptActive = true;

            // set to false after seconds.
            handler.removeMessages(1004);
            handler.sendEmptyMessageDelayed(1004, 2500L);
        } else {
            // allow full screen again
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            hostView.setInterceptRegion(false, null);
            interceptActive = false;
        }
    }

    public void disableStatusBar() {
        // Acts only until a disable succeeds and only with the disable-nav-bar setting on.
        // Security adds a bit to the mask. statusBarDisabled keeps RootService's result, so a
        // failed attempt can run again.
        if (!statusBarDisabled && DeviceFlags.isDisableNavBar(context)) {
            int set = 0x1600000;

            if (SecurityPreferenceActivity.isSecurityEnabled(context)) {
                set |= 0x10000;
            }
            statusBarDisabled = RootService.disableStatusBar(context, set);
        }
    }

    /**
     * @param focused is whether lockscreen has focus
     */
    public void setFocusState(boolean focused) {
        hasWindowFocus = focused;
        if (focused) {
            // On focus, the overlay is re-added after 1 s only while the lockscreen is shown and
            // no touch is in progress. If interception is active, it is ended at once through
            // 1004.
            if (lockscreenShown && !focusRequested) {
                handler.sendEmptyMessageDelayed(1003, 1000L);
            }
            if (interceptActive) {
                handler.sendEmptyMessage(1004);
            }
        } else {
            // Losing focus cancels both the pending overlay add and the interception timeout.
            handler.removeMessages(1003);
            handler.removeMessages(1004);
        }

        // The listener set through setFocusListener then receives the same value.
        if (focusListener != null) {
            focusListener.onFocusChanged(focused);
        }
    }


    @Override
    public final void refresh() {
        // Refreshing ends any interception state at once by treating it as a focus loss.
        onFocusChanged(false);
    }

    /**
     * The status bar is restored here only if onUnlocked set finishing, and only if the earlier
     * restore left it disabled. If RootService cannot restore it, System.exit(0) ends the process.
     */
    public void onDestroy() {
        pagedView.showCustomPage();
        if (finishing) {
            if (statusBarDisabled) {
                if (!RootService.disableStatusBar(context, 0)) {
                    System.exit(0);
                } else {
                    statusBarDisabled = false;
                }
            }
        }
    }

    public void setShowWallpaper(boolean show) {
        int flagValue = 0;
        if (show) {
            flagValue = WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER;
        }
        final int mask = WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER;
        // The mask limits the change to FLAG_SHOW_WALLPAPER: show sets it, and false clears it.
        host.getWindow().setFlags(flagValue, mask);
    }

    public void onPause() {
        // Clearing lockscreenShown stops setFocusState from scheduling the overlay while paused.
        lockscreenShown = false;
        removeHomeInterceptView();
    }

    public void onResume() {
        lockscreenShown = true;
        // add home intercept view
        addHomeInterceptView();
    }

    public void onSuspend() {
    }

    /**
     * The base class does nothing here, so callers see no effect unless a subclass overrides it.
     */
    protected void applyWallpaper(Drawable wallpaper, boolean liveWallpaper) {
    }

    public void cancelFocusCheck() {
        // Drops a pending 1004, so interception stays on until the next focus change.
        handler.removeMessages(1004);
    }

    public void onScreenOff() {
    }

    public void onStop() {
    }

    public void onUnlocked() {
        // After a successful restore statusBarDisabled is false, so the later restore in onDestroy
        // does nothing. A failed restore exits the process.
        if (statusBarDisabled) {
            if (!RootService.disableStatusBar(context, 0)) {
                System.exit(0);
            } else {
                statusBarDisabled = false;
            }
        }
        finishing = true;
    }

    @Override
    public boolean hasFocus() {
        return hasWindowFocus;
    }

    public void hideInterceptView() {
        removeHomeInterceptView();
    }

    public void refreshWallpaper() {
        updateWallpaper();
    }

    public WallpaperSource createWallpaperProvider() {
        return new WallpaperProvider(context);
    }

    protected void updateWallpaper() {
        // A null wallpaper is only logged and still set, which clears wallpaperView. Any mode
        // other than 2 passes isLive false to applyWallpaper.
        boolean isLive = false;

        Drawable wallpaper = getWallpaperDrawable();

        // only wallpaper mode 2 checks for a live wallpaper
        int mode = LockscreenSettings.getLockscreenWallpaper(context);
        if (mode == 2) {
            isLive = isLiveWallpaper();
        }

        if (wallpaper == null) {
            Logger.error("Lockscreen", "updateLockscreenWallpaper(): Wallpaper should not be null.");
        }

        wallpaperView.setImageDrawable(wallpaper);
        applyWallpaper(wallpaper, isLive);
    }

    public Drawable getWallpaperDrawable() {
        return wallpaperProvider.getWallpaper();
    }

    protected boolean isLiveWallpaper() {
        // WallpaperManager returns null info for a static wallpaper, so a non-null component means
        // a live one is set.
        WallpaperInfo info = wallpaperManager.getWallpaperInfo();
        return info != null && info.getComponent() != null;
    }

    public View getWallpaperView() {
        return wallpaperView;
    }
    
    protected View getContentView(){
    	return rootView;
    }
    
    protected KeyguardPagedView getPagedView() {
        return pagedView;
    }

    public UnlockLayer getUnlockLayer() {
        return unlockLayer;
    }

    public KeyguardHostView getHostView() {
        return hostView;
    }
}
