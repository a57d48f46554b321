/*
 * Holds integer ids as public static final fields that callers use to look up views and tags by
 * number. The class has no methods and no mutable state. Fields given a value in their declaration
 * are constant expressions, which Java copies into any code that uses them. The rest are blank
 * finals assigned once in the static block, so their values are read from this class at run time,
 * after it has been initialized.
 */
package com.zalvabex.common;

// View ids used by the layouts
public final class IdResources {
	/**
	 * Assigned in the static block rather than here, so this is not a constant expression. It
	 * cannot serve as a switch case label or an annotation value, unlike the fields that get their
	 * value in the declaration.
	 */
	public static final int active;
	public static final int inactive;
	
	public static final int app_item_expanded_desp;
	public static final int app_item_expanded_gp;
	public static final int app_item_expanded_stub;
	/**
	 * Shares its name with LayoutResources.app_item_expanded but holds a different value
	 * (2131492923 here, 2130903046 there). If both classes are statically imported, the simple
	 * name is ambiguous, so qualify it with the class.
	 */
	public static final int app_item_expanded = 2131492923;
	
	/**
	 * Together with the static block, app_item_main through app_item_expanded_gp take the
	 * consecutive values 2131492918 to 2131492925, in the order main, icon, state, name,
	 * expanded_stub, expanded, desp, gp.
	 */
	public static final int app_item_main;
	public static final int app_item_main_icon;
	public static final int app_item_main_state;
	public static final int app_item_main_name;
	
	public static final int buy_with_google = 2131492897;
	public static final int buy_now = 2131492898;
	
	public static final int file_name;
	public static final int file_icon;
	
	public static final int label = 2131492945;
	public static final int icon;
	
	public static final int event_item;
	
	public static final int event_time;
	public static final int message;
	public static final int name;
	
	public static final int old_color_panel;
	public static final int new_color_panel;
	/**
	 * seekbar (2131492941) and seek_bar further down (2131492995) are separate ids. Using the
	 * wrong spelling still compiles but yields the other value.
	 */
	public static final int seekbar;
	
	/**
	 * LayoutResources.keyguard_message_area has the same name but the value 2130903058, so the
	 * class prefix decides which one a caller gets.
	 */
	public static final int keyguard_message_area = 2131492948;
	public static final int widget_list = 2131492947;
	public static final int root_view;
	
	public static final int text_hex_wrapper = 2131492937;
	public static final int font_size;
	
	public static final int progress_bar;
	public static final int date = 2131492962;
	public static final int alarm_status = 2131492957;
	public static final int name_time = 2131492930;
	public static final int keyguard_show_statusbar_view;
	public static final int keyguard_security_view = 2131492959;
	/**
	 * Likewise distinct from LayoutResources.keyguard_status_area, which is 2130903063.
	 */
	public static final int keyguard_status_area = 2131492961;
	public static final int shortcut_item_root;
	public static final int unlock_layer;
	public static final int wallpaper;
	
	/**
	 * These six run consecutively from 2131492912 to 2131492917 in declared order, ending with
	 * cancel at 2131492916 and confirm at 2131492917.
	 */
	public static final int alp_textview_info = 2131492912;
	public static final int alp_view_lock_pattern = 2131492913;
	public static final int alp_viewgroup_footer_divider = 2131492914;
	public static final int alp_viewgroup_footer = 2131492915;
	public static final int alp_button_cancel = 2131492916;
	public static final int alp_button_confirm = 2131492917;
	
	public static final int keyguard_host_view;
	public static final int drag_layer;
	public static final int keyguard_paged_view;
	public static final int page_indicator = 2131492983;
	public static final int drop_target = 2131492981;
	public static final int foreground_layer;
	
	/**
	 * The static block gives these five consecutive values in declared order: action 2131492996,
	 * image 2131492997, using 2131492998, state 2131492999 and progress 2131493000.
	 */
	public static final int wallpaper_item_action;
	public static final int wallpaper_item_image;
	public static final int wallpaper_item_using;
	public static final int wallpaper_item_state;
	public static final int wallpaper_item_progress;
	
	//SHORTCUT 
	public static final int shortcut_container;
	
	public static final int AdLinearLayout;
	
	public static final int color_picker_view;
	public static final int hex_val;
	
	public static final int content_view = 2131492976;
	
	public static final int fragment_container;
	
	public static final int value;
	public static final int seek_bar;
	
