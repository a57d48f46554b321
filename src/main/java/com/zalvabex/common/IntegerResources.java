/*
 * Holds integer resource ids as final int fields, with no methods. Every field except the two
 * assigned in the static block is a constant expression that Java copies into callers; those two
 * are read from this class once it has been initialized.
 */
package com.zalvabex.common;

// Integer resource ids
public final class IntegerResources {
	public static final int google_play_services_version = 2131230724;
	
	public static final int pincode_anim_shake_duration = 2131230720;
	public static final int activity_anim_duration = 2131230727;

	// Lock Pattern
	public static final int alp_pkey_display_captcha_wired_dots_default = 2131230723;
	public static final int alp_pkey_display_max_retry_default = 2131230722;
	public static final int alp_pkey_display_min_wired_dots_default = 2131230721;
	
	public static final int default_clock_size_factor_x10;
	public static final int default_date_size_factor_x10;
	
	public static final int keyguard_appwidget_picker_cols = 2131230729;
	public static final int config_maxNumberOfPageIndicatorsToShow = 2131230728;
	public static final int anim_duration = 2131230730;
	
	static {
		default_clock_size_factor_x10 = 2131230725;
		default_date_size_factor_x10 = 2131230726;
	}
}
