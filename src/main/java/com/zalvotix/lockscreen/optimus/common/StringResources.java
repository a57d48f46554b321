/*
 * Holds fixed integer ids, grouped by feature, that other code reads by field name; every field is
 * a static final int and the class keeps no other state. Most values are written inline and so are
 * compile-time constants. Four are blank finals assigned in the static initializer at the end,
 * which changes how the compiler and class loading treat them. The values all lie between
 * 2131427328 and 2131427627, and their numeric order often differs from declaration order, so the
 * number, not the position of a line, decides which entry a field means.
 */
package com.zalvotix.lockscreen.optimus.common;

/**
 * Declared final and given only static members, so it cannot be subclassed and is used through the
 * class name; no instance carries any data.
 */
public final class StringResources {
    /**
     * Blank final with no initializer here: its value, 2131427441, comes from the static block
     * below. It is therefore not a constant variable, is not copied into other classes at compile
     * time, and cannot serve as a switch case label. Reading it from elsewhere triggers class
     * initialization.
     */
    public static final int abbrev_wday_month_day_no_year;
    /**
     * Assigned 2131427447 in the static block, one more than the next field's 2131427446, so these
     * three date-format ids do not follow declaration order by value.
     */
    public static final int abbrev_wday_abbrev_month_day_no_year;
    public static final int abbrev_wday_day_abbrev_month_no_year;
    
    /**
     * Inline-initialized fields like this are compile-time constants: the compiler copies the
     * number into every class that reads them. Changing a value here takes effect elsewhere only
     * after those classes are recompiled, and reading such a field does not initialize this class.
     */
    public static final int activity_not_found = 2131427531;

    public static final int battery = 2131427544;
    public static final int enable_battery = 2131427545;
    /**
     * battery_font_color is declared before battery_font_size but holds the higher value,
     * 2131427547 against 2131427546; swapping the two lines changes nothing, while swapping the
     * numbers swaps what each name refers to.
     */
    public static final int battery_font_color = 2131427547;
    public static final int battery_font_size = 2131427546;
    /**
     * The three charge-state ids run 2131427443 plugged in, 2131427444 charged, 2131427445 low
     * battery, though charged is declared first.
     */
    public static final int lockscreen_charged = 2131427444;
    public static final int lockscreen_plugged_in = 2131427443;
    public static final int lockscreen_low_battery = 2131427445;

    public static final int billing_error = 2131427541;
    public static final int ads_free = 2131427540;
    public static final int ads_free_summary = 2131427542;

    /**
     * Though grouped with the carrier and help fields, its value 2131427606 belongs to the
     * unbroken run 2131427593 to 2131427608, shared by all sixteen fields whose names begin
     * preference_key_ and spread over several places in the class.
     */
    public static final int preference_key_carrier_text = 2131427606;
    public static final int carrier_text = 2131427507;
    public static final int help_text = 2131427505;
    public static final int show_help_text = 2131427506;

    public static final int preference_key_enable_notification = 2131427596;
    /**
     * Together with enable_sound near the end, the fields from carrier_text through mms_none,
     * apart from the preference_key_ one, cover every value from 2131427501 to 2131427517.
     */
    public static final int notification_summary = 2131427509;
    /**
     * Spacing around the equals sign varies in this group but has no effect; each field is still
     * an inline compile-time constant.
     */
    public static final int enable_notification=2131427508;
    public static final int message_preview= 2131427510;
    public static final int message_preview_summary = 2131427511;
    public static final int sound=2131427512;
    public static final int sound_and_volume=2131427513;
    public static final int sound_volume=2131427515;
    /**
     * stream_type 2131427517 is declared before multiple_char 2131427516, and sound_volume
     * 2131427515 leaves 2131427514 to enable_sound declared near the end.
     */
    public static final int stream_type=2131427517;
    public static final int multiple_char=2131427516;
    /**
     * other 2131427504 precedes seporator 2131427503 here; code refers to each by its exact
     * identifier, so renaming a field breaks every reader.
     */
    public static final int other=2131427504;
    public static final int seporator=2131427503;
    public static final int mms_subject=2131427501;
    public static final int mms_none= 2131427502;

