/*
 * Gathers lock screen status for the keyguard: the next alarm text, owner info, the current user,
 * whether the device counts as secure, and a list of app widget ids. Platform lock state is read
 * by reflection on an internal LockPatternUtils instance built in the constructor; when building
 * it fails, the field stays null and the reflective methods fall back to defaults. Widget ids are
 * stored as comma-separated text in shared preferences and edited read-modify-write: getWidgetIds
 * parses them, addWidget or removeWidget build a new array, and saveWidgetIds writes it back.
 */
package com.zalvabex.common;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;

public class StatusTextHelper
{
    /**
     * Null when the internal class or its Context constructor cannot be used; isSecure,
     * getOwnerInfo and getCurrentUser each check for that.
     */
    private Object lockPatternUtils;
    private ContentResolver resolver;
    private Context context;

    public StatusTextHelper(final Context context)
    {
       this.context = context;
        this.resolver = context.getContentResolver();
        try {
            // The class is reached by name because it is internal to the platform; each caught
            // failure is logged and leaves the field null.
            lockPatternUtils = Class.forName("com.android.internal.widget.LockPatternUtils").getConstructor(Context.class).newInstance(context);
        }  catch (ClassNotFoundException e) {
            Logger.warn("LockPatternUtil", Logger.getStackTrace(e));
        }
        catch (InstantiationException e) {
            Logger.warn("LockPatternUtil", Logger.getStackTrace(e));
        }
        catch (IllegalAccessException e) {
            Logger.warn("LockPatternUtil", Logger.getStackTrace(e));
        }
        catch (NoSuchMethodException e) {
            Logger.warn("LockPatternUtil", Logger.getStackTrace(e));
            e.printStackTrace();
        }
        catch (IllegalArgumentException e) {
            Logger.warn("LockPatternUtil", Logger.getStackTrace(e));
            e.printStackTrace();
        }
        catch (InvocationTargetException e) {
            Logger.warn("LockPatternUtil", Logger.getStackTrace(e));
            e.printStackTrace();
        }
    }

    /**
     * Joins ints with a separator, e.g. {3, 17, 42} with "," gives "3,17,42"; an empty array gives
     * an empty string and a single value skips the builder.
     */
    private static String join(final int[] values, final String separator) {
        final int length = values.length;
        String result = null;
        switch (length) {
            case 0: {
                result = "";
                break;
            }
            case 1: {
                result = Integer.toString(values[0]);
                break;
            }
            default: {
                final int separatorLength = separator.length();
                final String[] parts = new String[values.length];
                // The first pass only sizes the StringBuilder: the digit count of every value plus
                // one separator between each pair, e.g. 2+1+2+1+2 = 8 for {10, 20, 30}.
                int capacity = 0;
                for (int i = 0; i < length; ++i) {
                    parts[i] = Integer.toString(values[i]);
                    capacity += parts[i].length();
                    if (i < length - 1) {
                        capacity += separatorLength;
                    }
                }
                final StringBuilder sb = new StringBuilder(capacity);
                for (int j = 0; j < length; ++j) {
                    sb.append(values[j]);
                    if (j < length - 1) {
                        sb.append(separator);
                    }
                }
                result = sb.toString();
                break;
            }
        }
        return result;
    }

    private void saveWidgetIds(final int[] widgetIds) {
        // Uses the same file and key that getWidgetIds reads; commit writes synchronously before
        // returning.
        final SharedPreferences sharedPreferences = this.context.getSharedPreferences("app_widgets", Context.MODE_MULTI_PROCESS);
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("widget_ids", join(widgetIds, ","));
        edit.commit();
    }

    public String getNextAlarm() {
        // Reads the system setting that holds the preformatted next alarm string.
        final String string = Settings.System.getString(this.resolver, "next_alarm_formatted");
        String alarm;
        // An empty string is treated like a missing setting, so callers get null for both.
        if (string == null || TextUtils.isEmpty(string)) {
            alarm = null;
        }
        else {
            alarm = string;
        }
        return alarm;
    }

    /**
     * Removes one id by copying every other id into an array one shorter. If the id is absent, the
     * copy would overflow, so it returns false without saving. E.g. from {4, 9}, removing 9 saves
     * {4}, while removing 6 returns false. An empty list also returns false.
     */
    public boolean removeWidget(final int widgetId) {
        final int[] widgetIds = this.getWidgetIds();
        boolean removed;
        if (widgetIds.length == 0) {
            removed = false;
        }
        else {
            final int[] remaining = new int[widgetIds.length - 1];
            int count = 0;
            for (int i = 0; i < widgetIds.length; ++i) {
                if (widgetIds[i] != widgetId) {
                    if (count >= remaining.length) {
                        removed = false;
                        return removed;
                    }
                    remaining[count] = widgetIds[i];
                    ++count;
                }
            }
            this.saveWidgetIds(remaining);
            removed = true;
        }
        return removed;
    }

