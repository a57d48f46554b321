/*
 * Stand-in for the vendor GL library's render helpers (not served by any registry): dp to pixels, a
 * bitmap filled with one colour, and the screen size.
 */
package com.lge.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;

public class RenderUtils {

	public static float dpToPx(Context context, float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	public static Bitmap createBitmap(int width, int height, Bitmap.Config config, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, config);
		bitmap.eraseColor(color);
		return bitmap;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
