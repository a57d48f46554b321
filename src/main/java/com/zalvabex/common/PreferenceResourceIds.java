/*
 * Names the integer IDs of preference XML resources as constants, in a class with no instance
 * members.
 */
package com.zalvabex.common;

/**
 * Store all preference XML resources' IDs and only their IDs
 *
 */
public final class PreferenceResourceIds {
	/**
	 * Each field is a compile-time constant, so code using it copies the number in when compiled;
	 * changing a value takes a rebuild of every user.
	 */
	public final static int all_apps = 2131034112;
	public final static int config = 2131034113;
	public final static int config_more = 2131034115;
	public final static int disable_system_locker = 2131034116;
	public final static int lock_policy = 2131034119;
	public final static int lockhome = 2131034120;
	public final static int notification = 2131034121;
	public final static int pincode_preferences = 2131034123;
	public final static int personality = 2131034122;
	public final static int security_settings_picker = 2131034124;
	public final static int swipe_pages_settings = 2131034126;
	public final static int sound = 2131034125;
	public final static int systemui = 2131034127;
	public final static int third_party_clock_fonts = 2131034128;
	public final static int third_party_date_fonts = 2131034129;
	public final static int wallpapers = 2131034130;
}
