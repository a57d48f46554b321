/*
 * Copies Android drawable resource ids from R.drawable into public static final int fields, each
 * named exactly like its R entry, with blank lines grouping related ones. R is referenced without
 * an import, so it is the R class of this same package. Each value is only an identifier: a
 * Drawable exists only after it is passed to a lookup such as Resources.getDrawable or
 * ImageView.setImageResource, which resolves it against the current configuration. The class has
 * no methods and no mutable state.
 */
package com.zalvotix.lockscreen.optimus.common;

/**
 * Holds only constants; reading a field needs no setup beyond class initialization, and no field
 * changes afterwards.
 */
public final class DrawableIds {

	/**
	 * Because each line names an R field directly, removing or renaming that drawable resource
	 * makes this line fail to compile.
	 */
	public static final int shortcut_icon_cutter = R.drawable.shortcut_icon_cutter;
	public static final int shortcut_icon_frame = R.drawable.shortcut_icon_frame;
	public static final int shortcut_icon_frame_bg = R.drawable.shortcut_icon_frame_bg;

	/**
	 * The add icon and its pressed form are two separate ids, so swapping between them is done by
	 * whatever code reads them.
	 */
	public static final int shortcut_icon_add = R.drawable.shortcut_icon_add;
	public static final int shortcut_icon_add_press = R.drawable.shortcut_icon_add_press;
	public static final int shortcut_remove = R.drawable.shortcut_remove;

	/**
	 * Crop and shadow ids are plain drawable ids like the rest; the image they name is loaded only
	 * when a reader resolves them.
	 */
	public static final int camera_crop = R.drawable.camera_crop;
	public static final int geometry_shadow = R.drawable.geometry_shadow;

	/**
	 * The empty and has-digit dot ids are separate resources; the switch between them happens
	 * where they are read.
	 */
	public static final int pincode_pin_dot_empty = R.drawable.pincode_pin_dot_empty;
	public static final int pincode_keyboard_button = R.drawable.pincode_keyboard_button;
	public static final int pincode_pin_dot_has_digit = R.drawable.pincode_pin_dot_has_digit;

	/**
	 * The four downloading_frame ids, numbered 0 to 3, sit beside a single downloading id. Nothing
	 * here ties them together, so any order or sequence among them is up to the reading code.
	 */
	public static final int image_wallpaper_state_indicator_drawable = R.drawable.image_wallpaper_state_indicator_drawable;
	public static final int wallpaper_using_indicator = R.drawable.wallpaper_using_indicator;
	public static final int wallpaper_item_bg = R.drawable.wallpaper_item_bg;
	public static final int wallpaper_state_indicator_bg = R.drawable.wallpaper_state_indicator_bg;
	public static final int wallpaper_state_indicator_downloaded = R.drawable.wallpaper_state_indicator_downloaded;
	public static final int wallpaper_state_indicator_downloading = R.drawable.wallpaper_state_indicator_downloading;
	public static final int wallpaper_state_indicator_downloading_frame_0 = R.drawable.wallpaper_state_indicator_downloading_frame_0;
	public static final int wallpaper_state_indicator_downloading_frame_1 = R.drawable.wallpaper_state_indicator_downloading_frame_1;
	public static final int wallpaper_state_indicator_downloading_frame_2 = R.drawable.wallpaper_state_indicator_downloading_frame_2;
	public static final int wallpaper_state_indicator_downloading_frame_3 = R.drawable.wallpaper_state_indicator_downloading_frame_3;
	public static final int wallpaper_state_indicator_undownloaded = R.drawable.wallpaper_state_indicator_undownloaded;
	/**
	 * Used exactly as spelled, since the R entry carries the same name and any change to one must
	 * match the other.
	 */
	public static final int lockscreen_ping_cicle = R.drawable.lockscreen_ping_cicle;

	/**
	 * These icon ids are independent of one another; each must be resolved separately.
	 */
	public static final int lockscreen_ic_charging = R.drawable.lockscreen_ic_charging;
	public static final int lockscreen_icon_emergencycall = R.drawable.lockscreen_icon_emergencycall;
	public static final int lockscreen_ic_sim = R.drawable.lockscreen_ic_sim;
	public static final int lockscreen_ic_owner = R.drawable.lockscreen_ic_owner;
	public static final int lockscreen_ic_schedule = R.drawable.lockscreen_ic_schedule;

