/*
 * Keeps the latest "global" and "app" broadcast Bundles in one SharedPreferences file, along with
 * each kind's last query time and the serial of the last one shown. requestGlobalBroadcast and
 * requestAppBroadcast call the subclass's queryGlobalBroadcast or queryAppBroadcast only when the
 * interval has passed, handing it GlobalBroadcastCallback or AppBroadcastCallback. A bundle given
 * to that callback is filtered, stored through serializeBroadcast and announced by an intent sent
 * within the package. Screens read getGlobalBroadcastToDisplay or getAppBroadcastToDisplay, then
 * call markGlobalDisplayed or markAppDisplayed so that broadcast is not returned again. Every
 * public entry point drops the cached preferences handle before touching stored values.
 */
package com.zalvotix.lockscreen.common.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalvabex.common.Logger;
import com.zalvabex.common.settings.LockscreenSettings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The cache manager for broadcasts.
 *
 * This class queries each kind latest broadcast and manage them.
 */
public abstract class BroadcastCache {
    public static final String TAG = BroadcastCache.class.getSimpleName();

    static final String PREFERENCE_NAME = "broadcast";
    static final String PREF_KEY_VERSION_NUMBER = "version";
    static final String PREF_KEY_LAST_QUERY_GLOBAL_BROADCAST_TIME = "last_query_global_time";
    static final String PREF_KEY_LAST_QUERY_APP_BROADCAST_TIME = "last_query_app_time";
    static final String PREF_KEY_LAST_DISPLAY_GLOBAL_BROADCAST_SERIAL_NUMBER = "last_display_global_serial_number";
    static final String PREF_KEY_LAST_DISPLAY_APP_BROADCAST_SERIAL_NUMBER = "last_display_app_serial_number";
    static final String PREF_KEY_LAST_GLOBAL_BROADCAST = "last_global_broadcast";
    static final String PREF_KEY_LAST_APP_BROADCAST = "last_app_broadcast";
    static final String PATH_BROADCAST_ARRIVED = ".action.BROADCAST_ARRIVED";
    static final String EXTRA_BROADCAST = "extra_broadcast";
    static final String EXTRA_SOURCE = "extra_source";
    /**
     * Keys inside each broadcast Bundle. A missing serial reads as 0, and a missing or unparseable
     * expiry makes the bundle count as expired.
     */
    static final String KEY_EXPIRE = "key_expire";
    static final String KEY_EXCLUDED_PACKAGES = "key_excluded_packages";
    static final String KEY_CONFLICTING_PACKAGES = "key_conflicting_packages";
    static final String KEY_SERIAL_NUMBER = "key_serial_number";
    /**
     * Written to EXTRA_SOURCE so a receiver of the arrival intent can tell a global broadcast from
     * an app one.
     */
    static final int SOURCE_GLOBAL = 0;
    static final int SOURCE_APP = 1;

    /**
     * Represents query interval.
     */
    private static final long EXPIRY_MS = LockscreenSettings.DEBUG_MODE?20 * 1000L : 6 * 3600 * 1000L;

    /**
     * Reads KEY_EXPIRE values as year-month-day hour:minute in the device's default time zone.
     * Locale.US keeps the parsing independent of the user's locale.
     */
    private DateFormat dateFormat;

    /**
     * Cached preferences handle. clearPreferencesCache sets it back to null, so the next
     * getPreferences call reopens the file.
     */
    private SharedPreferences prefs;

    protected Context context;
    private BroadcastConfig config;

    /**
     * There is one callback per kind, each built during field initialization with this cache as
     * owner. They therefore exist before the constructor body and onInitialized run.
     */
    private BroadcastCallback globalQueryCallback = new GlobalBroadcastCallback(this);
    private BroadcastCallback appQueryCallback = new AppBroadcastCallback(this);

