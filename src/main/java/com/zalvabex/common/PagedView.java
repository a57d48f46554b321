/*
 * Lays each child out at the view's full size in one horizontal row, child i starting at i times
 * the stride (width plus pageSpace), and shows a page by setting the horizontal scroll offset.
 * onInterceptTouchEvent and onTouchEvent share the down point, lastX, the velocity tracker and the
 * dragging flag. A move past touch slop that is more horizontal than vertical starts a drag, and
 * later moves scroll the row within its ends. On up or cancel, endDrag picks a target and
 * snapToPage animates the Scroller, which computeScroll advances frame by frame until the settling
 * flag makes onPageSettled fire once.
 */
package com.zalvabex.common;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A pager: its children are pages of its own size, side by side with a space between them.
 * A horizontal drag moves them, and on release they snap to the next page on a fling or to
 * the nearest one. Subclasses hear of a drag starting and ending, of a snap finishing and of
 * a page removed.
 */
public class PagedView extends ViewGroup {
    /**
     * Snap animation length in milliseconds, used whenever the snap has some distance to cover.
     */
    private static final int SNAP_DURATION = 350;
    private static final int MIN_FLING_VELOCITY_DP = 400;
    private static final int EDGE_WIDTH_DP = 32;

    /**
     * Read from attributes with dimension-resource fallbacks; layout in this class does not use
     * these paddings.
     */
    protected int pagePaddingLeft;
    protected int pagePaddingTop;
    protected int pagePaddingRight;
    protected int pagePaddingBottom;
    /**
     * Gap between neighbouring pages; it is part of every stride, so it also sets the scroll
     * offsets.
     */
    protected int pageSpace;

