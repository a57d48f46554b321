/*
 * Holds int identifiers for integer resources such as animation durations, pattern-lock defaults,
 * page-indicator limits and clock and date size factors. The class is final and has only static
 * constants, so other code reads the values by naming these fields directly rather than creating
 * an instance.
 */
package com.zalvotix.lockscreen.optimus.common;

public final class IntegerResources {
    public static final int activity_anim_duration=0x7f080007;
    public static final int alp_pkey_display_captcha_wired_dots_default=0x7f080003;
    public static final int alp_pkey_display_max_retry_default=0x7f080002;
    public static final int alp_pkey_display_min_wired_dots_default=0x7f080001;
    public static final int anim_duration=0x7f08000a;
    public static final int config_maxNumberOfPageIndicatorsToShow=0x7f080008;
    public static final int default_clock_size_factor_x10=0x7f080005;
    public static final int default_date_display_type=0x7f08000b;
    public static final int default_date_size_factor_x10=0x7f080006;
    public static final int google_play_services_version=0x7f080004;
    public static final int keyguard_appwidget_picker_cols=0x7f080009;
    public static final int pincode_anim_shake_duration=0x7f080000;
}
