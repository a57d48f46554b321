/*
 * Parses font lists from XML resources into FontInfo objects sorted by display name, and finds a
 * font by its preference id. getTimeFonts and getDateFonts parse their resource on first use and
 * keep a non-empty result in a static field. An empty result is not kept, so the resource is
 * parsed again on the next call. loadFonts walks the elements under the root fonts tag and reads
 * display name, asset path and preference value through styled attributes.
 */
package com.zalvabex.common.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import com.zalvabex.common.Logger;
import com.zalvotix.lockscreen.optimus.common.StyleableAttributes;
import com.zalvabex.common.PreferenceResourceIds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FontListLoader {
    private static final String TAG = FontListLoader.class.getSimpleName();
    /**
     * Orders fonts by abbreviation, ignoring case.
     */
    private static Comparator nameComparator = new FontNameComparator();
    /**
     * Cached lists; each stays null until a load yields at least one font.
     */
    private static List timeFonts = null;
    private static List dateFonts = null;
    
    /**
     * Scans linearly and returns the first font with a matching id, or null. With duplicate ids,
     * the earliest in sorted order wins.
     */
    public static FontInfo findTimeFont(Context context, int fontId) {
        Iterator i;
        for (i = getTimeFonts(context).iterator(); i.hasNext();) {
            FontInfo fontInfo = (FontInfo)i.next();
            if (fontInfo.id == fontId)
                return fontInfo;
        }
        return null;
    }

    public static List getTimeFonts(Context context) {
        if (timeFonts != null) {
            return timeFonts;
        }
        List timeFonts = loadFonts(context, PreferenceResourceIds.third_party_clock_fonts);
        if (timeFonts.size() > 0) {
            FontListLoader.timeFonts = timeFonts;
            return timeFonts;
        } else {
            FontListLoader.timeFonts = null;
            return timeFonts;
        }
    }
    /**
     * Leaves the parser on the first start tag, which must be named tag. It throws if the document
     * has no start tag or the root has a different name.
     */
    private static void skipToTag(XmlPullParser parser, String tag)
    throws IOException, XmlPullParserException {
        int type;
        while ((type = parser.next()) != XmlPullParser.START_TAG
                && type != XmlPullParser.END_DOCUMENT) {
            // Empty loop
        }
        
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        
        if (!parser.getName().equals(tag)) {
            throw new XmlPullParserException("Unexpected start tag: found " + parser.getName() +
                    ", expected " + tag);
        }
    }
    public static FontInfo findDateFont(Context context, int fontId) {
        FontInfo fontInfo;
        for (Iterator i = getDateFonts(context).iterator(); i.hasNext();)
        {
            fontInfo = (FontInfo)i.next();
            if (fontInfo.id == fontId)
                return fontInfo;
        }

        return null;
    }

    public static List getDateFonts(Context context) {
        if (dateFonts != null) {
            return dateFonts;
        }
        List dateFonts = loadFonts(context,PreferenceResourceIds.third_party_date_fonts);
        if (dateFonts.size() > 0) {
            FontListLoader.dateFonts = dateFonts;
            return dateFonts;
        } else {
            FontListLoader.dateFonts = null;
            return dateFonts;
        }
    }
    /**
     * Never returns null. On a parse error it logs and returns the fonts gathered so far,
     * unsorted. On success the list is fixed-size, so callers sharing the cached list cannot add
     * or remove entries.
     */
    private static List loadFonts(Context context,int xmlResId) {
        List<FontInfo> list = new ArrayList<FontInfo>();
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(xmlResId);
            AttributeSet attrs = Xml.asAttributeSet(parser);
            skipToTag(parser, "fonts");

            // Records the depth of the fonts element; the loop ends at that element's matching end
            // tag, but it also visits nested start tags.
            int depth = parser.getDepth();
            int type;
            while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                   && type != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                final String tagName = parser.getName();
                // attrs is bound to the parser, so this reads the current element's attributes. An
                // array is obtained for every start tag and recycled below.
                TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttributes.Font);
                String fontAbbr = ta.getString(StyleableAttributes.Font_displayName);
                String fontPath = ta.getString(StyleableAttributes.Font_assetPath);
                // A missing preference value becomes id 0.
                int fontId = ta.getInt(StyleableAttributes.Font_preferenceValue, 0);
                Logger.debug(TAG, "loadFonts: fontAbbr = " + fontAbbr + ", fontName = " + fontPath);
                FontInfo font = new FontInfo(fontAbbr,fontPath,fontId);
                // Elements other than font are read but discarded.
                if ("font".equals(tagName)) {
                    list.add(font);
                }
                ta.recycle();
            }
            FontInfo fonts[]=new FontInfo[list.size()];
            list.toArray(fonts);
            Arrays.sort(fonts, nameComparator);
            list = Arrays.asList(fonts);
            Logger.debug(TAG, "loadFonts end: count = " + list.size());
        } catch (XmlPullParserException e) {
            Logger.warnWithThrowable(TAG, "Got exception parsing fonts.", e);
        } catch (IOException e) {
            Logger.warnWithThrowable(TAG, "Got exception parsing fonts.", e);
        } catch (RuntimeException e) {
            Logger.warnWithThrowable(TAG, "Got exception parsing fonts.", e);
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
        
        return list;
    }
    
}
