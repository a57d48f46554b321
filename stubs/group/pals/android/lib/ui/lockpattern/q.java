/*
 * Stand-in for the lock-pattern library's string resource holder: the library's preference keys,
 * as the app's ResourceIds already gives them. Written from its callers (b.a, b.c).
 */
package group.pals.android.lib.ui.lockpattern;

import com.zalvabex.common.ResourceIds;

public final class q {
    public static final int alp_pkey_sys_pattern = ResourceIds.alp_pkey_sys_pattern;
    public static final int alp_pkey_sys_auto_save_pattern = ResourceIds.alp_pkey_sys_auto_save_pattern;
    public static final int alp_pkey_sys_encrypter_class = ResourceIds.alp_pkey_sys_encrypter_class;
    public static final int alp_pkey_display_stealth_mode = ResourceIds.alp_pkey_display_stealth_mode;
    public static final int alp_pkey_display_min_wired_dots = ResourceIds.alp_pkey_display_min_wired_dots;
    public static final int alp_pkey_display_max_retry = ResourceIds.alp_pkey_display_max_retry;
    public static final int alp_pkey_display_captcha_wired_dots = ResourceIds.alp_pkey_display_captcha_wired_dots;
}
