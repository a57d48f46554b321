/*
 * Draws a shortcut icon as three layers, all centred horizontally at the top of the view: a frame
 * background, the view's bitmap icon masked to a cutter shape, and a frame on top. init sets up
 * one offscreen bitmap, canvas and SRC_IN paint, and renderIcon reuses them on every draw, so the
 * view's drawable must be a BitmapDrawable.
 */
package com.zalvotix.lockscreen.optimus.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.zalvabex.common.BaseImageView;

public class LGShortcutItemView extends BaseImageView {
    private int iconWidth, iconHeight;

    private Drawable frameBgDrawable, frameDrawable, cutterDrawable;
    /**
     * Offscreen buffer shared by all draws; renderIcon clears and refills it each time and returns
     * this same object.
     */
    private Bitmap bitmap;
    private Canvas canvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect bounds = new Rect();
    private final Matrix matrix = new Matrix();

    public LGShortcutItemView(Context context) {
        super(context);
        init();
    }

    public LGShortcutItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LGShortcutItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    // Clips the icon bitmap to the cutter shape using SRC_IN.
    private Bitmap renderIcon(Drawable drawable) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        cutterDrawable.setBounds(0, 0, iconWidth, iconHeight);
        cutterDrawable.draw(canvas);
        // With SRC_IN the icon keeps only the pixels where the cutter is opaque. The matrix is
        // never changed here, so the icon is drawn unscaled from the buffer's top-left corner.
        canvas.drawBitmap(((BitmapDrawable) drawable).getBitmap(), matrix, paint);
        return bitmap;
    }

    private void init() {
        // Both sides come from the same dimension resource, so the buffer and the icon area are
        // square.
        iconWidth = (int) getContext().getResources().getDimension(
                DimensionIds.keyguard_lockscreen_application_shortcut_icon_height);
        iconHeight = (int) getContext().getResources().getDimension(
                DimensionIds.keyguard_lockscreen_application_shortcut_icon_height);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        bitmap = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        frameBgDrawable = getContext().getResources().getDrawable(DrawableIds.shortcut_icon_frame_bg);
        cutterDrawable = getContext().getResources().getDrawable(DrawableIds.shortcut_icon_cutter);
        frameDrawable = getContext().getResources().getDrawable(DrawableIds.shortcut_icon_frame);
        bounds.set(0, 0, iconWidth, iconHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Centres the icon area horizontally; for example, a width of 200 and an iconWidth of 96
        // give left 52 and right 148.
        Rect frameBounds = new Rect((getWidth() - iconWidth) / 2,
                0,
                (getWidth() + iconWidth) / 2,
                iconHeight);
        frameBgDrawable.setBounds(frameBounds);
        frameBgDrawable.draw(canvas);

        // bounds covers the whole buffer, and frameBounds has the same width and height, so the
        // copy is not scaled. The frame is drawn after this line so it sits on top.
        canvas.drawBitmap(renderIcon(drawable), bounds, frameBounds, null);

        frameDrawable.setBounds(frameBounds);
        frameDrawable.draw(canvas);
    }
}
