/*
 * Re-exports ids of boolean resources from R.bool as public int constants of the same name, copied
 * from R when the class initializes. The true or false value itself is resolved at run time
 * through Android's Resources.getBoolean, so it can differ with the device configuration.
 */
package com.zalvabex.common;

public final class BoolResourceIds {
    public static final int allow_rotation = R.bool.allow_rotation;
    /**
     * These constants, like the default_ ones below, hold only an id and not the boolean itself,
     * so a Resources lookup is still needed to read the flag.
     */
    public static final int alp_pkey_display_stealth_mode_default = R.bool.alp_pkey_display_stealth_mode_default;
    public static final int alp_pkey_sys_auto_save_pattern_default = R.bool.alp_pkey_sys_auto_save_pattern_default;
    public static final int config_use_builtin_crop_activity = R.bool.config_use_builtin_crop_activity;
    public static final int default_help_text_enabled = R.bool.default_help_text_enabled;
    public static final int default_left_swipe_enabled = R.bool.default_left_swipe_enabled;
    public static final int default_lock_sound_enabled = R.bool.default_lock_sound_enabled;
    public static final int default_lockscreen_enabled = R.bool.default_lockscreen_enabled;
    public static final int default_notifications_enabled = R.bool.default_notifications_enabled;
    public static final int default_right_swipe_enabled = R.bool.default_right_swipe_enabled;
    public static final int default_shortcuts_enabled = R.bool.default_shortcuts_enabled;
    public static final int default_sound_enabled = R.bool.default_sound_enabled;
    public static final int default_swipe_pages_enabled = R.bool.default_swipe_pages_enabled;
    public static final int default_unlock_sound_enabled = R.bool.default_unlock_sound_enabled;
}
