/*
 * Full-screen lockscreen activity that owns the lock state, a separate security overlay window and
 * the hosted app widgets. onCreate runs LockscreenInitializer, and if keyguardViewManager is still
 * null afterwards the rest of setup is skipped; otherwise it wires the content views, adds the
 * security window, starts widget hosting and registers for screen and wallpaper broadcasts.
 * Unlocking goes through requestUnlock: the security view reports to UnlockCallback, which can
 * post FinishRunnable, and finish only truly closes while the finishing flag is set. Widgets are
 * picked, optionally configured and stored through onActivityResult.
 */
package com.zalvabex.common;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Toast;

import com.zalvabex.common.settings.DeviceFlags;
import com.zalvabex.common.settings.LockscreenSettings;
import com.zalvabex.security.AuthCallback;
import com.zalvabex.security.KeyguardSecurityView;
import com.zalvabex.security.SecurityViewCallback;
import com.zalvabex.widget.LockscreenWidgetHost;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class KeyguardActivity extends Activity implements View.OnLongClickListener, Resettable, AppFocusListener,
        SecurityViewCallback {

    /**
     * Used to allocate app widget id
     */
    private static final int appNameResId = ResourceIds.app_name;

    private KeyguardRootView rootView;
    /**
     * Receives every lifecycle, focus and screen event forwarded by this activity; onCreate stops
     * early when it is still null after initialization.
     */
    protected LockscreenController keyguardViewManager;
    private WindowManager windowManager;
    private AppWidgetHost widgetHost;

    /**
     * Used to read, store new widget information
     */
    private StatusTextHelper widgetStorage;

    private AppWidgetManager widgetManager;

    /**
     * Set while the widget picker is open so onStop does not finish the activity; cleared by
     * onResume, by onStop, or by ResetFlagRunnable two seconds later.
     */
    boolean pickingWidget = false;
    /**
     * Id allocated by pickWidget, used as the fallback when a result intent lacks the widget id
     * extra.
     */
    private int pickedWidgetId;
    /**
     * Set in onCreate; destroy and a real finish clear it only if it still refers to this
     * activity, so a newer instance stays registered.
     */
    private static KeyguardActivity sInstance;
    // True while the activity is not visible
    boolean stopped = false;
    /**
     * Read by WidgetUpdateHandler, which ignores its widget message while this is null.
     */
    KeyguardPagedView pagedView;
    protected ScreenTimeoutManager timeoutManager;
    /**
     * Holds the security view; this activity is its callback and starts or stops the timeout in
     * onFocusChanged.
     */
    protected FocusGroup focusGroup = new FocusGroup();
    KeyguardSecurityView securityView;
    private WindowManager.LayoutParams securityLayoutParams;

    /**
     * True after a successful unlock until the screen turns off; while set, requestUnlock skips
     * the security view.
     */
    boolean unlocked = false;
    /**
     * Posts FinishRunnable and ResetFlagRunnable, and handles widget list messages.
     */
    Handler handler = new WidgetUpdateHandler(this);
    /**
     * Caller waiting for the next unlock result; it is cleared as soon as it has been told success
     * or failure.
     */
    AuthCallback pendingCallback;
    /**
     * Registered at the end of onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver screenReceiver = new ScreenEventReceiver(this);

    /**
     * Whether a successful unlock started by requestUnlock should also finish the activity after
     * the security view's unlock delay.
     */
    boolean unlockDelayed;

    /**
     * True if user is going to an app from keyguard
     */
    private boolean userLeftApp;

    /**
     * 应用 Activity 是否结束
     */
    boolean finishing = false;
    /**
     * Fetched lazily on the first volume key press.
     */
    private AudioManager audioManager;

    /**
     * Rounds a pixel height up to whole cells: with 100 px cells, 250 px is 2 cells with remainder
     * 50, so 3 cells or 300 px; an exact multiple is kept as is.
     */
    private int roundUpToCellHeight(int height) {
        int cellHeight = getResources().getDimensionPixelSize(DimenResourceIds.keyguard_cell_height);
        int cellRemainer = height % cellHeight;

        int cellSpanY = height / cellHeight;
        if (cellRemainer > 0) {
            ++cellSpanY;
        }

        return cellsToHeight(cellSpanY);
    }

    /**
     * Same rounding for widths: with 80 px cells, 160 px stays 2 cells, while 161 px becomes 3
     * cells, or 240 px.
     */
    private int roundUpToCellWidth(int width) {
        int cellWidth = getResources().getDimensionPixelSize(DimenResourceIds.keyguard_cell_width);
        int cellRemainer = width % cellWidth;

        int cellSpanX = width / cellWidth;
        if (cellRemainer > 0) {
            ++cellSpanX;
        }

        return cellsToWidth(cellSpanX);
    }

    private int cellsToHeight(int cells) {
        int cellHeight = getResources().getDimensionPixelSize(DimenResourceIds.keyguard_cell_height);
        return cellHeight * cells;
    }

    private int cellsToWidth(int cells) {
        int cellWidth = getResources().getDimensionPixelSize(DimenResourceIds.keyguard_cell_width);
        return cellWidth * cells;
    }

    /**
     * Return null if the widget doesn't exist any more
     */
    private WidgetHolder createWidgetView(final int id, boolean addIfNull) {
        // Provider info is null when the id no longer has a bound widget; then, if addIfNull is
        // set, the id is freed in the host and dropped from storage, and null is returned.
        AppWidgetProviderInfo appWidgetInfo = widgetManager.getAppWidgetInfo(id);


        WidgetHolder holder = null;
        if (appWidgetInfo != null) {
            // Starts as wrap-content and centered at the top; the provider's minimum sizes and
            // resize mode are copied in alongside.
            WidgetLayoutParams layout = new WidgetLayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            layout.gravity = Gravity.CENTER | Gravity.TOP;

            layout.minWidth = appWidgetInfo.minWidth;
            layout.minHeight = appWidgetInfo.minHeight;
            layout.minResizeWidth = appWidgetInfo.minResizeWidth;
            layout.minResizeHeight = appWidgetInfo.minResizeHeight;
            layout.resizeMode = appWidgetInfo.resizeMode;

            int minWidth = appWidgetInfo.minWidth;
            int minHeight = appWidgetInfo.minHeight;

            int resizeMode = appWidgetInfo.resizeMode;
            // Index 0 is the span in columns and index 1 in rows.
            int[] widgetSpan = getWidgetCellSpan(this, appWidgetInfo);
            int widgetSpanX = widgetSpan[0];
            int widgetSpanY = widgetSpan[1];

            // A non-resizable widget needs at least one cell each way and gets the larger of its
            // span in cells and its minimum size rounded up to cells; e.g. a 1-row span with 100
            // px cells and minHeight 150 gives max(100, 200) = 200.
            if (resizeMode == AppWidgetProviderInfo.RESIZE_NONE) {
                if (widgetSpanX < 1 || widgetSpanY < 1) {
                    Toast.makeText(this, "Please add at least " + 1 + "x" + 1 + " widget.", 2000).show();
                    return null;
                }

                layout.width = Math.max(cellsToWidth(widgetSpanX), roundUpToCellWidth(minWidth));
                layout.height = Math.max(cellsToHeight(widgetSpanY), roundUpToCellHeight(minHeight));
            } else if (resizeMode == AppWidgetProviderInfo.RESIZE_HORIZONTAL) {
                if (widgetSpanY < 1) {
                    Toast.makeText(this, "Please add at least " + 1 + "x" + 1 + " widget.", 2000).show();
                    return null;
                }

                if (widgetSpanX < 1) {
                    layout.width = Math.max(cellsToWidth(1), roundUpToCellWidth(minWidth));
                } else {
                    layout.width = LayoutParams.MATCH_PARENT;
                }
            } else if (resizeMode == AppWidgetProviderInfo.RESIZE_VERTICAL) {
                if (widgetSpanX < 1) {
                    Toast.makeText(this, "Please add at least " + 1 + "x" + 1 + " widget.", 2000).show();
                    return null;
                }

                if (widgetSpanY < 1) {
                    layout.height = Math.max(cellsToHeight(3), roundUpToCellHeight(minHeight));
                } else {
                    layout.height = LayoutParams.MATCH_PARENT;
                }
            } else if (resizeMode == (AppWidgetProviderInfo.RESIZE_HORIZONTAL | AppWidgetProviderInfo.RESIZE_VERTICAL)) {
                if (widgetSpanX < 1) {
                    layout.width = Math.max(cellsToWidth(1), roundUpToCellWidth(minWidth));
                } else {
                    layout.width = LayoutParams.MATCH_PARENT;
                }

                if (widgetSpanY < 1) {
                    layout.height = Math.max(cellsToHeight(3), roundUpToCellHeight(minHeight));
                } else {
                    layout.height = LayoutParams.MATCH_PARENT;
                }
            }

            // The view is tagged with its widget id, and long presses go to this activity's
            // onLongClick, which consumes them.
            final AppWidgetHostView hostView = widgetHost.createView(this, id, appWidgetInfo);
            hostView.setTag(id);
            hostView.setOnLongClickListener(this);
            holder = new WidgetHolder(hostView, layout);
        } else if (addIfNull) {
            Logger.warn("Keyguard", "AppWidgetInfo for app widget id " + id + " was null, deleting");
            widgetHost.deleteAppWidgetId(id);
            widgetStorage.removeWidget(id);
        }

        return holder;
    }

    private static void getDisplaySize(Display display, Point out) {
        display.getSize(out);
    }

    /**
     * Calls Display.getRealSize through reflection; when the call fails, out is left untouched, so
     * a freshly created Point stays at 0,0.
     */
    private static void queryRealDisplaySize(Display display, Point out) {
        try {
            Class<?> clazz = Class.forName("android.view.Display");
            Method method = clazz.getMethod("getRealSize", Point.class);
            method.invoke(display, out);
        } catch (Exception e) {
            // do nothing
        }
    }

    public static int[] getWidgetCellSpan(Context context, AppWidgetProviderInfo providerInfo) {
        int minWidth = providerInfo.minWidth;
        int minHeight = providerInfo.minHeight;
        ComponentName provider = providerInfo.provider;

        return computeCellSpan(context, provider, minWidth, minHeight);
    }

    /**
     * Padding is added to the minimum size before converting to cells; with all-zero padding the
     * raw minimum size goes to WidgetSizeCalculator.sizeToCells.
     */
    public static int[] computeCellSpan(Context context, ComponentName provider, int minWidth, int minHeight) {
        // TODO: hard coded
        Rect defaultPadding = new Rect(0, 0, 0, 0);

        int paddingHorizontal = defaultPadding.left + defaultPadding.right;
        int paddingVertical = defaultPadding.top + defaultPadding.bottom;

        int actualWidth = minWidth + paddingHorizontal;
        int actualHeight = minHeight + paddingVertical;

        return WidgetSizeCalculator.sizeToCells(context.getResources(), actualWidth, actualHeight, null);
    }

    /**
     * Inflates the security view and shows it as its own system-alert window over the activity,
     * sized to the real display and padded so its content stays clear of the status bar and of the
     * screen area outside the usable display size.
     */
    private void addSecurityView() {
        securityView = (KeyguardSecurityView) LayoutInflater.from(this).inflate(LayoutResources.keyguard_secured_view,
                null);
        securityView.setInteractCallback(this);
        focusGroup.addView(securityView);
        securityLayoutParams = new WindowManager.LayoutParams();
        securityLayoutParams.setTitle("Keyguard_Secured_window");
        securityLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        securityLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Not touch-modal, so touches outside this window go to the windows behind it.
        securityLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        securityLayoutParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        securityLayoutParams.format = PixelFormat.TRANSPARENT;
        securityLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

        securityLayoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        securityLayoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        Point screenSize = new Point();
        Display display = windowManager.getDefaultDisplay();
        // The window takes the real display size, including areas outside the usable size; it
        // stays 0 by 0 if the reflective query fails.
        queryRealDisplaySize(display, screenSize);
        securityLayoutParams.width = screenSize.x;
        securityLayoutParams.height = screenSize.y;

        securityLayoutParams.x = 0;
        securityLayoutParams.y = 0;
        securityLayoutParams.gravity = Gravity.TOP;

        int padding_top = 0;
        int padding_bottom;
        // Top padding reserves the status bar height unless the settings hide the status bar.
        if (!DeviceFlags.isHideStatusBar(this)) {
            padding_top = getStatusBarHeight(this);
        }

        Point windowPoint = new Point();
        getDisplaySize(windowManager.getDefaultDisplay(), windowPoint);

        int padding_right;
        Point realPoint = new Point();
        queryRealDisplaySize(windowManager.getDefaultDisplay(), realPoint);

        // Right and bottom padding are the real display minus the usable size; e.g. real 1080x1920
        // with usable 1080x1794 gives right 0 and bottom 126.
        padding_right = realPoint.x - windowPoint.x;
        padding_bottom = realPoint.y - windowPoint.y;

        securityView.setPadding(0, padding_top, padding_right, padding_bottom);
        windowManager.addView(securityView, securityLayoutParams);
    }

    /**
     * Undoes addSecurityView; called from onDestroy.
     */
    private void removeSecurityView() {
        windowManager.removeView(securityView);
        focusGroup.removeView(securityView);
    }

    /**
     * Reads the platform's internal status_bar_height dimension id by reflection and converts it
     * to pixels; if that throws one of the caught exceptions or yields zero or less, the app's own
     * status_bar_height dimension is used.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            Logger.info("Keyguard", "status bar height = " + statusBarHeight);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        if (statusBarHeight <= 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(DimenResourceIds.status_bar_height);
        }

        return statusBarHeight;
    }

    /**
     * Rebuilds stored widgets from the last stored id to the first, skipping ids whose provider is
     * gone (createWidgetView also deletes those), then shows the custom page.
     */
    private void loadWidgets() {
        int[] widgets = widgetStorage.getWidgetIds();
        if (widgets != null) {
            for (int i = widgets.length - 1; i >= 0; i--) {
                int id = widgets[i];
                WidgetHolder holder = createWidgetView(id, true);
                if (holder != null) {
                    pagedView.addAppWidget(holder.view, holder.layoutParams);
                }
            }
            pagedView.showCustomPage();
        } else {
            Logger.debug("Keyguard", "Problem reading widgets");
        }
    }

    /**
     * ScreenEventReceiver dispatches each of these four actions to this activity or its view
     * manager.
     */
    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        filter.addAction(getScreenOnAction(this));
        filter.addAction(getScreenOffAction(this));
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        this.registerReceiver(this.screenReceiver, filter);
    }

    private void unregisterScreenReceiver() {
        this.unregisterReceiver(this.screenReceiver);
    }

    /**
     * Sends the locked action with this process id in a "pid" extra; sent as the last step of
     * onCreate.
     */
    private void broadcastPid() {
        Intent intent = new Intent(IntentActions.getLockedAction(this));
        intent.putExtra("pid", Process.myPid());
        sendBroadcast(intent);
    }

    /**
     * Sent from finish when the activity really closes.
     */
    private void broadcastUnlockedState() {
        sendBroadcast(new Intent(IntentActions.getUnlockedAction(this)));
    }

    protected LockscreenController createViewManager() {
        return new LockscreenController(this, this);
    }

    /**
     * Screen actions are prefixed with the package name, so a package named p listens for
     * p.ACTION_SCREEN_ON.
     */
    public static String getScreenOnAction(Context context) {
        return context.getPackageName() + ".ACTION_SCREEN_ON";
    }

    public static String getScreenOffAction(Context context) {
        return context.getPackageName() + ".ACTION_SCREEN_OFF";
    }

    public static String getLockscreenAction(Context context) {
        return context.getPackageName() + ".ACTION_LOCKSCREEN";
    }

    /**
     * Stores the id only when a view could be built, so a widget that failed to load is not saved
     * here.
     */
    public void addWidget(int id) {
        WidgetHolder holder = createWidgetView(id, true);
        if (holder != null) {
            pagedView.addAppWidget(holder.view, holder.layoutParams);
            widgetStorage.addWidget(id, 0);
        }
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        // Starts the screen timeout when the focus group gains focus and stops it when focus is
        // lost.
        if (hasFocus) {
            this.timeoutManager.startTimer();
        } else {
            this.timeoutManager.stopTimer();
        }
    }

    /**
     * 解锁
     */
    public void requestUnlock(boolean finish, AuthCallback pendingCallback) {
        // Does nothing before addSecurityView has run, and the given callback is dropped.
        if (securityView == null) {
            return;
        }

        // A callback already waiting is wrapped together with the new one in a ChainedAuthCallback
        // instead of being replaced.
        if (this.pendingCallback != null) {
            pendingCallback = new ChainedAuthCallback(this, pendingCallback, this.pendingCallback);
        }

        this.pendingCallback = pendingCallback;
        // Already unlocked: report success at once and, if asked, finish right away with the
        // finishing flag raised so finish does not call back into this method.
        if (unlocked) {
            if (this.pendingCallback != null) {
                this.pendingCallback.onSuccess();
                this.pendingCallback = null;
            }
            if (finish) {
                finishing = true;
                finish();
                finishing = false;
            }
        } else {
            // Remember whether to finish, then let the security view run; UnlockCallback settles
            // the result.
            this.unlockDelayed = finish;
            this.securityView.startUnlock(new UnlockCallback(this));
        }
    }

    /**
     * Returning true consumes the key: volume keys are consumed unless music is playing, so volume
     * only changes during playback, and every other key is consumed.
     */
    public boolean shouldHandleKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (audioManager == null) {
                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            }

            return !audioManager.isMusicActive();
        }

        return true;
    }

    public static KeyguardActivity getInstance() {
        return sInstance;
    }

    // ----------------- 屏幕监听 ---------------------- //

    protected void onScreenOn() {
        // Called by ScreenEventReceiver; the controller's onSuspend runs before the timeout timer
        // is started and enabled.
        this.keyguardViewManager.onSuspend();

        this.timeoutManager.startTimer();
        this.timeoutManager.enable();
    }

    public void removeWidget(int id) {
        widgetStorage.removeWidget(id);
    }

    /**
     * Screen off relocks: the security view is reset, a waiting caller is told the unlock failed,
     * and unlocked is cleared so the next request needs authentication again.
     */
    protected void onScreenOff() {
        this.keyguardViewManager.onScreenOff();
        this.timeoutManager.stopTimer();
        this.timeoutManager.enable();
        securityView.reset();
        if (this.pendingCallback != null) {
            this.pendingCallback.onFailure();
            this.pendingCallback = null;
        }
        this.unlocked = false;
    }

    public LockscreenController getViewManager() {
        return keyguardViewManager;
    }

    /**
     * Allocates a widget id and opens the system widget picker for it; onActivityResult handles
     * request code 1. pickingWidget keeps onStop from finishing while the picker covers this
     * activity, and ResetFlagRunnable clears it after 2000 ms.
     */
    public void pickWidget() {
        final int appWidgetId = widgetHost.allocateAppWidgetId();
        pickedWidgetId = appWidgetId;
        Intent pickIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        pickIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivityForResult(pickIntent, 1);
        pickingWidget = true;
        handler.postDelayed(new ResetFlagRunnable(this), 2000);
    }

    /**
     * External finish calls become an unlock request that finishes afterwards; only with finishing
     * set does it close, clear sInstance, broadcast the unlocked state and stop the timer.
     */
    @Override
    public final void finish() {
        if (finishing) {
            Logger.info("Keyguard", "finish");
            super.finish();
            overridePendingTransition(AnimRes.fadein, AnimRes.fadeout);
            if (sInstance == this) {
                sInstance = null;
            }
            broadcastUnlockedState();
            keyguardViewManager.onUnlocked();

            timeoutManager.stopTimer();
        } else {
            this.requestUnlock(true, null);
        }
    }

    @Override
    public void resetState() {
        timeoutManager.resetTimer();
    }

    // ------------------- 监听生命周期 -----------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picker result: a widget with a configuration activity is configured first under request
        // code 2, otherwise it is added at once; a canceled pick or id 0 frees the id.
        if (requestCode == 1) {
            int appWidgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pickedWidgetId) : pickedWidgetId;

            if (resultCode == RESULT_OK && appWidgetId != 0) {
                final AppWidgetProviderInfo appWidgetInfo = widgetManager.getAppWidgetInfo(appWidgetId);

                if (appWidgetInfo != null && appWidgetInfo.configure != null) {
                    Intent configIntent = new Intent();
                    configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                    configIntent.setComponent(appWidgetInfo.configure);

                    try {
                        startActivityForResult(configIntent, 2);
                    } catch (Exception e) {
                        // If the configuration activity cannot be started, the id is freed and the
                        // widget is not added.
                        widgetHost.deleteAppWidgetId(appWidgetId);
                    }
                } else if (appWidgetInfo != null) {
                    addWidget(appWidgetId);
                }
            } else {
                widgetHost.deleteAppWidgetId(appWidgetId);
            }
        } else if (requestCode == 2) {
            // Configuration result: the widget is added on success, otherwise its id is freed.
            int appWidgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pickedWidgetId) : pickedWidgetId;

            if (resultCode == RESULT_OK) {
                addWidget(appWidgetId);
            } else {
                widgetHost.deleteAppWidgetId(appWidgetId);
            }
        }
    }

    /**
     * Left empty so the back key cannot dismiss the lockscreen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.info("Keyguard", "onCreate");

        super.onCreate(savedInstanceState);

        // Rotation follows the sensor when the resource allows it or the settings flag is on;
        // otherwise orientation ignores the sensor.
        if (getResources().getBoolean(BoolResourceIds.allow_rotation) || LockscreenSettings.enabledFlag) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }

        sInstance = this;
        LockscreenInitializer initializer = new LockscreenInitializer(this);
        initializer.initialize();

        // Setup stops here if initialization left no view manager.
        if (keyguardViewManager == null) {
            return;
        }

        keyguardViewManager.onCreate(savedInstanceState);

        rootView = (KeyguardRootView) keyguardViewManager.getContentView().findViewById(IdResources.root_view);
        rootView.setInteractCallback(this);
        pagedView = (KeyguardPagedView) keyguardViewManager.getContentView().findViewById(
                IdResources.keyguard_paged_view);
        pagedView.setOnLongClickListener(this);

        // addSecurityView below depends on this window manager, so it must be fetched first.
        windowManager = (WindowManager) getApplicationContext().getSystemService("window");
        addSecurityView();

        timeoutManager = new ScreenTimeoutManager(this);
        focusGroup.setCallback(this);
        widgetStorage = new StatusTextHelper(this);
        widgetHost = new LockscreenWidgetHost(this, appNameResId);
        widgetManager = AppWidgetManager.getInstance(this);

        // The host must listen for hosted widget views to receive updates from their providers.
        widgetHost.startListening();

        // Stored widgets are loaded only when right swipe is active; with no swipe active at all,
        // paging is turned off.
        if (LockscreenSettings.areRightSwipeActive(this)) {
            loadWidgets();
        }

        if (!LockscreenSettings.isAnySwipeActive(this)) {
            pagedView.setEnablePageMoving(false);
        }

        pagedView.showCustomPage();
        registerScreenReceiver();

        // Announces the locked state only after setup is done.
        broadcastPid();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info("Keyguard", "onDestroy");

        // Cleared only if no newer instance has replaced it.
        if (sInstance == this) {
            sInstance = null;
        }

        // Undoes what onCreate set up: the security window, the receiver and widget listening.
        removeSecurityView();
        unregisterScreenReceiver();
        System.gc();
        keyguardViewManager.onDestroy();
        widgetHost.stopListening();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("key", "onKeyDown, keyCode = " + keyCode);
        return shouldHandleKey(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.i("key", "onKeyUp, keyCode = " + keyCode);
        return shouldHandleKey(keyCode, event);
    }

    /**
     * Consumes long presses on widgets and the paged view so nothing else reacts to them.
     */
    @Override
    public boolean onLongClick(View view) {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.keyguardViewManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Back in front, so any earlier leave or widget pick is over.
        userLeftApp = false;
        this.pickingWidget = false;

        this.keyguardViewManager.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        Logger.info("home", "onStart");

        userLeftApp = false;
        stopped = false;
        this.keyguardViewManager.disableStatusBar();
    }

    @Override
    protected void onStop() {
        super.onStop();

        Logger.info("home", "onStop");

        // Leaving for another app unlocks, since finish turns into an unlock request that finishes
        // afterwards; a stop caused by the widget picker is ignored once and its flag cleared.
        if (userLeftApp && !pickingWidget) {
            finish();
        } else if (pickingWidget) {
            pickingWidget = false;
        }

        // Not visible
        stopped = true;
        this.keyguardViewManager.cancelFocusCheck();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        Logger.info("Keyguard", "onUserLeaveHint");
        userLeftApp = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.keyguardViewManager.setFocusState(hasFocus);
    }
}
