/*
 * Static accessors for the lockscreen's stored options. All of them use the single "config"
 * SharedPreferences file opened with MODE_MULTI_PROCESS, so any Context can read or write them
 * without an instance. Each setter writes one key, or two for the launcher, and commits
 * synchronously. Each getter supplies its own default when the key is absent. The shortcut list is
 * a single string of "package/class;" entries, which the add, replace and remove methods edit as
 * text. The swipe helpers combine the master swipe-pages flag with the per-side flags.
 */
package com.zalvabex.common.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import com.zalvabex.common.Logger;

public class LockscreenSettings {
    public static boolean enabledFlag = false;
    public static final boolean DEBUG = false;
    public static final boolean DEBUG_MODE = false;
    public static final boolean DEBUG_VERSION = false;
    public static final boolean unlimitedWidgetPages = false;
    public static final boolean usePathBasedUrl = false;

    /**
     * Returns the API level of the running platform, not a stored value.
     */
    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * Set user input carrier text.
     * @param context the application context.
     * @param text the user input text.
     */
    public static void setCarrierText(Context context, String text) {
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        // Read back by getSavedCarrierText.
        editor.putString("saved_carrier_text", text);
        editor.commit();
    }

    /**
     * Add short cut app to shortcut list.
     */
    public static void addShortcutApp(Context ctx, String pkgName, String cls) {
        // A null package or class is ignored. Each entry has the form "pkg/cls" and ends with ";".
        // The entry is appended only when that "pkg/cls" entry is not already in the list; otherwise
        // nothing is written.
        if (pkgName == null || cls == null) {
            return;
        }
        // Starts from the current list, which is the built-in default list until something is
        // saved, so the first add keeps those defaults.
        String appList = LockscreenSettings.getShortAppList(ctx);
        String appValue = new StringBuilder().append(pkgName).append("/").append(cls).toString();
        if (!hasShortcutEntry(appList, appValue)) {
            appList += new StringBuilder().append(appValue).append(";").toString();
            SharedPreferences preferences = ctx.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("short_app_list", appList);
            editor.commit();
        }
    }

    /**
     * Whether the "pkg/cls;" list holds this whole entry, not just text that ends or starts one.
     */
    private static boolean hasShortcutEntry(String appList, String appValue) {
        return (";" + appList).contains(";" + appValue + ";");
    }

    /**
     * Swaps one entry in place and keeps its position. It skips when any argument is null, when
     * the old entry is absent, or when the new entry is already present, so a swap never adds a
     * second copy of an entry. String.replace changes every occurrence of the old entry.
     */
    public static void replaceShortcutApp(Context ctx, String oldPkg, String oldCls, String newPkg, String newCls) {
        Logger.info("LockscreenSettings", "remove shortcut, name = " + oldCls);
        if (oldPkg == null || oldCls == null
                || newPkg == null || newCls == null) {
            return;
        }
        String appList = LockscreenSettings.getShortAppList(ctx);
        String oldAppValue = new StringBuilder().append(oldPkg).append("/").append(oldCls).toString();
        String newAppValue = new StringBuilder().append(newPkg).append("/").append(newCls).toString();
        if (hasShortcutEntry(appList, oldAppValue) && !hasShortcutEntry(appList, newAppValue)) {
            appList = (";" + appList).replace(";" + oldAppValue + ";", ";" + newAppValue + ";").substring(1);
            SharedPreferences preferences = ctx.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("short_app_list", appList);
            editor.commit();
        }
    }