    public static final int missed_call_count = 2131427498;
    public static final int unread_mms_count = 2131427499;
    public static final int unknown_number = 2131427500;

    /**
     * no_app_store 2131427491, statusbar_navbar 2131427492 and status_bar 2131427493 are
     * consecutive despite the declaration order; hide_and_transparent 2131427494 through
     * swipe_show_statusbar_summary 2131427497 continue the run.
     */
    public static final int status_bar = 2131427493;
    public static final int no_app_store=2131427491;
    public static final int statusbar_navbar= 2131427492;

    public static final int hide_status_bar = 2131427495;
    public static final int hide_and_transparent= 2131427494;
    public static final int swipe_show_statusbar= 2131427496;
    public static final int swipe_show_statusbar_summary= 2131427497;
    /**
     * Grouped here but numerically falls between keep_alive 2131427536 and
     * hide_foreground_notification_icon 2131427538 below.
     */
    public static final int prevent_from_being_killed= 2131427537;

    /**
     * The developer group is not contiguous: 2131427535, 2131427536, 2131427538, 2131427539, then
     * hide_nav_bar at 2131427543, with 2131427540 to 2131427542 taken by the ads and billing
     * fields.
     */
    public static final int developer=2131427535;
    public static final int keep_alive=2131427536;
    public static final int hide_foreground_notification_icon= 2131427538;
    public static final int disable_nav_bar= 2131427539;
    public static final int hide_nav_bar= 2131427543;

    /**
     * font_custom 2131427549 is declared first but font_system 2131427548 is lower; the clock
     * fields follow at 2131427550 to 2131427553, then enable_alarm 2131427554 and the date fields
     * 2131427555 to 2131427558.
     */
    public static final int font_custom= 2131427549;
    public static final int font_system= 2131427548;
    public static final int enable_alarm= 2131427554;
    public static final int clock= 2131427550;
    public static final int clock_font= 2131427551;
    public static final int clock_size= 2131427552;
    public static final int clock_color= 2131427553;
    public static final int date= 2131427555;
    public static final int date_font= 2131427556;
    public static final int date_size= 2131427557;
    public static final int date_color= 2131427558;

    public static final int select_font_file= 2131427559;
    public static final int set_font_success= 2131427560;
    public static final int set_font_failed= 2131427561;

    /**
     * owner_info 2131427562 is lower than the two sound toggles at 2131427563 and 2131427564
     * declared above it; 2131427565 belongs to unknown_track near the end.
     */
    public static final int enable_lock_sound= 2131427563;
    public static final int enable_unlock_sound= 2131427564;
    public static final int owner_info= 2131427562;
    public static final int more_advance_settings= 2131427533;
    public static final int screen_time_out=2131427534;

    /**
     * types 2131427524 belongs numerically with the security fields below, while cancel 2131427470
     * sits beside ok at 2131427469.
     */
    public static final int types=2131427524;
    public static final int cancel=2131427470;

    public static final int set_wallpaper_success=2131427464;
    /**
     * unlock_home_key 2131427480 is one below next 2131427481 and done 2131427482, and more
     * follows at 2131427483.
     */
    public static final int next=2131427481;
    public static final int done=2131427482;
    public static final int unlock_home_key=2131427480;

    public static final int more=2131427483;
    public static final int set_personalization_info=2131427472;
    public static final int personalization=2131427471;
    public static final int generic=2131427462;
    public static final int advance=2131427463;

    /**
     * 2131427442 lies between abbrev_wday_month_day_no_year, 2131427441, and
     * lockscreen_plugged_in, 2131427443.
     */
    public static final int kg_text_message_separator=2131427442;

    public static final int wallpaper_download_failed=2131427572;
    public static final int set_wallpaper_failed= 2131427465;
    public static final int first_step=2131427475;
    public static final int second_step=2131427476;
    public static final int third_step=2131427477;


    /**
     * Declared together but far apart by value: 2131427457 here and 2131427521 on the next line.
     */
    public static final int disable_system_locker=2131427457;
    public static final int force_disable_system_locker = 2131427521;

