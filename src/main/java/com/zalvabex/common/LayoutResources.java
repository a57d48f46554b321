/*
 * Holds layout resource ids as final int fields, with no methods. Eight get their value in the
 * declaration and so are constant expressions copied into callers. The other twenty-six are blank
 * finals filled in by the static block, so reading any of them first initializes this class.
 */
package com.zalvabex.common;

// Layout resource ids
public final class LayoutResources {
	public static final int config_main;
	public static final int home_item;
	public static final int volume_panel;
	public static final int broadcast_item;
	public static final int wallpaper_item;
	
	public static final int font_size_dialog;
	public static final int lockscreen;
	public static final int activity_all_apps;
	
	public static final int shortcut_main;
	public static final int shortcut_item;
	
	public static final int layout_app_select;
	public static final int app_select_item;
	
	public static final int fragment_activity;
	public static final int app_item;
	/**
	 * Same name as IdResources.app_item_expanded (2131492923) but a different value. Statically
	 * importing both classes makes the simple name ambiguous.
	 */
	public static final int app_item_expanded = 2130903046;
	
	public static final int seekbar_dialog;
	public static final int home_chooser_main;
	
	public static final int keyguard_page_indicator_marker;
	
	public static final int dialog_color_picker;
	
	public static final int missed_event_item;
	
	//Primary Pattern Lock
	public static final int alp_lock_pattern_activity;
	/**
	 * Directly follows alp_lock_pattern_activity (2130903043) in value.
	 */
	public static final int alp_lock_pattern_activity_land = 2130903044;
	
	public static final int crop_actionbar;
	public static final int activity_crop;
	
	public static final int keyguard_secured_view;
	public static final int keyguard_shortcut_item;
	public static final int activity_builtin_wallpaper_select;
	
	//Numpad Security
	public static final int pincode_keyboard;
	
	public static final int keyguard_appwidget_item = 2130903056;
	public static final int keyguard_appwidget_picker_layout = 2130903057;
	/**
	 * This and keyguard_status_area share their names with IdResources fields that hold other
	 * values (2131492948 and 2131492961), so always qualify them with the class.
	 */
	public static final int keyguard_message_area = 2130903058;
	public static final int keyguard_status_area = 2130903063;
	public static final int pin_security_view = 2130903074;
	public static final int value_adjuster_dialog = 2130903079;
	
	static {
		activity_all_apps = 2130903040;
		activity_builtin_wallpaper_select = 2130903041;
		activity_crop = 2130903042;
		alp_lock_pattern_activity = 2130903043;
		app_item = 2130903045;
		app_select_item = 2130903047;
		broadcast_item = 2130903048;
		config_main = 2130903049;
		crop_actionbar = 2130903050;
		dialog_color_picker = 2130903051;
		font_size_dialog = 2130903052;
		fragment_activity = 2130903053;
		home_chooser_main = 2130903054;
		home_item = 2130903055;
		keyguard_page_indicator_marker = 2130903059;
		keyguard_secured_view = 2130903061;
		keyguard_shortcut_item = 2130903062;
		layout_app_select = 2130903064;
		lockscreen = 2130903070;
		missed_event_item = 2130903073;
		pincode_keyboard = 2130903075;
		seekbar_dialog = 2130903076;
		shortcut_item = 2130903077;
		shortcut_main = 2130903078;
		volume_panel = 2130903080;
		wallpaper_item = 2130903081;
	}
}
