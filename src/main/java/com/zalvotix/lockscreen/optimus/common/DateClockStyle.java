/*
 * Supplies pixel text sizes for the digital clock and its date parts by reading dimension
 * resources, as overrides of the FontSizeProvider hooks. The default size is scaled by a factor
 * chosen from the current date display type. The sixth size switches to a different resource on
 * that same type.
 */
package com.zalvotix.lockscreen.optimus.common;

import android.content.Context;

import com.zalvabex.common.font.FontSizeProvider;

public class DateClockStyle extends FontSizeProvider {
	/**
	 * Types 2 and 100 shrink text to 0.85 of its size, and any other type keeps a scale of 1.
	 */
	public static float getTextScale(int dateDisplayType) {
		float textScale;
		switch (dateDisplayType) {
			case 2:
			case 100:
				textScale = 0.85f;
				break;
			default:
				textScale = 1;
				break;
		}
		return textScale;
	}

	@Override
	protected int getDefaultSize(Context context) {
		// The int cast truncates toward zero. A 100 px dimension with type 2 gives 85 px, and a 95
		// px one gives 80.75, returned as 80.
		return (int) (context.getResources().getDimensionPixelSize(
				DimensionIds.lge_keyguard_viewstub_digital_clock_a_timeDisplay_textSize)
				* getTextScale(LGPersonalityActivity.getDateDisplayType(context)));
	}

	@Override
	protected int getTypeSize1(Context context) {
		return context.getResources().getDimensionPixelSize(
				DimensionIds.lge_keyguard_viewstub_digital_clock_a_align_center_date_textSize);
	}

	@Override
	protected int getTypeSize2(Context context) {
		return context.getResources().getDimensionPixelSize(
				DimensionIds.lge_keyguard_viewstub_digital_clock_a_year_textSize);
	}

	@Override
	protected int getTypeSize3(Context context) {
		return context.getResources().getDimensionPixelSize(
				DimensionIds.lge_keyguard_viewstub_digital_clock_a_month_textSize);
	}

	@Override
	protected int getTypeSize4(Context context) {
		return context.getResources().getDimensionPixelSize(
				DimensionIds.lge_keyguard_viewstub_digital_clock_a_day_textSize);
	}

	@Override
	protected int getTypeSize5(Context context) {
		return context.getResources().getDimensionPixelSize(
				DimensionIds.lge_keyguard_viewstub_digital_clock_a_week_textSize);
	}

	@Override
	protected int getTypeSize6(Context context) {
		// Type 1 picks the plain am/pm size, and every other type picks the centered-alignment
		// am/pm size.
		return context.getResources()
				.getDimensionPixelSize(
						(LGPersonalityActivity.getDateDisplayType(context) == 1 ? DimensionIds.lge_keyguard_viewstub_digital_clock_a_am_pm_textSize
								: DimensionIds.lge_keyguard_viewstub_digital_clock_a_align_center_am_pm_textSize));
	}

}