	/**
	 * The plusone and powered_by ids come in separate size or light and dark variants, so the
	 * caller chooses which one fits its theme.
	 */
	public static final int ic_plusone_medium_off_client = R.drawable.ic_plusone_medium_off_client;
	public static final int ic_plusone_small_off_client = R.drawable.ic_plusone_small_off_client;
	public static final int ic_plusone_standard_off_client = R.drawable.ic_plusone_standard_off_client;
	public static final int ic_plusone_tall_off_client = R.drawable.ic_plusone_tall_off_client;
	public static final int powered_by_google_light = R.drawable.powered_by_google_light;
	public static final int powered_by_google_dark = R.drawable.powered_by_google_dark;

	/**
	 * The enabled and disabled save-photo icons are two ids, and choosing between them is left to
	 * the caller.
	 */
	public static final int ic_menu_savephoto_disabled = R.drawable.ic_menu_savephoto_disabled;
	public static final int ic_menu_savephoto = R.drawable.ic_menu_savephoto;
	/**
	 * The current and default page indicator ids are separate, so marking which page is current is
	 * done where they are read.
	 */
	public static final int ic_pageindicator_current = R.drawable.ic_pageindicator_current;
	public static final int ic_pageindicator_default = R.drawable.ic_pageindicator_default;
	public static final int actionbar_translucent = R.drawable.actionbar_translucent;
	public static final int ic_volume = R.drawable.ic_volume;

	/**
	 * Pressed-state and divider ids are plain drawable ids, and nothing here links one to the
	 * other.
	 */
	public static final int list_pressed_holo_light = R.drawable.list_pressed_holo_light;
	public static final int divider_horizontal_holo_light = R.drawable.divider_horizontal_holo_light;
	public static final int homescreen_ic_alarm = R.drawable.homescreen_ic_alarm;
	public static final int homescreen_menu_noti_bg = R.drawable.homescreen_menu_noti_bg;

	public static final int app_icon_optimus = R.drawable.app_icon_optimus;

	/**
	 * Holo light and dark variants are separate ids. The alp_ and aosp_ prefixes are part of the
	 * resource names and must match the resource files exactly.
	 */
	public static final int alp_indicator_code_lock_point_area_default_holo_light = R.drawable.alp_indicator_code_lock_point_area_default_holo_light;
	public static final int alp_indicator_code_lock_point_area_default_holo_dark = R.drawable.alp_indicator_code_lock_point_area_default_holo_dark;
	public static final int aosp_indicator_code_lock_point_area_green_holo = R.drawable.aosp_indicator_code_lock_point_area_green_holo;
	public static final int aosp_indicator_code_lock_point_area_red_holo = R.drawable.aosp_indicator_code_lock_point_area_red_holo;
	public static final int aosp_indicator_code_lock_point_area_blue_holo = R.drawable.aosp_indicator_code_lock_point_area_blue_holo;
	/**
	 * The red and green drag-direction ids are separate resources; which color is shown is decided
	 * by the reading code.
	 */
	public static final int aosp_indicator_code_lock_drag_direction_red_up = R.drawable.aosp_indicator_code_lock_drag_direction_red_up;
	public static final int aosp_indicator_code_lock_drag_direction_green_up = R.drawable.aosp_indicator_code_lock_drag_direction_green_up;
	public static final int aosp_background_holo_dark = R.drawable.aosp_background_holo_dark;
	public static final int aosp_background_holo_light = R.drawable.aosp_background_holo_light;
	public static final int alp_code_lock_bottom = R.drawable.alp_code_lock_bottom;
	public static final int alp_code_lock_top = R.drawable.alp_code_lock_top;
	public static final int alp_code_lock_left = R.drawable.alp_code_lock_left;
	public static final int alp_btn_group_disabled_holo_dark = R.drawable.alp_btn_group_disabled_holo_dark;
	public static final int alp_btn_code_lock_default_holo_light = R.drawable.alp_btn_code_lock_default_holo_light;
	public static final int alp_btn_code_lock_default_holo_dark = R.drawable.alp_btn_code_lock_default_holo_dark;
	public static final int alp_btn_code_lock_touched_holo_light = R.drawable.alp_btn_code_lock_touched_holo_light;
	public static final int alp_btn_code_lock_touched_holo_dark = R.drawable.alp_btn_code_lock_touched_holo_dark;
	public static final int aosp_dialog_full_holo_dark = R.drawable.aosp_dialog_full_holo_dark;
	public static final int aosp_dialog_full_holo_light = R.drawable.aosp_dialog_full_holo_light;
	public static final int alp_ic_action_lockpattern_light = R.drawable.alp_ic_action_lockpattern_light;
	public static final int alp_ic_action_lockpattern_dark = R.drawable.alp_ic_action_lockpattern_dark;