    /**
     * Set user select or custom lock screen wallpaper.
     * @param ctx the application context.
     * @param wallpaper the selected or custom lockscreen wallpaper.
     */
    public static void setLockscreenWallpaper(Context ctx, int wallpaper) {
        SharedPreferences preferences = ctx.getSharedPreferences("config",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("lockscreen_wallpaper", wallpaper);
        editor.commit();
    }

    public static void removeShortcutApp(Context ctx, String pkgName, String cls) {
        Logger.info("LockscreenSettings", "remove shortcut, name = " + cls);
        if (pkgName == null || cls == null) {
            return;
        }
        String appList = LockscreenSettings.getShortAppList(ctx);
        String appValue = new StringBuilder().append(pkgName).append("/").append(cls).toString();
        if (hasShortcutEntry(appList, appValue)) {
            // Removes "pkg/cls;" together with its separator, so every remaining entry still ends
            // with ";". Nothing is written when the entry is not found.
            appList = (";" + appList).replace(new StringBuilder().append(";").append(appValue).append(";").toString(), ";").substring(1);
            SharedPreferences preferences = ctx.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("short_app_list", appList);
            editor.commit();
        }
    }

    public static void setSettingsInitialized(Context ctx, boolean enabled) {
        SharedPreferences preferences = ctx.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        // Same effect as the other setters, with the edit and the commit chained.
        preferences.edit().putBoolean("settings_initialized", enabled).commit();
    }

    /**
     * Set the type of carrier text.
     * @param context the application context.
     * @param type carrier text type.
     */
    public static void setCarrierTextType(Context context, int type) {
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("carrier_text_type", type);
        editor.commit();
    }

    /**
     * Both parts are written in one commit, so a reader never sees the package from one choice
     * with the class from another.
     */
    public static void setPreferredLauncher(Context ctx, String packageName, String cls) {
        SharedPreferences preferences = ctx.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("preferred_launcher_pkg", packageName);
        editor.putString("preferred_launcher_class", cls);
        editor.commit();
    }

    /**
     * Set enabled state of custom lockscreen.
     */
    public static void setLockscreenEnabled(Context context, boolean enabled) {
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("enable_lockscreen", enabled);
        editor.commit();
    }

    /**
     * Detect whether settings initialized or not.
     */
    public static boolean isSettingsInitialized(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        // Returns false when the key has never been written.
        return preferences.getBoolean("settings_initialized", false);
    }

    /**
     * Set enabled or disabled state of shortcut.
     * @param context the application context.
     * @param enabled true means enabled.
     */
    public static void setShortcutEnabled(Context context, boolean enabled) {
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("enable_shortcut", enabled);
        editor.commit();
    }

    /**
     * Set enabled state of swipe pages.
     */
    public static void setSwipePages(Context ctx, boolean enabled) {
        SharedPreferences preferences = ctx.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        preferences.edit().putBoolean("swipe_pages", enabled).commit();
    }

    /**
     * Check whether swipe pages enabled or not.
     */
    public static boolean isSwipePages(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        // Defaults to true. This flag gates both per-side swipe flags in the helpers below.
        return preferences.getBoolean("swipe_pages", true);
    }

    public static boolean isLockscreenEnabled(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        // Defaults to true when the key has never been written.
        return preferences.getBoolean("enable_lockscreen", true);
    }

    /**
     * Get enabled or disabled state of shortcut.
     * @param context the application context.
     * @return true if the shortcut is enabled. false otherwise
     */
    public static boolean isShortcutEnabled(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        // Defaults to false, unlike most flags here.
        return preferences.getBoolean("enable_shortcut", false);
    }

    /**
     * Set enabled state of left swipe.
     */
    public static void setLeftSwipe(Context ctx, boolean enabled) {
        SharedPreferences preferences = ctx.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        preferences.edit().putBoolean("left_swipe", enabled).commit();
    }

    /**
     * Set enabled state of right swipe.
     */
    public static void setRightSwipe(Context ctx, boolean enabled) {
        SharedPreferences preferences = ctx.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        preferences.edit().putBoolean("right_swipe", enabled).commit();
    }

    /**
     * Check whether left swipe enabled or not.
     */
    public static boolean isLeftSwipe(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        // Defaults to true, and has effect only together with swipe_pages in areLeftSwipeActive.
        return preferences.getBoolean("left_swipe", true);
    }

    /**
     * Enable or disable the notification on the status bar.
     * @param context the application context.
     * @param enabled true means enable.
     */
    public static void setShowNotification(Context context, boolean enabled) {
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("show_notification", enabled);
        editor.commit();
    }

    /**
     * Left swipe counts only when swipe pages are also on. With swipe_pages false, neither side is
     * active, whatever its own flag says.
     */
    public static boolean areLeftSwipeActive(Context ctx) {
        return LockscreenSettings.isSwipePages(ctx) && LockscreenSettings.isLeftSwipe(ctx);
    }

    /**
     * Set the set help text flag.
     * @param context the application context.
     * @param enabled true means enabled.
     */
    public static void setHelpText(Context context, boolean enabled) {
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("help_text", enabled);
        editor.commit();
    }

    public static boolean isRightSwipe(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        // Defaults to true, and has effect only together with swipe_pages.
        return preferences.getBoolean("right_swipe", true);
    }

    public static void setForceDisableSystemLocker(Context context, boolean enabled) {
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("force_disable_system_locker", enabled);
        editor.commit();
    }

    public static boolean areRightSwipeActive(Context ctx) {
        return LockscreenSettings.isSwipePages(ctx) && LockscreenSettings.isRightSwipe(ctx);
    }

    public static boolean isAnySwipeActive(Context ctx) {
        // Example: pages on, left off and right on gives true, while pages off gives false
        // whatever the side flags hold.
        return isSwipePages(ctx) && (isLeftSwipe(ctx) || isRightSwipe(ctx));
    }

    public static boolean isShowNotification(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("config",
                Context.MODE_MULTI_PROCESS);
        // Defaults to true when the key has never been written.
        return preferences.getBoolean("show_notification", true);
    }

    /**
     * Get applications shortcut list.
     * @param context the application context.
     */
    public static String getShortAppList(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        // Default used until the first write: five entries in "pkg/cls;" form. Once any add,
        // replace or remove commits, the stored string replaces this default entirely.
        return preferences.getString("short_app_list",
                "com.android.mms/com.android.mms.ui.BootActivity;" +
                "com.android.browser/com.android.browser.BrowserActivity;" +
                "com.android.contacts/com.android.contacts.activities.PeopleActivity;" +
                "com.android.contacts/com.android.contacts.activities.DialtactsActivity;" +
        "com.android.gallery3d/com.android.camera.CameraLauncher;");
    }

    /**
     * Get preferred launcher.
     */
    public static ComponentName getPreferredLauncher(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        // Always builds a new ComponentName from the two stored strings, using the defaults below
        // for any key that is absent.
        String pkg = preferences.getString("preferred_launcher_pkg", "");
        String cls = preferences.getString("preferred_launcher_class", "");
        return new ComponentName(pkg, cls);
    }

    /**
     * Get the base URL of a server that stands in for the broadcast, app and wallpaper hosts
     * (for example "http://127.0.0.1:8080/"), or null to use the hosts that the code names.
     */
    public static String getServerUrl(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        return preferences.getString("server_url", null);
    }

    /**
     * Get user select or custom lockscreen wallpaper.
     * @param ctx the application context.
     * @return the selected or custom lockscreen wallpaper.
     */
    public static int getLockscreenWallpaper(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences("config",
                Context.MODE_MULTI_PROCESS);
        // Returns 1 when no wallpaper has been stored.
        return preferences.getInt("lockscreen_wallpaper", 1);
    }

    /**
     * Get state of help text.
     */
    public static boolean isHelpTextEnabled(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        // Defaults to false.
        return preferences.getBoolean("help_text", false);
    }

    /**
     * Get the type of carrier text.
     * @param context the application context.
     * @return carrier text type.
     */
    public static int getCarrierTextType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        // Returns 1 when no type has been stored.
        return preferences.getInt("carrier_text_type", 1);
    }

    /**
     * Get user input carrier text.
     * @param context the application context.
     * @return the user input text.
     */
    public static String getSavedCarrierText(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        return preferences.getString("saved_carrier_text", "");
    }

    /**
     * Check whether force disable system locker.
     */
    public static boolean isForceDisableSystemLocker(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        // Defaults to true when the key has never been written.
        return preferences.getBoolean("force_disable_system_locker", true);
    }

    /**
     * Get stored music control mode.
     */
    public static int getMusicControlMode(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        // Returns 0 when no mode has been stored.
        return preferences.getInt("music_control_mode", 0);
    }
}
