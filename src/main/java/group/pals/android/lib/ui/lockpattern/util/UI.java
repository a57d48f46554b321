package group.pals.android.lib.ui.lockpattern.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;

public class UI {

    private static final String CLASSNAME = UI.class.getName();

    /**
     * Resolve an attribute in the current theme.
     *
     * @return the resource ID in the theme; or {@code 0} if the attribute was
     * not found.
     */
    public static int resolveAttribute(final Context context, final int attrId) {
        final TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attrId, value, true) ? value.resourceId
                : 0;
    }

    /**
     * Size a floating window relative to the screen on large and extra large
     * screens. Non-floating windows are left untouched.
     */
    public static void adjustDialogSizeForLargeScreens(final Window window) {
        if (!window.isFloating())
            return;

        final ScreenSize curLayoutSize = ScreenSize.of(window.getContext());
        DisplayMetrics metrics;
        switch (curLayoutSize) {
            case LARGE:
            case XLARGE:
                metrics = window.getContext().getResources().getDisplayMetrics();

                final boolean isPortrait = (metrics.widthPixels < metrics.heightPixels);
                final int w = metrics.widthPixels;
                final int h = metrics.heightPixels;

                window.setLayout(
                        (int) (w * (isPortrait ? curLayoutSize.portraitWidthRatio
                                : curLayoutSize.landscapeWidthRatio)),
                        (int) (h * (isPortrait ? curLayoutSize.portraitHeightRatio
                                : curLayoutSize.landscapeHeightRatio)));
                break;
        }// end - switch statement
    }
}