    /**
     * These security fields span 2131427522 to 2131427530; the gaps at 2131427524 and 2131427528
     * belong to types above and settings near the end.
     */
    public static final int choose_system_locker=2131427522;
    public static final int security_none= 2131427525;
    public static final int security_pattern= 2131427526;
    public static final int security_pin=2131427527;
    public static final int security_settings=2131427523;
    public static final int security_settings_show_pattern_title= 2131427529;
    public static final int security_settings_show_pattern_summary= 2131427530;

    public static final int go_to_system_lockscreen_settings=2131427456;
    public static final int shortcut_summary=2131427455;

    /**
     * 2131427458 to 2131427460 run consecutively, right after disable_system_locker 2131427457;
     * lockscreen_wallpaper 2131427461 continues the run.
     */
    public static final int prevent_multi_locker=2131427458;
    public static final int status_bar_transparent=2131427459;
    public static final int nav_bar_transparent=2131427460;

    public static final int select_shortcut=2131427468;
    public static final int shortcut_config_desc=2131427466;
    public static final int shortcut_config_desc_secondary=2131427467;

    public static final int prevent_home_unlock=2131427474;
    public static final int force_lock_home= 2131427473;

    public static final int ok=2131427469;



    public static final int no_share_app=2131427486;
    public static final int choose_preferred_home=2131427479;
    public static final int clear_preferred_home=2131427478;

    /**
     * The four rating fields are consecutive, 2131427487 to 2131427490, in declaration order.
     */
    public static final int rate_this_app=2131427487;
    public static final int rate_this_app_msg = 2131427488;
    public static final int rate_later = 2131427489;
    public static final int rate_now = 2131427490;

    public static final int more_free_apps=2131427484;
    public static final int share_this_app=2131427485;

    /**
     * thank_list 2131427518, thank_list_msg 2131427519 and more_developer_apps 2131427520 are
     * consecutive, while widget_picker_title 2131427532 belongs with the security and settings
     * values.
     */
    public static final int thank_list=2131427518;
    public static final int widget_picker_title=2131427532;
    public static final int more_developer_apps=2131427520;

    public static final int thank_list_msg= 2131427519;

    public static final int app_item_state_free = 2131427412;
    public static final int app_item_state_paid = 2131427413;
    public static final int app_item_state_installed = 2131427414;
    public static final int app_item_goto_gp = 2131427415;

    /**
     * Each app_desp_ value is exactly one more than the app_name_ value with the same suffix, for
     * example app_name_optimus 2131427418 and app_desp_optimus 2131427419; the twelve pairs
     * together cover 2131427416 to 2131427439.
     */
    public static final int app_desp_galaxy = 2131427417;
    public static final int app_desp_optimus = 2131427419;
    public static final int app_desp_xperia = 2131427421;

    public static final int app_desp_galaxy_s3= 2131427423;
    public static final int app_desp_galaxy_s4 = 2131427425;
    public static final int app_desp_galaxy_s5 = 2131427427;
    public static final int app_desp_galaxy_note3 = 2131427429;

    public static final int app_desp_lg_particle = 2131427431;
    public static final int app_desp_lg_crystal = 2131427433;
    public static final int app_desp_lg_dewdrop = 2131427435;
    public static final int app_desp_lg_ripple = 2131427437;
    public static final int app_desp_lg_whitehole = 2131427439;

    /**
     * These start at 2131427416 and step by two, interleaved with the descriptions above; app_name
     * at 2131427440 follows the last pair.
     */
    public static final int app_name_galaxy = 2131427416;
    public static final int app_name_optimus = 2131427418;
    public static final int app_name_xperia = 2131427420;

    public static final int app_name_galaxy_s3= 2131427422;
    public static final int app_name_galaxy_s4 = 2131427424;
    public static final int app_name_galaxy_s5 = 2131427426;
    public static final int app_name_galaxy_note3 = 2131427428;

    public static final int app_name_lg_particle = 2131427430;
    public static final int app_name_lg_crystal = 2131427432;
    public static final int app_name_lg_dewdrop = 2131427434;
    public static final int app_name_lg_ripple = 2131427436;
    public static final int app_name_lg_whitehole = 2131427438;

