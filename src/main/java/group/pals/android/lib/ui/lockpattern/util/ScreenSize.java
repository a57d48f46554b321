package group.pals.android.lib.ui.lockpattern.util;

import android.content.Context;
import android.content.res.Configuration;

public enum ScreenSize {
	SMALL(1F, 1F, 1F, 1F), NORMAL(1F, 1F, 1F, 1F), LARGE(0.6F, 0.9F, 0.6F, 0.9F), XLARGE(
			0.6F, 0.9F, 0.5F, 0.7F), UNDEFINED(1F, 1F, 1F, 1F);

	/**
	 * Get layout size of the {@link Context}'s resources.
	 */
	public static ScreenSize of(final Context c) {
		switch (c.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			return SMALL;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			return NORMAL;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			return LARGE;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			return XLARGE;
		default:
			return UNDEFINED;
		}
	}

	/**
	 * Portrait height ratio with respect to screen height.
	 */
	public final float portraitHeightRatio;
	/**
	 * Landscape height ratio with respect to screen height.
	 */
	public final float landscapeHeightRatio;
	/**
	 * Landscape width ratio with respect to screen width.
	 */
	public final float landscapeWidthRatio;
	/**
	 * Portrait width ratio with respect to screen width.
	 */
	public final float portraitWidthRatio;

	private ScreenSize(final float portraitHeight,
			final float landscapeHeight, final float landscapeWidth,
			final float portraitWidth) {
		this.portraitHeightRatio = portraitHeight;
		this.landscapeHeightRatio = landscapeHeight;
		this.landscapeWidthRatio = landscapeWidth;
		this.portraitWidthRatio = portraitWidth;
	}
}
