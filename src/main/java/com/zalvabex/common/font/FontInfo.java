package com.zalvabex.common.font;

/**
 * One entry of a font list XML: the name shown to the user, the font's path under the assets
 * and the number stored as the font setting.
 */
public class FontInfo {
    public final String abbreviation;
    public final String name;
    public final String path;
    public final int id;
    public final int value;

    public FontInfo(String displayName, String assetPath, int preferenceValue) {
        this.abbreviation = displayName;
        this.name = displayName;
        this.path = assetPath;
        this.id = preferenceValue;
        this.value = preferenceValue;
    }
}