    /**
     * lockscreen_wallpaper 2131427461 is far below its entry fields at 2131427567 to 2131427570,
     * which sit just above builtin_lockscreen_wallpaper 2131427566 declared near the end.
     */
    public static final int lockscreen_wallpaper = 2131427461;
    public static final int lockscreen_wallpaper_entries_default= 2131427567;
    public static final int lockscreen_wallpaper_entries_system= 2131427568;
    public static final int lockscreen_wallpaper_entries_custom= 2131427569;
    public static final int lockscreen_wallpaper_entries_builtin= 2131427570;

    public static final int network_not_available= 2131427571;

    /**
     * The swipe fields interleave with others by value: swipe_pages 2131427573 and its summary
     * 2131427574, camera 2131427575, left swipe 2131427576 and 2131427577, widgets 2131427578,
     * then right swipe 2131427579 and 2131427580.
     */
    public static final int right_swipe_title= 2131427579;
    public static final int right_swipe_summary= 2131427580;
    public static final int left_swipe_title= 2131427576;
    public static final int left_swipe_summary= 2131427577;

    public static final int widgets=2131427578;
    public static final int swipe_pages=2131427573;
    public static final int swipe_pages_summary=2131427574;

    public static final int save=2131427582;
    public static final int crop=2131427581;

    public static final int select_image=2131427583;
    public static final int cannot_load_image=2131427584;

    /**
     * setting_wallpaper through action_personality run 2131427585 to 2131427592, except that
     * action_lockscreen 2131427591 is declared after action_personality 2131427592.
     */
    public static final int setting_wallpaper= 2131427585;
    public static final int deactivate_device_admin= 2131427586;
    public static final int deactivate_device_admin_manually= 2131427587;
    public static final int lockscreen_effect = 2131427588;

    public static final int set_me_preferred_launcher= 2131427589;
    public static final int clear_me_preferred_launcher = 2131427590;
    public static final int action_personality = 2131427592;
    public static final int action_lockscreen = 2131427591;

    public static final int preference_key_enable_lockscreen=2131427593;
    public static final int preference_key_enable_shortcut=2131427595;
    public static final int preference_key_enable_sound=2131427597;
    public static final int preference_key_disable_system_locker=2131427598;

    public static final int preference_key_force_lock_home = 2131427600;
    public static final int preference_key_more_free_apps=2131427601;
    public static final int preference_key_share_this_app=2131427602;
    public static final int preference_key_rate_this_app=2131427603;
    public static final int preference_key_lockscreen_wallpaper=2131427604;
    public static final int preference_key_help_text=2131427605;
    public static final int preference_key_hide_status_bar=2131427607;
    public static final int preference_key_swipe_show_statusbar= 2131427608;
    /**
     * vibrate 2131427620 and vibrate_when_unlock 2131427621 sit one and two above date_display
     * 2131427619, which is one above sp_lockscreen_touch_guide_MLINE.
     */
    public static final int vibrate = 2131427620;
    public static final int vibrate_when_unlock = 2131427621;
    public static final int date_display = 2131427619;

    /**
     * Another blank final, assigned 2131427618 in the static block, so like the three date-format
     * fields it is read at run time rather than inlined.
     */
    public static final int sp_lockscreen_touch_guide_MLINE;

    public static final int tag_no_r2l_hebrew = 2131427622;
    public static final int tag_no_r2l_arab_farsi = 2131427623;

    /**
     * 2131427609 and 2131427610 sit between the last preference_key_ value 2131427608 and the
     * wallpaper item fields starting at 2131427611.
     */
    public static final int default_clock_size_factor = 2131427609;
    public static final int default_date_size_factor = 2131427610;

    /**
     * The land variants are declared first but hold the two highest values in the class,
     * 2131427626 and 2131427627; the other pair takes 2131427624 and 2131427625.
     */
    public static final int lge_keyguard_viewstub_digital_clock_a_land_timeDisplay_textScaleX = 2131427626;
    public static final int lge_keyguard_viewstub_digital_clock_a_land_week_textScaleX = 2131427627;
    public static final int lge_keyguard_viewstub_digital_clock_a_timeDisplay_textScaleX = 2131427624;
    public static final int lge_keyguard_viewstub_digital_clock_a_week_textScaleX = 2131427625;

