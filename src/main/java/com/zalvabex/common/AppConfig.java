/*
 * Caches the settings enabled flag once, at class initialization.
 */
package com.zalvabex.common;

import com.zalvabex.common.settings.LockscreenSettings;

public class AppConfig {
    public static boolean enabled = LockscreenSettings.enabledFlag;
}
