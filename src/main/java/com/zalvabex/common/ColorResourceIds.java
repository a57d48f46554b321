/*
 * Re-exports ids of color resources from R.color as public int constants of the same name, filled
 * in from R when the class initializes. An id is not a color, and passing one where an ARGB int is
 * expected draws the wrong color. Callers therefore convert it through Android's Resources, using
 * getColor for a single color or getColorStateList for a state list.
 */
package com.zalvabex.common;

public final class ColorResourceIds {
    /**
     * The dark and light pattern path ids form a pair, and the caller decides which one applies;
     * nothing here chooses between them.
     */
    public static final int alp_pattern_path_dark = R.color.alp_pattern_path_dark;
    public static final int alp_pattern_path_light = R.color.alp_pattern_path_light;
    public static final int common_action_bar_splitter = R.color.common_action_bar_splitter;
    /**
     * The sign-in button ids give default, disabled, focused and pressed text for both dark and
     * light styles. Together that makes eight state ids plus one background id.
     */
    public static final int common_signin_btn_dark_text_default = R.color.common_signin_btn_dark_text_default;
    public static final int common_signin_btn_dark_text_disabled = R.color.common_signin_btn_dark_text_disabled;
    public static final int common_signin_btn_dark_text_focused = R.color.common_signin_btn_dark_text_focused;
    public static final int common_signin_btn_dark_text_pressed = R.color.common_signin_btn_dark_text_pressed;
    public static final int common_signin_btn_default_background = R.color.common_signin_btn_default_background;
    public static final int common_signin_btn_light_text_default = R.color.common_signin_btn_light_text_default;
    public static final int common_signin_btn_light_text_disabled = R.color.common_signin_btn_light_text_disabled;
    public static final int common_signin_btn_light_text_focused = R.color.common_signin_btn_light_text_focused;
    public static final int common_signin_btn_light_text_pressed = R.color.common_signin_btn_light_text_pressed;
    /**
     * Whether these two name a single color or a state list depends on the resource definition.
     * getColorStateList handles both cases, returning a one-color list for a plain color.
     */
    public static final int common_signin_btn_text_dark = R.color.common_signin_btn_text_dark;
    public static final int common_signin_btn_text_light = R.color.common_signin_btn_text_light;
    public static final int crop_shadow_color = R.color.crop_shadow_color;
    public static final int crop_shadow_wp_color = R.color.crop_shadow_wp_color;
    public static final int crop_wp_markers = R.color.crop_wp_markers;
    public static final int font_color_default = R.color.font_color_default;
    public static final int pincode_keyboard_item_color = R.color.pincode_keyboard_item_color;
    public static final int pincode_keyboard_item_focused_color = R.color.pincode_keyboard_item_focused_color;
    /**
     * The wallet ids from here to the end follow the same rule: each is only an int handle. Two
     * ids are equal only when R assigns them the same value, even if the colors they name match.
     */
    public static final int wallet_bright_foreground_disabled_holo_light = R.color.wallet_bright_foreground_disabled_holo_light;
    public static final int wallet_bright_foreground_holo_dark = R.color.wallet_bright_foreground_holo_dark;
    public static final int wallet_bright_foreground_holo_light = R.color.wallet_bright_foreground_holo_light;
    public static final int wallet_dim_foreground_disabled_holo_dark = R.color.wallet_dim_foreground_disabled_holo_dark;
    public static final int wallet_dim_foreground_holo_dark = R.color.wallet_dim_foreground_holo_dark;
    public static final int wallet_dim_foreground_inverse_disabled_holo_dark = R.color.wallet_dim_foreground_inverse_disabled_holo_dark;
    public static final int wallet_dim_foreground_inverse_holo_dark = R.color.wallet_dim_foreground_inverse_holo_dark;
    public static final int wallet_highlighted_text_holo_dark = R.color.wallet_highlighted_text_holo_dark;
    public static final int wallet_highlighted_text_holo_light = R.color.wallet_highlighted_text_holo_light;
    public static final int wallet_hint_foreground_holo_dark = R.color.wallet_hint_foreground_holo_dark;
    public static final int wallet_hint_foreground_holo_light = R.color.wallet_hint_foreground_holo_light;
    public static final int wallet_holo_blue_light = R.color.wallet_holo_blue_light;
    public static final int wallet_link_text_light = R.color.wallet_link_text_light;
    public static final int wallet_primary_text_holo_light = R.color.wallet_primary_text_holo_light;
    public static final int wallet_secondary_text_holo_dark = R.color.wallet_secondary_text_holo_dark;
}
