/*
 * Lockscreen widget view that blocks focus to its children, passes every touch to the current
 * KeyguardActivity's view manager before normal dispatch, and detects long presses with a
 * WidgetTouchHandler. An intercepted DOWN starts the long-press timing, and UP, CANCEL or a child
 * asking not to be intercepted cancels it. After a long press has fired, the next intercepted
 * event is taken from the children.
 */
package com.zalvabex.widget;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RemoteViews;

import com.zalvabex.common.KeyguardActivity;
import com.zalvabex.common.WidgetTouchHandler;

public class LockscreenWidgetHostView extends AppWidgetHostView {
	private Context context;
	private int orientation;
	private LayoutInflater inflater;
    private WidgetTouchHandler touchHelper;

	public LockscreenWidgetHostView(Context context) {
		super(context);
		this.context = context;
        touchHelper = new WidgetTouchHandler(this);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}
	
	@Override
	public void cancelLongPress() {
		super.cancelLongPress();
        touchHelper.cancelLongPress();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (KeyguardActivity.getInstance() != null) {
			// The view manager sees each touch whether or not a child later consumes it.
			KeyguardActivity.getInstance().getViewManager().handleTouch(ev);
		}
        return super.dispatchTouchEvent(ev);
	}

	@Override
	public int getDescendantFocusability() {
		return FOCUS_BLOCK_DESCENDANTS;
	}

	@Override
	protected View getErrorView() {
		return super.getErrorView();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
        
        // Intercepting here sends the children a CANCEL, so a finished long press does not also
        // act as their tap.
        if(this.touchHelper.hasLongPressed()) {
            this.touchHelper.cancelLongPress();
            return true;
        } else {
            
            switch(ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.touchHelper.startLongPress();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    this.touchHelper.cancelLongPress();
                    break;
            }
            return false;
        }
    }

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {

            this.touchHelper.cancelLongPress();
        }
		return super.onTouchEvent(ev);
	}

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);

        // A child that claims the gesture, for example by scrolling, cancels any pending long
        // press.
        if(disallowIntercept) {
            this.touchHelper.cancelLongPress();
            return;
        }
    }

    @Override
	public void updateAppWidget(RemoteViews remoteViews) {
		// Records the current configuration orientation each time new RemoteViews arrive.
		orientation = context.getResources().getConfiguration().orientation;
		super.updateAppWidget(remoteViews);
	}

}
