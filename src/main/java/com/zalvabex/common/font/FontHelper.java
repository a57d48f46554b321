/*
 * Styles a TextView found in a view tree with the typeface, pixel size and color that
 * PersonalitySettings holds for a numeric font type, plus a shadow in the inverse color.
 * applyFontStyle drives everything: it calls getTypeface, getFontSize and getFontColor, and each
 * of them switches on the same codes (1 and 2 read clock settings; 3 to 7 and 100 read date
 * settings). Typefaces live in one static map. Asset fonts are keyed by their asset path. Custom
 * file fonts sit under one key each for time and date, and the last loaded path is remembered so a
 * file is reread only when its path changes.
 */
package com.zalvabex.common.font;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zalvabex.common.LockscreenApplication;
import com.zalvabex.common.Logger;
import com.zalvabex.common.settings.PersonalitySettings;

import java.util.HashMap;

public class FontHelper {
    
    private static final String TAG = FontHelper.class.getSimpleName();
    /**
     * Created lazily on first use by getDefaultTypeface and then reused.
     */
    private static Typeface defaultTypeface;
    /**
     * Maps asset paths, CUSTOM_TIME and CUSTOM_DATE to typefaces; this class only adds or
     * overwrites entries and never removes them.
     */
    private static HashMap typefaceCache = new HashMap();
    /**
     * Path of the file whose typeface sits under CUSTOM_TIME; it stays null until a custom load
     * succeeds. customDatePath plays the same role for CUSTOM_DATE.
     */
    private static String customTimePath = null;
    private static String customDatePath = null;
    /**
     * Shadow radius and offsets, passed to setShadowLayer for every styled view.
     */
    private static float shadowRadius = 3.0F;
    private static float shadowDx = 0.0F;
    private static float shadowDy = 1.66F;
    
    static final String CUSTOM_TIME = "custom_time";
    static final String CUSTOM_DATE = "custom_date";
    
