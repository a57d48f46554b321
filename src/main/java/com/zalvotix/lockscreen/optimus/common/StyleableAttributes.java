/*
 * Pairs each attribute id array with index constants giving positions within it: a field named
 * after the array plus an underscore holds where that attribute's id sits in the array. A
 * TypedArray that Android returns for one of these arrays keeps the same order, so these index
 * constants can read its values. Every non-empty array lists its ids in ascending order, so adding
 * an id means inserting it in place and shifting the later index constants.
 */
package com.zalvotix.lockscreen.optimus.common;

public final class StyleableAttributes {
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    /**
     * Index 0, AdsAttrs_adSize, selects 2130771977 and index 2, AdsAttrs_adUnitId, selects
     * 2130771979.
     */
    public static final int[] AdsAttrs = {
            2130771977, 2130771978, 2130771979
    };

    public static final int App_name = 0;
    public static final int App_pkg = 1;
    public static final int App_icon = 2;
    public static final int App_desp = 3;
    public static final int App_free = 4;
    /**
     * App_name at index 0 reads 2130772009, the same id Wallpaper_name reads at index 0 of
     * Wallpaper, so both arrays fetch that attribute; the other App ids run from 2130772019 to
     * 2130772022.
     */
    public static final int[] App = {
            2130772009, 2130772019, 2130772020, 2130772021, 2130772022
    };

    public static final int Font_displayName = 0;
    public static final int Font_assetPath = 1;
    public static final int Font_preferenceValue = 2;
    public static final int[] Font = {
            2130772016, 2130772017, 2130772018
    };

    public static final int ImageWallpaperStateIndicator_undownloadedLevel = 0;
    public static final int ImageWallpaperStateIndicator_downloadingLevel = 1;
    public static final int ImageWallpaperStateIndicator_downloadedLevel = 2;
    /**
     * The three level indices 0 to 2 pick 2130772023 to 2130772025 in order.
     */
    public static final int[] ImageWallpaperStateIndicator = {
            2130772023, 2130772024, 2130772025
    };

    public static final int LockDragLayer_outerRingRadius = 0;
    public static final int LockDragLayer_outerRingWidth = 1;
    public static final int LockDragLayer_statusBarHeight = 2;
    public static final int LockDragLayer_bgAlphaOutOfBound = 3;
    public static final int LockDragLayer_thresholdRingWidth = 4;
    public static final int LockDragLayer_innerRingStartRadius = 5;
    public static final int LockDragLayer_unlockDefaultDrawable = 6;
    public static final int LockDragLayer_pingCircleDrawable = 7;
    /**
     * Eight ids for indices 0 to 7; for example LockDragLayer_pingCircleDrawable is 7 and picks
     * the last id, 2130772037.
     */
    public static final int[] LockDragLayer = {
            2130772030, 2130772031, 2130772032,
            2130772033, 2130772034, 2130772035,
            2130772036, 2130772037
    };

    public static final int MapAttrs_mapType = 0;
    public static final int MapAttrs_cameraBearing = 1;
    public static final int MapAttrs_cameraTargetLat = 2;
    public static final int MapAttrs_cameraTargetLng = 3;
    public static final int MapAttrs_cameraTilt = 4;
    public static final int MapAttrs_cameraZoom = 5;
    public static final int MapAttrs_uiCompass = 6;
    public static final int MapAttrs_uiRotateGestures = 7;
    public static final int MapAttrs_uiScrollGestures = 8;
    public static final int MapAttrs_uiTiltGestures = 9;
    public static final int MapAttrs_uiZoomControls = 10;
    public static final int MapAttrs_uiZoomGestures = 11;
    public static final int MapAttrs_useViewLifecycle = 12;
    public static final int MapAttrs_zOrderOnTop = 13;
    /**
     * Fourteen ids for indices 0 to 13, so MapAttrs_zOrderOnTop at 13 picks 2130771993; any new
     * index constant must stay below the array length of 14.
     */
    public static final int[] MapAttrs = {
            2130771980, 2130771981, 2130771982,
            2130771983, 2130771984, 2130771985,
            2130771986, 2130771987, 2130771988,
            2130771989, 2130771990, 2130771991,
            2130771992, 2130771993
    };

    public static final int PageIndicator_windowSize = 0;
    /**
     * A single id, so its only index constant, PageIndicator_windowSize, is 0.
     */
    public static final int[] PageIndicator = {
            2130772029
    };

    public static final int PagedView_paddingLeft = 0;
    public static final int PagedView_paddingTop = 1;
    public static final int PagedView_paddingRight = 2;
    public static final int PagedView_paddingBottom = 3;
    public static final int PagedView_space = 4;
    public static final int PagedView_pageIndicator = 5;
    /**
     * PagedView_pageIndicator at index 5 reads 2130772015, the last of six ids.
     */
    public static final int[] PagedView = {
            2130772010, 2130772011, 2130772012,
            2130772013, 2130772014, 2130772015
    };

    public static final int[] Pincode_PinDot = {
    };

    public static final int WalletFragmentOptions_theme = 0;
    public static final int WalletFragmentOptions_environment = 1;
    public static final int WalletFragmentOptions_fragmentStyle = 2;
    public static final int WalletFragmentOptions_fragmentMode = 3;
    public static final int[] WalletFragmentOptions = {
            2130771994, 2130771995, 2130771996, 2130771997
    };

    public static final int WalletFragmentStyle_buyButtonHeight = 0;
    public static final int WalletFragmentStyle_buyButtonWidth = 1;
    public static final int WalletFragmentStyle_buyButtonText = 2;
    public static final int WalletFragmentStyle_buyButtonAppearance = 3;
    public static final int WalletFragmentStyle_maskedWalletDetailsTextAppearance = 4;
    public static final int WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance = 5;
    public static final int WalletFragmentStyle_maskedWalletDetailsBackground = 6;
    public static final int WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance = 7;
    public static final int WalletFragmentStyle_maskedWalletDetailsButtonBackground = 8;
    public static final int WalletFragmentStyle_maskedWalletDetailsLogoTextColor = 9;
    public static final int WalletFragmentStyle_maskedWalletDetailsLogoImageType = 10;
    /**
     * The eleven style ids 2130771998 to 2130772008 continue directly from the option ids ending
     * at 2130771997, and WalletFragmentStyle_maskedWalletDetailsLogoImageType at index 10 reads
     * the last.
     */
    public static final int[] WalletFragmentStyle = {
            2130771998, 2130771999, 2130772000,
            2130772001, 2130772002,
            2130772003,
            2130772004,
            2130772005,
            2130772006,
            2130772007,
            2130772008
    };

    public static final int Wallpaper_name = 0;
    public static final int Wallpaper_thumbnail = 1;
    public static final int Wallpaper_serverUrl = 2;
    public static final int Wallpaper_testUrl = 3;
    /**
     * Wallpaper_thumbnail, index 1, reads 2130772026, while index 0 shares 2130772009 with
     * App_name.
     */
    public static final int[] Wallpaper = {
            2130772009, 2130772026, 2130772027, 2130772028
    };

}
