/*
 * Builds one launcher shortcut item inside a KeyguardShortcutView. It inflates the parent's item
 * layout, resolves a launch intent and icon for a component, and forwards every touch back to the
 * parent. Icon sizing, the package manager and intent creation all come from the parent, and a
 * null intent marks a component that cannot be launched. Highlight, badge and opacity calls pass
 * straight through to the icon view.
 */
package com.zalvabex.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ShortcutWidget extends LinearLayout
{
    final KeyguardShortcutView parentView;
    private BaseImageView iconView;
    private String pkgName;
    private String className;
    protected Intent intent;
    private boolean enabled;
    private int itemPadding;
    private boolean touched;

    public ShortcutWidget(final KeyguardShortcutView shortcutView, final Context context, final ComponentName componentName, final boolean disabled) {
        super(context);
        this.parentView = shortcutView;
        // The constructor takes a disabled flag, so it is stored inverted; getEnabled reads it
        // back.
        this.enabled = !disabled;
        
        // With attachToRoot set to true this widget becomes the layout's parent, so the
        // findViewById lookups below search the inflated children.
        LayoutInflater.from(context).inflate(parentView.getShortcutItemLayout(), this, true);
        final LinearLayout linearLayout = (LinearLayout)this.findViewById(IdResources.shortcut_item_root);
        this.iconView = (BaseImageView)this.findViewById(IdResources.icon);
        // The item root's left padding is kept and exposed through getItemPadding.
        this.itemPadding = linearLayout.getPaddingLeft();
        // Every widget writes the same dimension into the parent's shared width and height, so the
        // icon target stays square whichever widget is built last.
        this.parentView.targetWidth = (this.parentView.targetHeight = (int)context.getResources().getDimension(DimenResourceIds.keyguard_lockscreen_application_shortcut_icon_height));
        if (this.parentView.debug) {
            Logger.debug("KeyguardShortcutView", "mIconWidth =" + this.parentView.targetWidth);
        }
        this.intent = this.parentView.createLaunchIntent(componentName);
        // Without a launch intent, the package and class names stay null as well.
        if (this.intent == null) {
            if (this.parentView.debug) {
                Logger.error("KeyguardShortcutView", "There's no activity");
            }
            this.intent = null;
        }
        else {
            this.pkgName = componentName.getPackageName();
            this.className = componentName.getClassName();
            // resolveActivity with flags 0 checks that some activity matches; a null result also
            // clears intent, so the shortcut cannot launch.
            final ResolveInfo resolveInfo = this.parentView.packageManager.resolveActivity(this.intent, 0);
            if (resolveInfo == null) {
                if (this.parentView.debug) {
                    Logger.error("KeyguardShortcutView", "There's no activity");
                }
                this.intent = null;
            }
            else
            {
                // The parent fits the app icon first, and CENTER_INSIDE then centres it, scaling
                // it down only if it is too large.
                this.iconView.setImageDrawable(this.parentView.fitDrawable(this.parentView.getAppIcon(resolveInfo), context));
                this.iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                try {
                    this.parentView.packageManager.getActivityInfo(componentName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Only shortcuts that resolve to an activity become focusable in touch mode.
                this.setFocusableInTouchMode(true);
            }
        }
    }

    public void setHighlighted(final boolean highlighted) {
        this.iconView.setHighlighted(highlighted);
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public String getClassName() {
        return this.className;
    }

    public int getItemPadding() {
        return this.itemPadding;
    }

    boolean isTouched() {
        return this.touched;
    }

    void setTouched(final boolean touched) {
        this.touched = touched;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        // The parent decides how each touch is handled, including whether it is consumed.
        return this.parentView.onShortcutTouch(this, motionEvent);
    }

    public void setBadgeCount(final int count) {
        this.iconView.setBadgeCount(count);
    }

    public void setOpacity(final double distanceRatio) {
        this.iconView.setDistanceRatio(distanceRatio);
    }

}