    /**
     * Position may range from 0 to the current length, where the length itself appends; a null
     * list from a parse failure is also rejected.
     */
    public boolean addWidget(final int widgetId, final int position) {
        final int[] widgetIds = this.getWidgetIds();
        boolean added;
        if (widgetIds == null || position < 0 || position > widgetIds.length) {
            added = false;
        }
        else {
            final int[] inserted = new int[widgetIds.length + 1];
            int source = 0;
            // When i reaches position, the new id is written and i is advanced inside the body, so
            // the same pass also copies the next old id, e.g. {4, 9} with 7 at 1 gives {4, 7, 9}.
            // When appending at 2, the bound check skips the copy after the new id.
            for (int i = 0; i < inserted.length; ++i) {
                if (position == i) {
                    inserted[i] = widgetId;
                    ++i;
                }
                if (i < inserted.length) {
                    inserted[i] = widgetIds[source];
                    ++source;
                }
            }
            this.saveWidgetIds(inserted);
            added = true;
        }
        return added;
    }

    /**
     * A missing LockPatternUtils or any caught reflection failure counts as not secure at this
     * step, so only the SIM state can still make the result true.
     */
    public boolean isSecure() {
        boolean secure;
        if (this.lockPatternUtils != null) {
            try {
                secure = (Boolean) this.lockPatternUtils.getClass().getMethod("isSecure").invoke(this.lockPatternUtils);
            }
            catch (NoSuchMethodException e) {
                Logger.warn("LockPatternUtil", Logger.getStackTrace(e));
                secure = false;
            }
            catch (IllegalArgumentException e2) {
                Logger.warn("LockPatternUtil", Logger.getStackTrace(e2));
                secure = false;
            }
            catch (IllegalAccessException e3) {
                Logger.warn("LockPatternUtil", Logger.getStackTrace(e3));
                secure = false;
            }
            catch (InvocationTargetException e4) {
                Logger.warn("LockPatternUtil", Logger.getStackTrace(e4));
                secure = false;
            }
        }else {
            secure = false;
        }
        // A SIM locked by PIN, PUK or network lock also counts as secure.
        final int simState = ((TelephonyManager) this.context.getSystemService("phone")).getSimState();
        boolean result;
        if (!secure && simState != TelephonyManager.SIM_STATE_NETWORK_LOCKED && simState != TelephonyManager.SIM_STATE_PIN_REQUIRED && simState != TelephonyManager.SIM_STATE_PUK_REQUIRED) {
            result = false;
        }
        else {
            result = true;
        }
        return result;
    }

    public boolean isAvailable() {
        return true;
    }

    /**
     * Before API 18 the owner text comes from a secure setting; from 18 on it is asked from
     * LockPatternUtils for the current user, and a missing instance or a caught failure gives
     * null.
     */
    public String getOwnerInfo()
    {
        String ownerInfo = null;
        if (Build.VERSION.SDK_INT < 18) {
            ownerInfo = Settings.Secure.getString(this.context.getContentResolver(), "lock_screen_owner_info");
        } else if (this.lockPatternUtils != null) {
            try {
                // getCurrentUser is itself reflective and falls back to user 0.
                return (String) this.lockPatternUtils.getClass().getMethod("getOwnerInfo", int.class).invoke(this.lockPatternUtils, this.getCurrentUser());
            } catch (NoSuchMethodException e) {
                Logger.warn("LockPatternUtil", Logger.getStackTrace(e));
            } catch (IllegalArgumentException e2) {
                Logger.warn("LockPatternUtil", Logger.getStackTrace(e2));
            } catch (IllegalAccessException e3) {
                Logger.warn("LockPatternUtil", Logger.getStackTrace(e3));
            } catch (InvocationTargetException e4) {
                Logger.warn("LockPatternUtil", Logger.getStackTrace(e4));
            }
        }
        return ownerInfo;
    }

    @TargetApi(16)
    public int getCurrentUser() {
        if (this.lockPatternUtils != null) {
            try {
                return (Integer) this.lockPatternUtils.getClass().getMethod("getCurrentUser").invoke(this.lockPatternUtils);
            } catch (NoSuchMethodException e) {
                Logger.warn("LockPatternUtil", Logger.getStackTrace(e));
            } catch (IllegalArgumentException e2) {
                Logger.warn("LockPatternUtil", Logger.getStackTrace(e2));
            } catch (IllegalAccessException e3) {
                Logger.warn("LockPatternUtil", Logger.getStackTrace(e3));
            } catch (InvocationTargetException e4) {
                Logger.warn("LockPatternUtil", Logger.getStackTrace(e4));
            }
        }
        return 0;
    }

    /**
     * Parses the string written by saveWidgetIds; missing or empty data gives an empty array, but
     * any part that does not parse makes the whole result null, which callers have to handle.
     */
    public int[] getWidgetIds() {
        final String stored = this.context.getSharedPreferences("app_widgets", Context.MODE_MULTI_PROCESS).getString("widget_ids", null);
        int[] ids;
        if (stored == null || stored.length() <= 0) {
            ids = new int[0];
        }
        else {
            final String[] parts = stored.split(",");
            ids = new int[parts.length];
            for (int i = 0; i < parts.length; ++i) {
                final String part = parts[i];
                try {
                    // Integer.decode also accepts hex and leading-zero octal, so "0x1F" reads as
                    // 31 and "010" as 8.
                    ids[i] = Integer.decode(part);
                }
                catch (NumberFormatException ex) {
                    Logger.debug("LockPatternUtil", "Error when parsing widget id " + part);
                    return null;
                }
            }
        }
        return ids;
    }
}