	/**
	 * keyguard_add_widget sits beside its _normal, _pressed and _disabled variants as a fourth,
	 * separate id, so using it and using one of the three are different choices.
	 */
	public static final int keyguard_add_widget_normal = R.drawable.keyguard_add_widget_normal;
	public static final int keyguard_add_widget_pressed = R.drawable.keyguard_add_widget_pressed;
	public static final int keyguard_add_widget_disabled = R.drawable.keyguard_add_widget_disabled;
	public static final int keyguard_add_widget = R.drawable.keyguard_add_widget;

	/**
	 * The camera icon and camera background are two ids, each resolved on its own.
	 */
	public static final int keyguard_widget_camera_icon = R.drawable.keyguard_widget_camera_icon;
	public static final int keyguard_widget_camera_bg = R.drawable.keyguard_widget_camera_bg;

	/**
	 * As with the add-widget group, the unsuffixed appwidget_item_bg is its own resource next to
	 * the normal and pressed ids.
	 */
	public static final int appwidget_item_bg_normal = R.drawable.appwidget_item_bg_normal;
	public static final int appwidget_item_bg_pressed = R.drawable.appwidget_item_bg_pressed;
	public static final int appwidget_item_bg = R.drawable.appwidget_item_bg;

	/**
	 * The crop backgrounds and buttons are independent ids; selected and unselected button
	 * backgrounds are distinct resources.
	 */
	public static final int menu_save_photo = R.drawable.menu_save_photo;
	public static final int crop_tiled_background = R.drawable.crop_tiled_background;
	public static final int crop_button_background = R.drawable.crop_button_background;
	public static final int crop_button_selected_background = R.drawable.crop_button_selected_background;
	public static final int crop_background_new = R.drawable.crop_background_new;

	/**
	 * The default and halo ids are separate drawables, with no relation between them set here.
	 */
	public static final int unlock_default = R.drawable.unlock_default;
	public static final int unlock_halo = R.drawable.unlock_halo;

	/**
	 * Twelve icon ids: dark and light for normal, focus, pressed, disabled and disabled_focus,
	 * plus a plain dark and a plain light one. Each state is its own resource.
	 */
	public static final int common_signin_btn_icon_dark = R.drawable.common_signin_btn_icon_dark;
	public static final int common_signin_btn_icon_disabled_dark = R.drawable.common_signin_btn_icon_disabled_dark;
	public static final int common_signin_btn_icon_disabled_focus_dark = R.drawable.common_signin_btn_icon_disabled_focus_dark;
	public static final int common_signin_btn_icon_disabled_focus_light = R.drawable.common_signin_btn_icon_disabled_focus_light;
	public static final int common_signin_btn_icon_disabled_light = R.drawable.common_signin_btn_icon_disabled_light;
	public static final int common_signin_btn_icon_focus_dark = R.drawable.common_signin_btn_icon_focus_dark;
	public static final int common_signin_btn_icon_focus_light = R.drawable.common_signin_btn_icon_focus_light;
	public static final int common_signin_btn_icon_light = R.drawable.common_signin_btn_icon_light;
	public static final int common_signin_btn_icon_normal_dark = R.drawable.common_signin_btn_icon_normal_dark;
	public static final int common_signin_btn_icon_normal_light = R.drawable.common_signin_btn_icon_normal_light;
	public static final int common_signin_btn_icon_pressed_dark = R.drawable.common_signin_btn_icon_pressed_dark;
	public static final int common_signin_btn_icon_pressed_light = R.drawable.common_signin_btn_icon_pressed_light;