    public BroadcastCache(Context context, BroadcastConfig config) {
        this.context = context;
        this.config = config;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

        // The stored schema version only moves up. A fresh install reads 0, which is below 1, so 1
        // is committed; a stored 1 leaves the file untouched.
        final int newVersion = 1;

        final SharedPreferences prefs = getPreferences();
        final int lastVersion = prefs.getInt(PREF_KEY_VERSION_NUMBER, 0);
        Logger.info(TAG, "last version " + lastVersion + ", new version " + newVersion);
        if (lastVersion < newVersion) {
            //commit the latest version number.
            prefs.edit().putInt(PREF_KEY_VERSION_NUMBER, newVersion).commit();
        }

        // Called from the base constructor, so a subclass override runs before that subclass's own
        // field initializers and constructor body.
        onInitialized();
    }

    /* package*/
    void saveLastQueryGlobalTime(long lastQueryTime) {
        Logger.info(TAG, "setLastQueryGlobalBroadcastTime(). lastQueryTime=" + lastQueryTime);
        // commit writes synchronously, so the new time is on disk before the call returns.
        getPreferences().edit().putLong(PREF_KEY_LAST_QUERY_GLOBAL_BROADCAST_TIME, lastQueryTime).commit();
    }

    /* package*/
    void notifyBroadcastArrived(Bundle broadcast, int source) {
        Intent intent = new Intent(getBroadcastAction());
        // Restricting the intent to this package keeps the arrival notice inside the app;
        // receivers listen on getBroadcastAction.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_BROADCAST, broadcast);
        intent.putExtra(EXTRA_SOURCE, source);

        Logger.info(TAG, "notifyBroadcastArrived(). action=" + getBroadcastAction()
                + ", broadcast=" + broadcast
                + ", source=" + source
        );

        context.sendBroadcast(intent);
    }

    /* package*/
    void saveLastQueryAppTime(long lastQueryTime) {
        Logger.info(TAG, "setLastQueryAppBroadcastTime(). lastQueryTime=" + lastQueryTime);
        getPreferences().edit().putLong(PREF_KEY_LAST_QUERY_APP_BROADCAST_TIME, lastQueryTime).commit();
    }

    boolean isBundleExpired(Bundle bundle) {
        return isExpiredDate(bundle.getString(KEY_EXPIRE));
    }

