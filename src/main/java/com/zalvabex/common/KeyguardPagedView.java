/*
 * Lockscreen pager with an add-widget page at index 0, optional custom and camera pages at the
 * end, and widget pages inserted at index 1. The add page is dropped once the number of locked
 * AppWidgetPage pages reaches maxAppWidgetPages. It comes back when a page removal leaves room,
 * and removing a locked widget page also tells KeyguardActivity to remove its widget. With
 * security enabled, starting a swipe from the add page or a PaddedPagedView turns paging off and
 * requests an unlock. Move events go to the PageMoveListener, and the custom page is shown after
 * the first real measure.
 */
package com.zalvabex.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalvabex.common.settings.LockscreenSettings;
import com.zalvabex.common.settings.SecurityPreferenceActivity;
import com.zalvabex.security.AuthCallback;

public class KeyguardPagedView extends PagedView {
    /**
     * Fixed at class load; with unlimitedWidgetPages set, the cap is never reached, so the add
     * page is never removed for being full.
     */
    private static final int maxAppWidgetPages = LockscreenSettings.unlimitedWidgetPages
            ? Integer.MAX_VALUE : 5;
    
    AppWidgetPage cameraPage;
    private Button addButton;
    private AppWidgetPage addPage;
    private AppWidgetPage customPage;
    /**
     * Cleared in onMeasure on the first pass with a non-zero width.
     */
    private boolean pendingInitialPage = true;
    private PageMoveListener pageMoveListener;
    
    private Runnable pageCheckRunnable = new PageCheckRunnable(this);
    
    private OnLongClickListener longClickListener;
    
    /**
     * While this is non-null, onPageBeginMoving makes no further unlock request.
     */
    AuthCallback lockListener;

    public KeyguardPagedView(Context context) {
        super(context);
        setClipChildren(false);
    }

