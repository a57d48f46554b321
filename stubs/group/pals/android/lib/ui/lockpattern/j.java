/*
 * Stand-in for the lock-pattern library's bool resource holder: the library's bool defaults, as the
 * app's BoolResourceIds already gives them. Written from its callers (b.a, b.c).
 */
package group.pals.android.lib.ui.lockpattern;

import com.zalvabex.common.BoolResourceIds;

public final class j {
    public static final int alp_pkey_display_stealth_mode_default = BoolResourceIds.alp_pkey_display_stealth_mode_default;
    public static final int alp_pkey_sys_auto_save_pattern_default = BoolResourceIds.alp_pkey_sys_auto_save_pattern_default;
}