	public static final int all_apps_list;
	public static final int book_now = 2131492899;
	public static final int buyButton = 2131492893;
	public static final int classic = 2131492900;
	public static final int cropView;
	public static final int filtershow_done = 2131492935;
	public static final int grayscale = 2131492901;
	public static final int gv;
	public static final int holo_dark = 2131492888;
	public static final int holo_light = 2131492889;
	public static final int hybrid = 2131492887;
	public static final int layout_root = 2131492946;
	public static final int list_pager = 2131492906;
	public static final int list_view;
	public static final int loading;
	public static final int mainPanel = 2131492909;
	public static final int mainView = 2131492908;
	public static final int match_parent = 2131492895;
	public static final int monochrome = 2131492902;
	public static final int none = 2131492883;
	public static final int normal = 2131492884;
	
	/**
	 * This id differs from LayoutResources.pincode_keyboard (2130903075). The digit keys below are
	 * consecutive, so the key for digit d equals pincode_keyboard_0 + d; for example, 7 gives
	 * 2131492871 + 7 = 2131492878. clr and del follow at 2131492881 and 2131492882.
	 */
	public static final int pincode_keyboard = 2131492870;
	public static final int pincode_keyboard_0 = 2131492871;
	public static final int pincode_keyboard_1 = 2131492872;
	public static final int pincode_keyboard_2 = 2131492873;
	public static final int pincode_keyboard_3 = 2131492874;
	public static final int pincode_keyboard_4 = 2131492875;
	public static final int pincode_keyboard_5 = 2131492876;
	public static final int pincode_keyboard_6 = 2131492877;
	public static final int pincode_keyboard_7 = 2131492878;
	public static final int pincode_keyboard_8 = 2131492879;
	public static final int pincode_keyboard_9 = 2131492880;
	public static final int pincode_keyboard_clr = 2131492881;
	public static final int pincode_keyboard_del = 2131492882;
	/**
	 * Dot n equals pincode_pin_dot_group + n; for example, dot 3 is 2131492865 + 3 = 2131492868.
	 */
	public static final int pincode_pin_dot_1 = 2131492866;
	public static final int pincode_pin_dot_2 = 2131492867;
	public static final int pincode_pin_dot_3 = 2131492868;
	public static final int pincode_pin_dot_4 = 2131492869;
	public static final int pincode_pin_dot_group = 2131492865;
	public static final int pincode_user_message = 2131492864;
	
	public static final int production = 2131492890;
	public static final int sandbox = 2131492891;
	public static final int satellite = 2131492885;
	public static final int selectionDetails = 2131492894;
	public static final int strict_sandbox = 2131492892;
	public static final int tag_serial_number;
	public static final int tag_source;
	public static final int terrain = 2131492886;
	public static final int wrap_content = 2131492896;
	
	static {
		AdLinearLayout = 2131492934;
		active = 2131492950;
		all_apps_list = 2131492905;
		app_item_expanded_desp = 2131492924;
		app_item_expanded_gp = 2131492925;
		app_item_expanded_stub = 2131492922;
		app_item_main = 2131492918;
		app_item_main_icon = 2131492919;
		app_item_main_name = 2131492921;
		app_item_main_state = 2131492920;
		color_picker_view = 2131492936;
		cropView = 2131492910;
		drag_layer = 2131492980;
		event_item = 2131492928;
		event_time = 2131492932;
		file_icon = 2131492926;
		file_name = 2131492927;
		font_size = 2131492942;
		foreground_layer = 2131492984;
		fragment_container = 2131492943;
		gv = 2131492907;
		hex_val = 2131492938;
		icon = 2131492929;
		inactive = 2131492949;
		keyguard_host_view = 2131492979;
		keyguard_paged_view = 2131492982;
		keyguard_show_statusbar_view = 2131492985;
		list_view = 2131492944;
		loading = 2131492911;
		message = 2131492933;
		name = 2131492931;
		new_color_panel = 2131492940;
		old_color_panel = 2131492939;
		progress_bar = 2131492963;
		root_view = 2131492975;
		seek_bar = 2131492995;
		seekbar = 2131492941;
		shortcut_container = 2131492994;
		shortcut_item_root = 2131492960;
		tag_serial_number = 2131492904;
		tag_source = 2131492903;
		unlock_layer = 2131492978;
		value = 2131492993;
		wallpaper = 2131492977;
		wallpaper_item_action = 2131492996;
		wallpaper_item_image = 2131492997;
		wallpaper_item_progress = 2131493000;
		wallpaper_item_state = 2131492999;
		wallpaper_item_using = 2131492998;
	}
}