    public KeyguardPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }
    
    public KeyguardPagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClipChildren(false);
    }
    
    private void addCameraPage() {
        if (cameraPage == null) {
            Context context = getContext();
            cameraPage = new AppWidgetPage(context, false);
            cameraPage.setPadding(pagePaddingLeft, pagePaddingTop, pagePaddingRight, pagePaddingBottom);
            
            ImageView icon = new ImageView(getContext());
            icon.setBackgroundResource(DrawableResourceIds.keyguard_widget_camera_bg);
            icon.setImageResource(DrawableResourceIds.keyguard_widget_camera_icon);
            icon.setScaleType(ImageView.ScaleType.CENTER);
            cameraPage.addView(icon);
            // Appended at the current end, so it is last when added; addCustomPage later inserts
            // the custom page in front of it.
            super.addView(cameraPage, getPageCount());
        } else {
            Logger.info("KeyguardPagedView", "mPageCamera already exists.");
        }
    }
    
    private void addAddPage() {
        if (addPage == null) {
            Context context = getContext();
            addPage = new AppWidgetPage(context, false);
            // The button survives removeAddPage and is reused in each new add page.
            if (addButton == null) {
                addButton = new Button(context);
                addButton.setBackgroundResource(DrawableResourceIds.keyguard_add_widget);
                addButton.setOnClickListener(new AddButtonClickListener(this));
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            addPage.addView(addButton, params);
            super.addView(addPage, 0);
        } else {
            Logger.info("KeyguardPagedView", "mPageAdd already exists.");
        }
    }
    
    /**
     * Counts only AppWidgetPage children whose getLocked is true; this is the number compared with
     * maxAppWidgetPages.
     */
    private int getAppWidgetPageCount() {
        int appWidgetPageCount = 0;
        for (int i = 0, j = getPageCount(); i < j; i++) {
            final View child = getPageAt(i);
            if (child instanceof AppWidgetPage && ((AppWidgetPage) child).getLocked()) {
                appWidgetPageCount++;
            }
        }
        return appWidgetPageCount;
    }

    private void removeAddPage() {
        if (addPage != null) {
            // Detaching the button lets addAddPage put it into a fresh page, because a view that
            // still has a parent can't be added again.
            addPage.removeAllViews();
            removeView(addPage);
            // Cleared only after removeView; if that removal reaches onPageRemoved, the still-set
            // field keeps it from adding the page straight back.
            addPage = null;
        }
    }
    
    public void showCustomPage() {
        if (customPage != null) {
            setCurrentPage(indexOfPage(customPage));
        }
    }
    
    public void addCustomPage(View customWidget) {
        if (customPage == null) {
            Context context = getContext();
            customPage = new AppWidgetPage(context, false);
            customPage.addView(customWidget);
            // Example: pages [add, widget, camera] give count 3 and position 2, so the result is
            // [add, widget, custom, camera].
            int position = getPageCount();
            if (cameraPage != null) {
                position--; // add custom page just before the camera page
            }
            super.addView(customPage, position);
        } else {
            Logger.info("KeyguardPagedView", "mPageCamera already exists.");
        }
    }
    
    @Override
    protected void onPageRemoved(View child, int pageIndex) {
        Logger.info("KeyguardPagedView", "onPageRemoved, mPagedAdd = " + addPage + 
                ", appWidgetPageCount = " + getAppWidgetPageCount());
        // Restores the add page whenever it is missing and the count is under the cap.
        if (addPage == null && getAppWidgetPageCount() < maxAppWidgetPages) {
            addAddPage();
        }
        if (child != null && child instanceof AppWidgetPage) {
            AppWidgetPage widgetPage = (AppWidgetPage) child;
            if (widgetPage.getLocked()) {
                int widgetId = -1;
                if (widgetPage.getChildCount() > 0) {
                    View widgetView = widgetPage.getChildAt(0);
                    // The widget view's tag must be a non-null Integer holding the widget id, or
                    // the cast or unboxing throws.
                    widgetId = (Integer) widgetView.getTag();
                    KeyguardActivity.getInstance().removeWidget(widgetId);
                }
            }
        }
    }
    
    public void addAppWidget(View widgetView, WidgetLayoutParams widgetParams) {
        Context context = getContext();
        PaddedPagedView page = new PaddedPagedView(context, true);
        page.addView(widgetView, widgetParams);
        // Index 1 places the widget right after the add page.
        super.addView(page, 1);
        if (getAppWidgetPageCount() >= maxAppWidgetPages) {
            removeAddPage();
        }
        // The index is looked up after removeAddPage, because removing index 0 shifts the new page
        // from 1 to 0.
        setCurrentPage(indexOfPage(page));
    }
    
    @Override
    protected void onPageBeginMoving() {
        super.onPageBeginMoving();
        View current = getCurrentPage();
        if (current != null && current == cameraPage) {
            // onPageEndMoving cancels this, so pageCheckRunnable runs only if a move that started
            // on the camera page lasts 400 ms.
            postDelayed(pageCheckRunnable, 400);
        }
        
        if (pageMoveListener != null) {
            pageMoveListener.onPageBeginMoving();
        }
        
        if (SecurityPreferenceActivity.isSecurityEnabled(getContext())) {
            if (getCurrentPage() != null && (current == addPage || current instanceof PaddedPagedView)
                    && lockListener == null) {
                KeyguardActivity keyguardActivity = KeyguardActivity.getInstance();
                if (keyguardActivity != null) {
                    // Paging is turned off before the unlock request, and this class never turns
                    // it back on.
                    setEnablePageMoving(false);
                    lockListener = new PageLockListener(this);
                    // Authenticate
                    keyguardActivity.requestUnlock(false, lockListener);
                }
            }
        }
    }
    
    @Override
    protected boolean isPageAllowed(View child) {
        // Widget pages are allowed only when locked; any other view is always allowed.
        if (child instanceof AppWidgetPage) {
            return ((AppWidgetPage) child).getLocked();
        }
        return true;
    }
    
    @Override
    protected void onPageEndMoving() {
        super.onPageEndMoving();
        removeCallbacks(pageCheckRunnable);
        
        if (pageMoveListener != null) {
            pageMoveListener.onPageEndMoving();
        }
    }
    
    @Override
    protected boolean isCustomPage(View current) {
        return current == customPage;
    }
    
    @Override
    protected void onPageSettled() {
        super.onPageSettled();
        if (pageMoveListener != null) {
            pageMoveListener.onPageSettled();
        }
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        // Pages are added after inflation according to settings: the camera page at the end and
        // the add page at index 0.
        if (LockscreenSettings.areLeftSwipeActive(getContext())) {
            addCameraPage();
        }
        if (LockscreenSettings.areRightSwipeActive(getContext())) {
            addAddPage();
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        // check pending initial page only after measure finished
        if (pendingInitialPage && getMeasuredWidth() > 0) {
            pendingInitialPage = false;
            showCustomPage();
        }
    }
    
    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        super.setOnLongClickListener(l);
        longClickListener = l;
    }
    
    public void setOnPageMoveListener(PageMoveListener listener) {
        pageMoveListener = listener;
    }
}