    private static final Typeface getDefaultTypeface() {
        if (defaultTypeface == null) {
            defaultTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);
        }
        return defaultTypeface;
    }
    
    /**
     * Returns null for a null or empty path or when the file fails to load. Otherwise it returns
     * the cached typeface for the slot, reloading only if the path differs from the one last
     * stored there.
     */
    private static final Typeface loadCustomTypeface(int fontType, String filePath) {
        if (filePath == null || filePath.length() == 0) {
            return null;
        }
        boolean isTimeFont = false;
        // Only type 1 uses the time slot. Type 2, though routed through the clock branch, shares
        // the date slot, so it updates customDatePath. For example, type 2 with clock path A and
        // then a date call with path B reloads on each alternation.
        if (fontType == 1) {
            isTimeFont = true;
        }
        String key;
        String cachedPath;
        
        if (isTimeFont) {
            key = CUSTOM_TIME;
            cachedPath = customTimePath;
        } else {
            key = CUSTOM_DATE;
            cachedPath = customDatePath;
        }
        // A failed load leaves the stored path and cache entry unchanged, so the next call tries
        // the file again.
        if (!filePath.equals(cachedPath)) {
            try {
                Typeface tf = Typeface.createFromFile(filePath);
                typefaceCache.put(key, tf);
                if (isTimeFont) {
                    customTimePath = filePath;
                } else {
                    customDatePath = filePath;
                }
            } catch (Exception e) {
                Logger.error(TAG, "Create typeface form file path "+filePath+ " failed!");
                return null;
            }
        }
        
        return (Typeface) typefaceCache.get(key);
    }
    
    /**
     * Chooses a custom file font, a preset asset font or the system default from the stored font
     * type. Any code not listed returns null, which applyFontStyle logs.
     */
    private static final Typeface getTypeface(Context context , int fontType) {
        Typeface toReturn = null;
        switch(fontType) {
            // clock fonts
            case 1:
            case 2: {
                int timeFontType = PersonalitySettings.getClockFontType(context);
                boolean isCustomFontOption = PersonalitySettings.isCustomFontType(timeFontType);
                boolean isPresetFontOption = PersonalitySettings.isPresetClockFont(timeFontType);
                // A custom type reads the name setting as a file path, and a preset type reads it
                // as an asset path.
                toReturn=isCustomFontOption
                            ? loadCustomTypeface(fontType,PersonalitySettings.getClockFontName(context))
                            : isPresetFontOption
                                ?loadAssetTypeface(context.getAssets(),PersonalitySettings.getClockFontName(context))
                                :getDefaultTypeface();
                
                break;
            }
            // date fonts
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 100: {
                int dateFontType = PersonalitySettings.getDateFontType(context);
                boolean isCustomFontOption = PersonalitySettings.isCustomFontOption(dateFontType);
                boolean isPresetFontOption = PersonalitySettings.isPresetDateFont(dateFontType);
                toReturn=isCustomFontOption
                        ? loadCustomTypeface(fontType,PersonalitySettings.getDateFontName(context))
                        : isPresetFontOption
                            ?loadAssetTypeface(context.getAssets(),PersonalitySettings.getDateFontName(context))
                            :getDefaultTypeface();
                
                break;
            }
        }
        return toReturn;
    }
    
    /**
     * Caches by asset path. A failure is not cached, so a bad path is retried and logged on every
     * call.
     */
    private static final Typeface loadAssetTypeface(AssetManager assets,String filePath) {
        if (filePath == null || filePath.length() == 0) {
            return null;
        }
        if (!typefaceCache.containsKey(filePath)) {
            try {
                Typeface tf = Typeface.createFromAsset(assets, filePath);
                typefaceCache.put(filePath,tf);
            }catch (Exception e) {
                Logger.error(TAG, "Create typeface form asset path "+filePath+ " failed!");
                return null;
            }
        }
        return (Typeface) typefaceCache.get(filePath);
    }
    
    /**
     * Does nothing beyond logging if resid is missing or isn't a TextView. Otherwise it sets the
     * typeface unless that is null, sets the size unless it is not positive, and always sets the
     * color and shadow.
     */
    public static final void applyFontStyle(View parent, int resid , int fontType) {
        View target = parent.findViewById(resid);
        if (target != null && (target instanceof TextView)) {
            TextView tv = (TextView)target;
            Typeface typeface = getTypeface(target.getContext(),fontType);
            if (typeface != null) {
                tv.setTypeface(typeface);
            } else {
                Logger.error(TAG, "Typeface for fontType "+fontType+" is null!");
            }
            float fontSize = getFontSize(target.getContext(),fontType);
            if (fontSize > 0) {
                // Sizes from settings are applied as raw pixels, with no density scaling.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize);
            } else {
                Logger.error(TAG, "FontSize for fontType "+fontType+" is invalid!");
            }
            int fontColor = getFontColor(target.getContext(), fontType);
            tv.setTextColor(fontColor);
            // shadow in the inverted text color
            tv.setShadowLayer(shadowRadius, shadowDx, shadowDy, (fontColor >>> 24 >> 2  << 24) | (~fontColor & 0xFFFFFF));
        } else {
            Logger.error(TAG, "Can't find target view with id "+resid+ " in "+parent);
        }
    }
    
    /**
     * Maps each code to its PersonalitySettings size getter, passing the application's
     * FontSizeProvider. Unknown codes return -1, which applyFontStyle rejects.
     */
    private static final float getFontSize(Context context , int fontType) {
        float ret = -1;
        // The application context must be a LockscreenApplication, or the cast throws
        // ClassCastException.
        FontSizeProvider fontSizeProvider = ((LockscreenApplication) context.getApplicationContext()).getFontSizeProvider();
        switch(fontType) {
            case 1: {
                ret=PersonalitySettings.getClockTextSizeAt0(context,fontSizeProvider);
                break;
            }
            case 2: {
                ret=PersonalitySettings.getClockTextSizeAt6(context,fontSizeProvider);
                break;
            }
            case 3: {
                ret=PersonalitySettings.getDateTextSizeAt6(context,fontSizeProvider);
                break;
            }
            case 4: {
                ret=PersonalitySettings.getDateTextSizeAt3(context,fontSizeProvider);
                break;
            }
            case 5: {
                ret=PersonalitySettings.getDateTextSizeAt4(context,fontSizeProvider);
                break;
            }
            case 6: {
                ret=PersonalitySettings.getDateTextSizeAt5(context,fontSizeProvider);
                break;
            }
            case 7: {
                ret=PersonalitySettings.getDateTextSizeAt1(context,fontSizeProvider);
                break;
            }
            case 100: {
                ret=PersonalitySettings.getDateTextSizeAt2(context,fontSizeProvider);
                break;
            }
        }
        return ret;
    }
    
    private static final int getFontColor(Context context,int fontType) {
        // The default color applies only to codes outside the cases below: 1 and 2 take the clock
        // color, and the rest take the date color.
        int ret = PersonalitySettings.getDefaultFontColor(context);
        switch(fontType) {
            case 1: {
                ret=PersonalitySettings.getClockColor(context);
                break;
            }
            case 2: {
                ret=PersonalitySettings.getClockColor(context);
                break;
            }
            case 3: {
                ret=PersonalitySettings.getDateColor(context);
                break;
            }
            case 4: {
                ret=PersonalitySettings.getDateColor(context);
                break;
            }
            case 5: {
                ret=PersonalitySettings.getDateColor(context);
                break;
            }
            case 6: {
                ret=PersonalitySettings.getDateColor(context);
                break;
            }
            case 7: {
                ret=PersonalitySettings.getDateColor(context);
                break;
            }
            case 100: {
                ret=PersonalitySettings.getDateColor(context);
                break;
            }
        }
        return ret;
    }
}
