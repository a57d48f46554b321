/*
 * Exposes the ids of array resources from R.array under the same names, as public int constants on
 * a final class, so other code can refer to them through this class. Each value is read from R
 * when the class initializes. The arrays themselves are loaded later through Android's Resources,
 * for example with getStringArray or getIntArray.
 */
package com.zalvabex.common;

public final class ArrayResourceIds {
    /**
     * Each entries id here sits next to a values id with the same stem. When both feed one list,
     * the two arrays must agree in length and order, because item i of one is matched with item i
     * of the other.
     */
    public static final int carrier_text_entries = R.array.carrier_text_entries;
    public static final int carrier_text_values = R.array.carrier_text_values;
    public static final int clock_font_entries = R.array.clock_font_entries;
    public static final int clock_font_values = R.array.clock_font_values;
    public static final int date_display_entries = R.array.date_display_entries;
    public static final int date_display_values = R.array.date_display_values;
    public static final int date_font_entries = R.array.date_font_entries;
    public static final int date_font_values = R.array.date_font_values;
    public static final int lockscreen_wallpaper_entries = R.array.lockscreen_wallpaper_entries;
    public static final int lockscreen_wallpaper_ex_entries = R.array.lockscreen_wallpaper_ex_entries;
    public static final int lockscreen_wallpaper_ex_values = R.array.lockscreen_wallpaper_ex_values;
    public static final int lockscreen_wallpaper_values = R.array.lockscreen_wallpaper_values;
    public static final int owner_info_entries = R.array.owner_info_entries;
    public static final int owner_info_values = R.array.owner_info_values;
    public static final int pincode_anim_shake_vibrate_pattern = R.array.pincode_anim_shake_vibrate_pattern;
    public static final int screen_time_out_entries = R.array.screen_time_out_entries;
    public static final int screen_time_out_values = R.array.screen_time_out_values;
    public static final int stream_type_entries = R.array.stream_type_entries;
    public static final int stream_type_values = R.array.stream_type_values;
}