    private boolean isExpiredDate(String dateString) {
        long endDate = 0;
        try {
            // Any parse failure, including a missing value, leaves endDate at 0, so the bundle is
            // treated as expired. Because the test is <=, a bundle whose end time equals now is
            // also expired.
            endDate = dateFormat.parse(dateString).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return endDate <= System.currentTimeMillis();
    }

    /**
     * Save last displayed global broadcast serial number.
     */
    private final void saveLastGlobalSerial(int serialNumber) {
        Logger.info(TAG, "setLastDisplayedGlobalBroadcastSerialNumber(). serialNumber=" + serialNumber);
        getPreferences().edit().putInt(PREF_KEY_LAST_DISPLAY_GLOBAL_BROADCAST_SERIAL_NUMBER, serialNumber).commit();
    }

    boolean isExcludedPackage(Bundle bundle) {
        String[] excludes = bundle.getStringArray(KEY_EXCLUDED_PACKAGES);
        if (excludes == null || excludes.length == 0) {
            return false;
        }

        // A bundle is excluded only when this app's own package name appears in its list. A
        // missing or empty list excludes nothing.
        String packageName = context.getPackageName();

        for (String exc : excludes) {
            if (packageName.equals(exc)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Save last displayed app broadcast serial number.
     */
    private final void saveLastAppSerial(int serialNumber) {
        Logger.info(TAG, "setLastDisplayedAppBroadcastSerialNumber(). serialNumber=" + serialNumber);
        getPreferences().edit().putInt(PREF_KEY_LAST_DISPLAY_APP_BROADCAST_SERIAL_NUMBER, serialNumber).commit();
    }

    boolean hasConflictingPackage(Bundle broadcast) {
        String[] array = broadcast.getStringArray(KEY_CONFLICTING_PACKAGES);
        if (array == null || array.length == 0) {
            return false;
        }

        // A bundle conflicts when any name it lists is an installed package. A missing list, or an
        // empty installed list, means no conflict.
        List<PackageInfo> appInfo = context.getPackageManager().getInstalledPackages(0);
        if (appInfo == null || appInfo.size() == 0) {
            return false;
        }

        List<String> installed = new ArrayList<String>(100);

        for (PackageInfo i : appInfo) {
            installed.add(i.packageName);
        }

        for (String i : array) {
            if (installed.contains(i)) {
                return true;
            }
        }

        return false;
    }

    final void saveLastGlobalBroadcast(Bundle broadcast) {
        Logger.info(TAG, "setLastGlobalBroadcast(). bundle broadcast=" + broadcast);
        getPreferences().edit().putString(PREF_KEY_LAST_GLOBAL_BROADCAST, serializeBroadcast(broadcast)).commit();
    }

    final void saveLastAppBroadcast(Bundle broadcast) {
        Logger.info(TAG, "setLastAppBroadcast(). bundle broadcast=" + broadcast);
        getPreferences().edit().putString(PREF_KEY_LAST_APP_BROADCAST, serializeBroadcast(broadcast)).commit();
    }

    final Bundle loadLastGlobalBroadcast() {
        String string = getPreferences().getString(PREF_KEY_LAST_GLOBAL_BROADCAST, "");
        // A missing or whitespace-only entry returns null without calling parseBroadcast.
        if (!TextUtils.isEmpty(string.trim())) {
            return parseBroadcast(string);
        }
        return null;
    }

    final Bundle loadLastAppBroadcast() {
        String string = getPreferences().getString(PREF_KEY_LAST_APP_BROADCAST, "");
        if (!TextUtils.isEmpty(string.trim())) {
            return parseBroadcast(string);
        }
        return null;
    }

    private final int getLastGlobalSerial() {
        return getPreferences().getInt(PREF_KEY_LAST_DISPLAY_GLOBAL_BROADCAST_SERIAL_NUMBER, 0);
    }

    private final int getLastAppSerial() {
        return getPreferences().getInt(PREF_KEY_LAST_DISPLAY_APP_BROADCAST_SERIAL_NUMBER, 0);
    }

    /**
     * Get last query time.
     *
     * @return 上一次联网查询事件的time, 如果没有记录过返回0
     */
    private long getLastGlobalQueryTime() {
        return getPreferences().getLong(PREF_KEY_LAST_QUERY_GLOBAL_BROADCAST_TIME, 0);
    }

    /**
     * Check whether is the time for a new query. It the last query was 6 hours ago, return true.
     *
     * @return true, if should query broadcast from server.
     */
    private boolean isGlobalQueryDue() {
        final long now = System.currentTimeMillis();
        final long lastQueryTime = getLastGlobalQueryTime();
        // EXPIRY_MS is 20 seconds in debug mode and 6 hours (21,600,000 ms) otherwise, and a query
        // is due only once strictly more than that has passed. With no recorded query, the stored
        // 0 makes any current time due. If the clock is set back before the stored time, the gap
        // is negative and the next query is postponed.
        return (now - lastQueryTime) > EXPIRY_MS;
    }

    /**
     * Get last query time.
     *
     * @return 上一次联网查询事件的time, 如果没有记录过返回0
     */
    private long getLastAppQueryTime() {
        return getPreferences().getLong(PREF_KEY_LAST_QUERY_APP_BROADCAST_TIME, 0);
    }

    /**
     * Check whether is the time for a new query. It the last query was 6 hours ago, return true.
     *
     * @return true, if should query broadcast from server.
     */
    private boolean isAppQueryDue() {
        final long now = System.currentTimeMillis();
        final long lastQueryTime = getLastAppQueryTime();
        return (now - lastQueryTime) > EXPIRY_MS;
    }

    /**
     * Convert bundle to string.
     */
    protected abstract String serializeBroadcast(Bundle bundle);

    /**
     * Parse string to Bundle.
     */
    protected abstract Bundle parseBroadcast(String serialized);

    /**
     * Get expected shared preference instance.
     */
    protected final SharedPreferences getPreferences() {
        if (prefs == null) {
            // MODE_MULTI_PROCESS makes getSharedPreferences check the file on disk for changes
            // made by other processes. This is why callers drop the cached handle before reading.
            prefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
        }
        return prefs;
    }

    protected final void clearPreferencesCache() {
        prefs = null;
    }

    public final String getBroadcastAction() {
        // A package named p yields p.action.BROADCAST_ARRIVED, the action that
        // notifyBroadcastArrived sends.
        return context.getPackageName() + PATH_BROADCAST_ARRIVED;
    }

    public final void markGlobalDisplayed(int serialNumber) {
        clearPreferencesCache();
        saveLastGlobalSerial(serialNumber);
    }

    /**
     * Try to query broadcast from server if it is time to do.
     */
    public final void requestGlobalBroadcast() {
        clearPreferencesCache();
        if (isGlobalQueryDue()) {
            // Only the callbacks save the query time, and only when a broadcast is received. If
            // the query fails or nothing is delivered, the next request queries again.
            queryGlobalBroadcast(config.getServerUrl(), globalQueryCallback);
        }
    }

    protected void onInitialized() {
    }

    /**
     * The given callback filters and stores whatever bundle it receives, so the subclass only has
     * to fetch from serverUrl and pass the result to it.
     */
    protected abstract void queryGlobalBroadcast(String serverUrl, BroadcastCallback callback);

    public final void markAppDisplayed(int serialNumber) {
        clearPreferencesCache();
        saveLastAppSerial(serialNumber);
    }

    /**
     * Try to query app broadcast from server if it is time to do.
     */
    public final void requestAppBroadcast() {
        clearPreferencesCache();
        if (isAppQueryDue()) {
            // The app query is keyed by the config's app key rather than the server URL.
            queryAppBroadcast(config.getAppKey(), appQueryCallback);
        }
    }

    /**
     * 原始处理：取得从服务端查询来的最新global广播数据
     *
     * @return 出错或者存储中没有数据返回null, 否则返回Bundle
     */
    public final Bundle getGlobalBroadcastToDisplay() {
        clearPreferencesCache();

        final Bundle broadcast = loadLastGlobalBroadcast();

        if (broadcast != null) {
            int broadcastSerialNumber = broadcast.getInt(KEY_SERIAL_NUMBER);
            int lastDisplayedSerialNumber = getLastGlobalSerial();
            // The stored bundle is returned only while its serial is newer than the last marked
            // serial and it has not expired. With serial 7 stored and 5 marked, it is returned;
            // after markGlobalDisplayed(7), 7 < 7 fails and null comes back. With nothing marked,
            // a bundle without a serial reads 0 and is not returned.
            if (lastDisplayedSerialNumber < broadcastSerialNumber) {
                if (!isBundleExpired(broadcast)) {
                    return broadcast;
                }
            }
        }

        return null;
    }

    /**
     * 原始处理：取得从服务端查询来的最新应用广播数据
     *
     * @return 出错或者存储中没有数据返回null, 否则返回Bundle
     */
    public final Bundle getAppBroadcastToDisplay() {
        clearPreferencesCache();

        final Bundle broadcast = loadLastAppBroadcast();

        if (broadcast != null) {
            int broadcastSerialNumber = broadcast.getInt(KEY_SERIAL_NUMBER);
            int lastDisplayedSerialNumber = getLastAppSerial();
            // Same rule as for global broadcasts, applied to the app serial mark.
            if (lastDisplayedSerialNumber < broadcastSerialNumber) {
                if (!isBundleExpired(broadcast)) {
                    Logger.info(TAG, "getLastAppBroadcastFromLocalForDisplay() success:" + broadcast);
                    return broadcast;
                }
            }
        }

        return null;
    }

    protected abstract void queryAppBroadcast(String appKey, BroadcastCallback callback);
}