    /**
     * Holds 2131427328, the lowest value in the class; the pincode fields fill 2131427328 to
     * 2131427352 without gaps.
     */
    public static final int pincode_key_turn_pincode_on_off = 2131427328;
    public static final int pincode_key_change_pincode = 2131427329;
    public static final int pincode_manage = 2131427330;
    public static final int pincode_enter_pincode = 2131427331;
    public static final int pincode_enter_old_pincode = 2131427332;
    public static final int pincode_re_enter_pincode = 2131427333;
    public static final int pincode_verify_pincode = 2131427334;
    public static final int pincode_change_pincode = 2131427335;
    /**
     * pincode_wrong_pincode 2131427337 is declared before pincode_set 2131427336;
     * pincode_preference_title takes the skipped 2131427338, and turn_off 2131427339 is lower than
     * turn_on 2131427340.
     */
    public static final int pincode_wrong_pincode = 2131427337;
    public static final int pincode_set = 2131427336;
    public static final int pincode_turn_off = 2131427339;
    public static final int pincode_turn_on = 2131427340;

    /**
     * The ten digit fields are consecutive, so subtracting pincode_num_0 gives the digit:
     * pincode_num_7 minus pincode_num_0 is 2131427348 minus 2131427341, which is 7; clr and del
     * follow at 2131427351 and 2131427352.
     */
    public static final int pincode_num_0 = 2131427341;
    public static final int pincode_num_1 = 2131427342;
    public static final int pincode_num_2 = 2131427343;
    public static final int pincode_num_3 = 2131427344;
    public static final int pincode_num_4 = 2131427345;
    public static final int pincode_num_5 = 2131427346;
    public static final int pincode_num_6 = 2131427347;
    public static final int pincode_num_7 = 2131427348;
    public static final int pincode_num_8 = 2131427349;
    public static final int pincode_num_9 = 2131427350;
    public static final int pincode_num_clr = 2131427351;
    public static final int pincode_num_del = 2131427352;
    public static final int pincode_preference_title = 2131427338;

    //Android lock pattern
    public static final int alp_lockscreen_access_pattern_start = 2131427370;
    /**
     * The alp_ fields cover 2131427353 to 2131427379: the seven pkey fields are lowest, then the
     * three activity titles, the four cmd fields, the four access-pattern fields and the msg
     * fields.
     */
    public static final int alp_lockscreen_access_pattern_cleared = 2131427368;
    public static final int alp_lockscreen_access_pattern_cell_added = 2131427367;
    public static final int alp_lockscreen_access_pattern_detected = 2131427369;
    public static final int alp_cmd_retry = 2131427366;
    public static final int alp_cmd_continue = 2131427364;
    public static final int alp_cmd_confirm = 2131427363;
    public static final int alp_cmd_forgot_pattern = 2131427365;
    public static final int alp_msg_connect_4dots = 2131427371;
    public static final int alp_msg_pattern_recorded = 2131427374;
    public static final int alp_msg_draw_an_unlock_pattern = 2131427372;
    public static final int alp_msg_draw_pattern_to_unlock = 2131427373;
    public static final int alp_msg_your_new_unlock_pattern = 2131427378;
    public static final int alp_msg_redraw_pattern_to_confirm = 2131427375;
    public static final int alp_msg_release_finger_when_done = 2131427376;
    public static final int alp_msg_try_again = 2131427377;
    public static final int alp_activity_title_choose_your_pattern = 2131427360;
    public static final int alp_activity_title_confirm_your_pattern = 2131427361;
    public static final int alp_msg_confirm_saved_pattern = 2131427379;
    public static final int alp_activity_title_confirm_captcha_pattern = 2131427362;
    public static final int alp_pkey_sys_pattern = 2131427353;
    public static final int alp_pkey_sys_auto_save_pattern = 2131427354;
    public static final int alp_pkey_sys_encrypter_class = 2131427355;
    public static final int alp_pkey_display_stealth_mode = 2131427356;
    public static final int alp_pkey_display_min_wired_dots = 2131427357;
    public static final int alp_pkey_display_max_retry = 2131427358;
    public static final int alp_pkey_display_captcha_wired_dots = 2131427359;
    //--Android lock pattern

