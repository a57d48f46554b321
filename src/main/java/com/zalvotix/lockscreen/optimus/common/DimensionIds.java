/*
 * Copies Android dimension resource ids from R.dimen into public static final int fields, each
 * named exactly like the R entry it reads, with blank lines grouping related entries. R is used
 * without an import, so it resolves to the R class of this same package. The class has no methods
 * and no mutable state. Every field is an identifier, not a size: it becomes pixels only when
 * passed to a Resources lookup such as getDimensionPixelSize, which applies the screen density and
 * configuration in effect at that call.
 */
package com.zalvotix.lockscreen.optimus.common;

/**
 * Holds only constants, so nothing has to be created or called before a field is read; each value
 * is fixed once the class is initialized.
 */
public final class DimensionIds {

	/**
	 * Each line names its R field directly, so deleting or renaming the dimension resource makes
	 * this line fail to compile, which is where such a change shows up first.
	 */
	public static final int crop_indicator_size = R.dimen.crop_indicator_size;

	/**
	 * Reading one of these ints as a pixel count gives a meaningless size; ask Resources for the
	 * value, getDimension for a float or getDimensionPixelSize for a rounded int.
	 */
	public static final int action_bar_switch_padding = R.dimen.action_bar_switch_padding;
	public static final int crop_min_side = R.dimen.crop_min_side;
	public static final int crop_touch_tolerance = R.dimen.crop_touch_tolerance;
	public static final int wp_selector_dash_length = R.dimen.wp_selector_dash_length;
	public static final int wp_selector_off_length = R.dimen.wp_selector_off_length;

	/**
	 * For any id here, a dimension written as 10dp and read through getDimensionPixelSize on a
	 * screen of density 2.0 comes back as 20 pixels, while the id itself stays the same on every
	 * screen.
	 */
	public static final int pincode_pin_dot_size = R.dimen.pincode_pin_dot_size;

	public static final int alp_lockpatternview_size = R.dimen.alp_lockpatternview_size;
	public static final int alp_separator_size = R.dimen.alp_separator_size;
	public static final int appwidget_preview_width = R.dimen.appwidget_preview_width;
	public static final int appwidget_preview_height = R.dimen.appwidget_preview_height;
	public static final int keyguard_appwidget_picker_margin_left = R.dimen.keyguard_appwidget_picker_margin_left;
	public static final int keyguard_appwidget_picker_margin_right = R.dimen.keyguard_appwidget_picker_margin_right;
	/**
	 * Cell width and height come in plain, _land and _port forms as separate ids, so choosing
	 * between orientations is up to the code that reads them, not this table.
	 */
	public static final int keyguard_cell_width = R.dimen.keyguard_cell_width;
	public static final int keyguard_cell_height = R.dimen.keyguard_cell_height;
	public static final int app_icon_size = R.dimen.app_icon_size;
	public static final int keyguard_cell_width_land = R.dimen.keyguard_cell_width_land;
	public static final int keyguard_cell_height_land = R.dimen.keyguard_cell_height_land;
	public static final int keyguard_cell_width_port = R.dimen.keyguard_cell_width_port;
	public static final int keyguard_cell_height_port = R.dimen.keyguard_cell_height_port;
	public static final int kg_status_line_font_right_margin = R.dimen.kg_status_line_font_right_margin;
	public static final int status_bar_height = R.dimen.status_bar_height;

