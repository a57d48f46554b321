package android.app.wallpaper;

/**
 * Stand-in on the test class path only: Robolectric 4.18.1's wallpaper shadow names this Android 16
 * class in a method signature and the SDK 35 jar lacks it, so WallpaperManager failed to load.
 */
public final class WallpaperDescription {
}