    /**
     * Clamped into the page range by setCurrentPage, snapToPage and pageRemoved.
     */
    private int currentPage;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int edgeWidth;
    private float downX;
    private float downY;
    /**
     * X position last applied to the scroll, so each move scrolls only by the distance since the
     * previous move.
     */
    private float lastX;
    /**
     * True from startDrag until endDrag; while it is set, onLayout leaves the scroll offset alone.
     */
    private boolean dragging;
    private boolean touchFromEdge;
    /**
     * Set by snapToPage and cleared in computeScroll once the scroller stops, so onPageSettled
     * fires once per snap.
     */
    private boolean settling;
    private boolean pageMovingEnabled = true;
    private boolean onlyScrollFromEdge = true;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Resources res = context.getResources();
        // Attributes not set in XML or the style fall back to the dimension resources.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagedView, defStyle, 0);
        pagePaddingLeft = a.getDimensionPixelSize(R.styleable.PagedView_paddingLeft,
                res.getDimensionPixelSize(DimenResourceIds.paged_view_padding_left));
        pagePaddingTop = a.getDimensionPixelSize(R.styleable.PagedView_paddingTop,
                res.getDimensionPixelSize(DimenResourceIds.paged_view_padding_top));
        pagePaddingRight = a.getDimensionPixelSize(R.styleable.PagedView_paddingRight,
                res.getDimensionPixelSize(DimenResourceIds.paged_view_padding_right));
        pagePaddingBottom = a.getDimensionPixelSize(R.styleable.PagedView_paddingBottom,
                res.getDimensionPixelSize(DimenResourceIds.paged_view_padding_bottom));
        pageSpace = a.getDimensionPixelSize(R.styleable.PagedView_space,
                res.getDimensionPixelSize(DimenResourceIds.paged_view_space));
        a.recycle();

        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = res.getDisplayMetrics().density;
        // With density 2.0 this gives 800 px/s for a fling and a 64 px edge band.
        minFlingVelocity = (int) (MIN_FLING_VELOCITY_DP * density);
        edgeWidth = (int) (EDGE_WIDTH_DP * density);
    }

    public int getPageCount() {
        return getChildCount();
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    public int indexOfPage(View page) {
        return indexOfChild(page);
    }

    public View getCurrentPage() {
        return getPageAt(currentPage);
    }

    /** Shows the page at once, without scrolling to it. */
    public void setCurrentPage(int index) {
        if (getPageCount() == 0) {
            return;
        }
        // settling is left as it is, so an interrupted snap still reports onPageSettled on the
        // next computeScroll.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // With 3 pages, index 7 becomes 2 and -1 becomes 0.
        currentPage = Math.max(0, Math.min(index, getPageCount() - 1));
        // Before the first layout the width is 0, but onLayout scrolls to currentPage again once
        // the size is known.
        scrollTo(currentPage * getPageStride(), 0);
        invalidate();
    }

    public void setEnablePageMoving(boolean enabled) {
        pageMovingEnabled = enabled;
    }

    /** With this on, a drag on the custom page moves the pages only when it starts at an edge. */
    public void setOnlyScrollFromEdge(boolean onlyFromEdge) {
        onlyScrollFromEdge = onlyFromEdge;
    }

    protected void onPageBeginMoving() {
    }

    protected void onPageEndMoving() {
    }

    protected void onPageSettled() {
    }

    /** Whether the page is one that the user added and may remove. */
    protected boolean isPageAllowed(View child) {
        return true;
    }

    protected boolean isCustomPage(View current) {
        return false;
    }

    protected void onPageRemoved(View child, int pageIndex) {
    }

    @Override
    public void removeView(View view) {
        // Taken before removal, because afterwards the view is no longer a child.
        int index = indexOfChild(view);
        super.removeView(view);
        if (index >= 0) {
            pageRemoved(view, index);
        }
    }

    @Override
    public void removeViewAt(int index) {
        // Read before removal; a null view means there was no child at that index.
        View view = getChildAt(index);
        super.removeViewAt(index);
        if (view != null) {
            pageRemoved(view, index);
        }
    }

    private void pageRemoved(View child, int index) {
        // Only the upper end is checked: with 3 pages and page 2 current, removing any page sets
        // it to 1, while removing a page before a lower current page keeps the index.
        if (currentPage >= getPageCount()) {
            currentPage = Math.max(0, getPageCount() - 1);
        }
        onPageRemoved(child, index);
        requestLayout();
    }

    /**
     * E.g. width 1080 and space 24 give a stride of 1104.
     */
    private int getPageStride() {
        return getWidth() + pageSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int stride = width + pageSpace;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // With stride 1104, page 2 spans x 2208 to 3288.
            child.layout(i * stride, 0, i * stride + width, child.getMeasuredHeight());
        }
        // During a snap or drag the offset belongs to the animation or the finger; otherwise it is
        // realigned to the current page, e.g. after a size change.
        if (scroller.isFinished() && !dragging) {
            scrollTo(currentPage * stride, 0);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            // Asks for another frame, whose draw calls computeScroll again until the scroller is
            // done.
            postInvalidateOnAnimation();
        } else if (settling) {
            settling = false;
            onPageSettled();
        }
    }

    private void snapToPage(int index) {
        index = Math.max(0, Math.min(index, getPageCount() - 1));
        currentPage = index;
        // E.g. scrollX 1500 and target 1 with stride 1104 give dx = -396.
        int dx = index * getPageStride() - getScrollX();
        // An aligned pager gets a zero-length scroll, so computeScroll still runs and reports
        // onPageSettled.
        scroller.startScroll(getScrollX(), 0, dx, 0, dx == 0 ? 0 : SNAP_DURATION);
        settling = true;
        postInvalidateOnAnimation();
    }

    private boolean mayStartDrag() {
        // Edge-only dragging matters only while the current page is a custom page; then the touch
        // must start in the edge band.
        return pageMovingEnabled && getPageCount() > 1
                && (!onlyScrollFromEdge || touchFromEdge || !isCustomPage(getCurrentPage()));
    }

    private void startDrag() {
        dragging = true;
        if (getParent() != null) {
            // Keeps the parent from taking the rest of this gesture once the pager scrolls.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        onPageBeginMoving();
    }

    private void trackMovement(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void onDown(MotionEvent ev) {
        downX = lastX = ev.getX();
        downY = ev.getY();
        // With width 1080 and a 64 px edge, a down at x < 64 or x > 1016 counts as from the edge.
        touchFromEdge = downX < edgeWidth || downX > getWidth() - edgeWidth;
        if (velocityTracker != null) {
            // trackMovement has already added this down event, so clearing also drops it along
            // with any earlier gesture.
            velocityTracker.clear();
        }
    }

    private boolean checkStartDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // E.g. slop 16, dx 20 and dy 5 start a drag; dx 20 and dy 30 do not.
        if (!dragging && dx > touchSlop && dx > dy && mayStartDrag()) {
            // Resetting lastX here keeps the slop distance from being applied as one jump.
            lastX = ev.getX();
            startDrag();
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    endDrag(ev);
                }
                break;
            default:
                break;
        }
        // Once dragging, returning true takes the gesture from the children, and later events come
        // to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                // Claims the gesture, so later moves arrive here when no child took the down.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (checkStartDrag(ev) && pageMovingEnabled) {
                    float x = ev.getX();
                    int maxScroll = (getPageCount() - 1) * getPageStride();
                    // A finger moving left lowers x and raises the offset: lastX 500, x 480 and
                    // scrollX 1104 give 1124.
                    int scrollX = (int) (getScrollX() + lastX - x);
                    // Clamped between the first page at 0 and the last page at maxScroll.
                    scrollTo(Math.max(0, Math.min(scrollX, maxScroll)), 0);
                    lastX = x;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    endDrag(ev);
                }
                return true;
            default:
                return true;
        }
    }

    private void endDrag(MotionEvent ev) {
        dragging = false;
        // A cancel, or moving being disabled, returns to the current page.
        int target = currentPage;
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && pageMovingEnabled) {
            velocityTracker.computeCurrentVelocity(1000);
            float velocity = velocityTracker.getXVelocity();
            float moved = ev.getX() - downX;
            // Guards the division below when the width is 0 and there is no space.
            int stride = Math.max(1, getPageStride());
            if (Math.abs(velocity) > minFlingVelocity && Math.abs(moved) > touchSlop) {
                // Counted from currentPage, so one fling moves at most one page; snapToPage clamps
                // a step past either end.
                target = moved < 0 ? currentPage + 1 : currentPage - 1;
            } else {
                // Rounds to the nearest page: with stride 1104, scrollX 1700 gives 2252 / 1104 =
                // 2, and 1600 gives 1.
                target = (getScrollX() + stride / 2) / stride;
            }
        }
        onPageEndMoving();
        snapToPage(target);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The tracker is obtained lazily in trackMovement and handed back here.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