	public static final int keyguard_lockscreen_application_shortcut_padding_width = R.dimen.keyguard_lockscreen_application_shortcut_padding_width;
	public static final int keyguard_lockscreen_application_shortcut_icon_width = R.dimen.keyguard_lockscreen_application_shortcut_icon_width;
	public static final int keyguard_lockscreen_application_shortcut_icon_height = R.dimen.keyguard_lockscreen_application_shortcut_icon_height;
	/**
	 * The default and small badge font sizes are two separate ids; one of them has to be picked
	 * where they are read.
	 */
	public static final int keyguard_lockscreen_application_shortcut_badge_fontsize_default = R.dimen.keyguard_lockscreen_application_shortcut_badge_fontsize_default;
	public static final int keyguard_lockscreen_application_shortcut_badge_fontsize_small = R.dimen.keyguard_lockscreen_application_shortcut_badge_fontsize_small;
	/**
	 * For offsets like these, getDimensionPixelOffset truncates toward zero, while
	 * getDimensionPixelSize rounds and lifts a nonzero value to at least one pixel, so the two can
	 * differ by a pixel.
	 */
	public static final int keyguard_lockscreen_application_shortcut_badge_icon_centerXOffset = R.dimen.keyguard_lockscreen_application_shortcut_badge_icon_centerXOffset;
	public static final int keyguard_lockscreen_application_shortcut_badge_icon_topToTopOffset = R.dimen.keyguard_lockscreen_application_shortcut_badge_icon_topToTopOffset;
	public static final int keyguard_lockscreen_application_shortcut_margin_bottom = R.dimen.keyguard_lockscreen_application_shortcut_margin_bottom;
	public static final int shortcut_config_switch_margin_right = R.dimen.shortcut_config_switch_margin_right;
	public static final int keyguard_lockscreen_show_statusbar_height = R.dimen.keyguard_lockscreen_show_statusbar_height;
	/**
	 * Velocity and distance thresholds are dimension ids too, so they scale with screen density
	 * when read through Resources, just as sizes do.
	 */
	public static final int show_statusbar_slot_velocity = R.dimen.show_statusbar_slot_velocity;
	public static final int show_statusbar_slot_distance = R.dimen.show_statusbar_slot_distance;
	public static final int keyguard_status_bottom_padding = R.dimen.keyguard_status_bottom_padding;
	public static final int keyguard_swipe_notification_velocity = R.dimen.keyguard_swipe_notification_velocity;
	public static final int keyguard_swipe_notification_slot_velocity = R.dimen.keyguard_swipe_notification_slot_velocity;
	public static final int keyguard_swipe_notification_slot_distance = R.dimen.keyguard_swipe_notification_slot_distance;

	/**
	 * Width, height and max gap are three independent ids; nothing here makes the max bound the
	 * other two.
	 */
	public static final int keyguard_cell_width_gap = R.dimen.keyguard_cell_width_gap;
	public static final int keyguard_cell_height_gap = R.dimen.keyguard_cell_height_gap;
	public static final int keyguard_cell_max_gap = R.dimen.keyguard_cell_max_gap;

	public static final int keyguard_appwidget_picker_max_width = R.dimen.keyguard_appwidget_picker_max_width;

	/**
	 * Listed in the left, top, right, bottom order that View.setPadding takes, but each is its own
	 * id and must be read on its own.
	 */
	public static final int paged_view_padding_left = R.dimen.paged_view_padding_left;
	public static final int paged_view_padding_top = R.dimen.paged_view_padding_top;
	public static final int paged_view_padding_right = R.dimen.paged_view_padding_right;
	public static final int paged_view_padding_bottom = R.dimen.paged_view_padding_bottom;

	public static final int paged_view_space = R.dimen.paged_view_space;

	public static final int default_battery_font_size = R.dimen.default_battery_font_size;
	public static final int preview_margin = R.dimen.preview_margin;
	public static final int shadow_margin = R.dimen.shadow_margin;

	public static final int activity_horizontal_margin = R.dimen.activity_horizontal_margin;

	/**
	 * Text sizes read through getDimension come back in pixels, so passing them to
	 * TextView.setTextSize needs the pixel unit (TypedValue.COMPLEX_UNIT_PX); the one-argument
	 * form treats the number as scaled pixels and would enlarge it again.
	 */
	public static final int lge_keyguard_viewstub_digital_clock_a_timeDisplay_textSize = R.dimen.lge_keyguard_viewstub_digital_clock_a_timeDisplay_textSize;
	public static final int lge_keyguard_viewstub_digital_clock_a_am_pm_textSize = R.dimen.lge_keyguard_viewstub_digital_clock_a_am_pm_textSize;
	public static final int lge_keyguard_viewstub_digital_clock_a_day_textSize = R.dimen.lge_keyguard_viewstub_digital_clock_a_day_textSize;
	public static final int lge_keyguard_viewstub_digital_clock_a_week_textSize = R.dimen.lge_keyguard_viewstub_digital_clock_a_week_textSize;
	public static final int lge_keyguard_viewstub_digital_clock_a_month_textSize = R.dimen.lge_keyguard_viewstub_digital_clock_a_month_textSize;
	public static final int lge_keyguard_viewstub_digital_clock_a_year_textSize = R.dimen.lge_keyguard_viewstub_digital_clock_a_year_textSize;
	public static final int lge_keyguard_viewstub_digital_clock_a_align_center_am_pm_textSize = R.dimen.lge_keyguard_viewstub_digital_clock_a_align_center_am_pm_textSize;
	public static final int lge_keyguard_viewstub_digital_clock_a_align_center_date_textSize = R.dimen.lge_keyguard_viewstub_digital_clock_a_align_center_date_textSize;

