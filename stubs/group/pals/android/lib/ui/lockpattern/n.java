/*
 * Stand-in for the lock-pattern library's integer resource holder: the library's integer defaults,
 * as the app's IntegerResources already gives them. Written from its caller (b.a).
 */
package group.pals.android.lib.ui.lockpattern;

import com.zalvabex.common.IntegerResources;

public final class n {
    public static final int alp_pkey_display_min_wired_dots_default = IntegerResources.alp_pkey_display_min_wired_dots_default;
    public static final int alp_pkey_display_max_retry_default = IntegerResources.alp_pkey_display_max_retry_default;
    public static final int alp_pkey_display_captcha_wired_dots_default = IntegerResources.alp_pkey_display_captcha_wired_dots_default;
}
