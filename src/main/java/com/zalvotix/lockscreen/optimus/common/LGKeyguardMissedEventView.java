/*
 * Plugs LG Optimus resources into MissedEventView by overriding its getters for the broadcast,
 * missed call and message icons and for the broadcast and event item layouts. The constructors
 * only pass their arguments through to the base class.
 */
package com.zalvotix.lockscreen.optimus.common;

import android.content.Context;
import android.util.AttributeSet;

import com.zalvabex.common.MissedEventView;

/**
 * A {@link MissedEventView} for LG Optimus Lockscreen keyguard.
 */
public class LGKeyguardMissedEventView extends MissedEventView {

	public LGKeyguardMissedEventView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LGKeyguardMissedEventView(Context context) {
		super(context);
	}

	public LGKeyguardMissedEventView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Each override returns a fixed id, the same on every call.
	 */
	@Override
	protected int getBroadcastIcon() {
		return DrawableIds.lg_ic_broadcast;
	}

	@Override
	protected int getBroadcastItemLayout() {
		return LayoutResources.lg_broadcast_item;
	}

	@Override
	protected int getEventItemLayout() {
		return LayoutResources.lg_event_item;
	}

	@Override
	protected int getMissedCallIcon() {
		return DrawableIds.lg_ic_missed_call;
	}

	@Override
	protected int getMissedMmsIcon() {
		return DrawableIds.lg_ic_msg;
	}

}