	/**
	 * The paddings and margins of this group are separate ids, each resolved on its own when read.
	 */
	public static final int lge_keyguard_viewstub_digital_clock_a_timeDisplay_paddingLeft = R.dimen.lge_keyguard_viewstub_digital_clock_a_timeDisplay_paddingLeft;
	public static final int lge_keyguard_viewstub_digital_clock_a_timeDisplay_paddingTop = R.dimen.lge_keyguard_viewstub_digital_clock_a_timeDisplay_paddingTop;
	public static final int lge_keyguard_viewstub_digital_clock_a_timeDisplay_paddingRight = R.dimen.lge_keyguard_viewstub_digital_clock_a_timeDisplay_paddingRight;
	public static final int lge_keyguard_viewstub_digital_clock_a_timeDisplay_paddingBottom = R.dimen.lge_keyguard_viewstub_digital_clock_a_timeDisplay_paddingBottom;
	public static final int lge_keyguard_viewstub_digital_clock_a_am_pm_marginTop = R.dimen.lge_keyguard_viewstub_digital_clock_a_am_pm_marginTop;
	public static final int lge_keyguard_viewstub_digital_clock_a_day_marginTop = R.dimen.lge_keyguard_viewstub_digital_clock_a_day_marginTop;
	public static final int lge_keyguard_viewstub_digital_clock_a_week_marginTop = R.dimen.lge_keyguard_viewstub_digital_clock_a_week_marginTop;
	public static final int lge_keyguard_viewstub_digital_clock_a_month_marginTop = R.dimen.lge_keyguard_viewstub_digital_clock_a_month_marginTop;
	public static final int lge_keyguard_viewstub_digital_clock_a_year_marginTop = R.dimen.lge_keyguard_viewstub_digital_clock_a_year_marginTop;
	/**
	 * The align_center ids sit beside their plain counterparts as separate resources; which set
	 * applies is decided where they are read.
	 */
	public static final int lge_keyguard_viewstub_digital_clock_a_align_center_timeDisplay_paddingTop = R.dimen.lge_keyguard_viewstub_digital_clock_a_align_center_timeDisplay_paddingTop;
	public static final int lge_keyguard_viewstub_digital_clock_a_align_center_timeDisplay_textSize = R.dimen.lge_keyguard_viewstub_digital_clock_a_align_center_timeDisplay_textSize;
	public static final int lge_keyguard_viewstub_digital_clock_a_align_center_date2_marginTop = R.dimen.lge_keyguard_viewstub_digital_clock_a_align_center_date2_marginTop;
	public static final int lge_keyguard_viewstub_digital_clock_a_date2_marginTop = R.dimen.lge_keyguard_viewstub_digital_clock_a_date2_marginTop;
	public static final int keyguard_screen_unlock_portrait_InfoArea_marginBottom = R.dimen.keyguard_screen_unlock_portrait_InfoArea_marginBottom;
	/**
	 * Resolved against this package's R, not android.R, so the value comes from this app's own
	 * resources.
	 */
	public static final int config_minScalingTouchMajor = R.dimen.config_minScalingTouchMajor;
	/**
	 * Nothing here checks that the inner radius is smaller than the outer; that holds only if the
	 * resource values are set that way.
	 */
	public static final int deco_ring_radius_inner = R.dimen.deco_ring_radius_inner;
	public static final int deco_ring_radius_outer = R.dimen.deco_ring_radius_outer;

	/**
	 * The max and min radius ids have no enforced order either; a reader that depends on max
	 * exceeding min relies on the resource values.
	 */
	public static final int unlock_handler_radius_max = R.dimen.unlock_handler_radius_max;
	public static final int unlock_handler_radius_min = R.dimen.unlock_handler_radius_min;
	public static final int shortcut_handler_radius_max = R.dimen.shortcut_handler_radius_max;

	public static final int shortcut_margin = R.dimen.shortcut_margin;
	public static final int shortcut_bottom_margin = R.dimen.shortcut_bottom_margin;
	/**
	 * Stroke width is a dimension id like the rest, so it scales with density when read.
	 */
	public static final int unlock_handler_stroke = R.dimen.unlock_handler_stroke;

	public static final int touch_guide_text_margin_top = R.dimen.touch_guide_text_margin_top;
	public static final int touch_guide_text_font_size = R.dimen.touch_guide_text_font_size;

	/**
	 * As with every field here, the value is whatever R holds for this name when the class
	 * initializes.
	 */
	public static final int keyguard_screen_tab_unlock_timeInfoArea_margin_top = R.dimen.keyguard_screen_tab_unlock_timeInfoArea_margin_top;

	public static final int kg_status_clock_font_size = R.dimen.kg_status_clock_font_size;

	/**
	 * The landscape padding is its own id, separate from the portrait margin above, so each
	 * orientation is read separately.
	 */
	public static final int keyguard_screen_unlock_landscape_InfoArea_paddingRight = R.dimen.keyguard_screen_unlock_landscape_InfoArea_paddingRight;
}