    public static final int app_name = 2131427440;
    public static final int auth_client_needs_enabling_title = 2131427381;
    public static final int auth_client_needs_installation_title = 2131427382;
    public static final int auth_client_needs_update_title = 2131427383;
    public static final int auth_client_play_services_err_notification_msg = 2131427384;
    public static final int auth_client_requested_by_msg = 2131427385;
    public static final int auth_client_using_bad_version_title = 2131427380;
    public static final int builtin_lockscreen_wallpaper = 2131427566;
    public static final int camera = 2131427575;
    /**
     * These fields cover 2131427386 to 2131427408 in an order unrelated to declaration order, and
     * the two sign-in fields follow at 2131427409 and 2131427410.
     */
    public static final int common_google_play_services_enable_button = 2131427397;
    public static final int common_google_play_services_enable_text = 2131427396;
    public static final int common_google_play_services_enable_title = 2131427395;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131427390;
    public static final int common_google_play_services_install_button = 2131427394;
    public static final int common_google_play_services_install_text_phone = 2131427392;
    public static final int common_google_play_services_install_text_tablet = 2131427393;
    public static final int common_google_play_services_install_title = 2131427391;
    public static final int common_google_play_services_invalid_account_text = 2131427403;
    public static final int common_google_play_services_invalid_account_title = 2131427402;
    public static final int common_google_play_services_needs_enabling_title = 2131427389;
    public static final int common_google_play_services_network_error_text = 2131427401;
    public static final int common_google_play_services_network_error_title = 2131427400;
    public static final int common_google_play_services_notification_needs_installation_title = 2131427387;
    public static final int common_google_play_services_notification_needs_update_title = 2131427388;
    public static final int common_google_play_services_notification_ticker = 2131427386;
    public static final int common_google_play_services_unknown_issue = 2131427404;
    public static final int common_google_play_services_unsupported_date_text = 2131427407;
    public static final int common_google_play_services_unsupported_text = 2131427406;
    public static final int common_google_play_services_unsupported_title = 2131427405;
    public static final int common_google_play_services_update_button = 2131427408;
    public static final int common_google_play_services_update_text = 2131427399;
    public static final int common_google_play_services_update_title = 2131427398;
    public static final int common_signin_button_text = 2131427409;
    public static final int common_signin_button_text_long = 2131427410;
    /**
     * enable_lockscreen 2131427453 and enable_shortcut 2131427454 are consecutive, while
     * enable_sound 2131427514 fills the gap in the notification group.
     */
    public static final int enable_lockscreen = 2131427453;
    public static final int enable_shortcut = 2131427454;
    public static final int enable_sound = 2131427514;
    public static final int lockscreen_carrier_default = 2131427448;
    public static final int lockscreen_missing_sim_message_short = 2131427450;
    public static final int lockscreen_network_locked_message = 2131427449;
    public static final int lockscreen_sim_locked_message = 2131427451;
    public static final int lockscreen_sim_puk_locked_message = 2131427452;
    /**
     * These two fill the places that the earlier preference_key_ fields leave open, 2131427594 and
     * 2131427599, in 2131427593 to 2131427608.
     */
    public static final int preference_key_personality = 2131427594;
    public static final int preference_key_system_ui = 2131427599;
    /**
     * settings 2131427528 fills the gap between security_pin 2131427527 and
     * security_settings_show_pattern_title 2131427529.
     */
    public static final int settings = 2131427528;
    public static final int unknown_track = 2131427565;
    public static final int wallet_buy_button_place_holder = 2131427411;
    public static final int wallpaper_item_action_cancel_download = 2131427616;
    public static final int wallpaper_item_action_delete_wallpaper = 2131427617;
    public static final int wallpaper_item_action_start_download = 2131427615;
    public static final int wallpaper_item_state_downloaded = 2131427614;
    public static final int wallpaper_item_state_downloading = 2131427613;
    public static final int wallpaper_item_state_undownloaded = 2131427612;
    public static final int wallpaper_item_undownloaded_toast = 2131427611;

    static {
        abbrev_wday_abbrev_month_day_no_year = 2131427447;
        abbrev_wday_day_abbrev_month_no_year = 2131427446;
        abbrev_wday_month_day_no_year = 2131427441;
        sp_lockscreen_touch_guide_MLINE = 2131427618;
    }
}