	/**
	 * This text set mirrors the icon set one for one, with the same twelve suffixes, so a change
	 * to one set usually needs the matching entry in the other.
	 */
	public static final int common_signin_btn_text_dark = R.drawable.common_signin_btn_text_dark;
	public static final int common_signin_btn_text_disabled_dark = R.drawable.common_signin_btn_text_disabled_dark;
	public static final int common_signin_btn_text_disabled_focus_dark = R.drawable.common_signin_btn_text_disabled_focus_dark;
	public static final int common_signin_btn_text_disabled_focus_light = R.drawable.common_signin_btn_text_disabled_focus_light;
	public static final int common_signin_btn_text_disabled_light = R.drawable.common_signin_btn_text_disabled_light;
	public static final int common_signin_btn_text_focus_dark = R.drawable.common_signin_btn_text_focus_dark;
	public static final int common_signin_btn_text_focus_light = R.drawable.common_signin_btn_text_focus_light;
	public static final int common_signin_btn_text_light = R.drawable.common_signin_btn_text_light;
	public static final int common_signin_btn_text_normal_dark = R.drawable.common_signin_btn_text_normal_dark;
	public static final int common_signin_btn_text_normal_light = R.drawable.common_signin_btn_text_normal_light;
	public static final int common_signin_btn_text_pressed_dark = R.drawable.common_signin_btn_text_pressed_dark;
	public static final int common_signin_btn_text_pressed_light = R.drawable.common_signin_btn_text_pressed_light;

	/**
	 * A single background id, separate from the icons below, which are resolved independently.
	 */
	public static final int missed_eventbg = R.drawable.missed_eventbg;

	/**
	 * Missed-call and message ids come in prefixed and unprefixed forms as separate resources;
	 * which one is used is decided where they are read.
	 */
	public static final int lg_ic_missed_call = R.drawable.lg_ic_missed_call;
	public static final int missed_call = R.drawable.missed_call;
	public static final int missed_mms = R.drawable.missed_mms;

	public static final int broadcast = R.drawable.broadcast;
	public static final int lg_ic_broadcast = R.drawable.lg_ic_broadcast;

	public static final int lg_ic_msg = R.drawable.lg_ic_msg;
	public static final int keyguard_page_bouncer = R.drawable.keyguard_page_bouncer;

	/**
	 * Several app_icon_ ids differ only by suffix, and each names its own drawable, so there is no
	 * fallback from one to another.
	 */
	public static final int app_icon_galaxy_s3 = R.drawable.app_icon_galaxy_s3;
	public static final int app_icon_galaxy_s4 = R.drawable.app_icon_galaxy_s4;
	public static final int app_icon_galaxy_s5 = R.drawable.app_icon_galaxy_s5;
	public static final int app_icon_galaxy_note3 = R.drawable.app_icon_galaxy_note3;
	public static final int app_icon_galaxy = R.drawable.app_icon_galaxy;

	public static final int app_icon_lg_whitehole = R.drawable.app_icon_lg_whitehole;
	public static final int app_icon_lg_dewdrop = R.drawable.app_icon_lg_dewdrop;
	public static final int app_icon_lg_crystal = R.drawable.app_icon_lg_crystal;
	public static final int app_icon_lg_ripple = R.drawable.app_icon_lg_ripple;
	public static final int app_icon_lg_particle = R.drawable.app_icon_lg_particle;
	/**
	 * The expanded background and installed-state ids are plain drawable ids, read by name like
	 * the rest.
	 */
	public static final int app_item_expanded_gp_bg = R.drawable.app_item_expanded_gp_bg;
	public static final int app_item_main_state_installed = R.drawable.app_item_main_state_installed;

	public static final int app_item_selector_bg = R.drawable.app_item_selector_bg;

	/**
	 * One frame id plus four handle ids, one for each side, each a separate resource.
	 */
	public static final int widget_resize_frame_holo = R.drawable.widget_resize_frame_holo;
	public static final int widget_resize_handle_left = R.drawable.widget_resize_handle_left;
	public static final int widget_resize_handle_right = R.drawable.widget_resize_handle_right;
	public static final int widget_resize_handle_top = R.drawable.widget_resize_handle_top;
	public static final int widget_resize_handle_bottom = R.drawable.widget_resize_handle_bottom;
	/**
	 * Alarm, link and new-app ids are unrelated entries grouped only by their position in this
	 * class.
	 */
	public static final int ic_lock_idle_alarm = R.drawable.ic_lock_idle_alarm;
	public static final int all_apps_goto_gp = R.drawable.all_apps_goto_gp;
	public static final int app_new = R.drawable.app_new;
	public static final int add_shortcut = R.drawable.add_shortcut;

	/**
	 * Placed after the other app_icon_ ids; the order of fields has no effect, since each is read
	 * by name.
	 */
	public static final int app_icon_xperia = R.drawable.app_icon_xperia;
}
