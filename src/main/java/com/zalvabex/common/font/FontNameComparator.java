/*
 * Orders FontInfo objects by abbreviation, ignoring case, and normalizes the result to -1, 0 or 1.
 * compare casts its arguments, so any other type throws ClassCastException.
 */
package com.zalvabex.common.font;

import java.util.Comparator;

class FontNameComparator implements Comparator {
    public int compareNames(FontInfo f1, FontInfo f2) {
        String name1 = f1.abbreviation;
        String name2 = f2.abbreviation;
        int compareValue = name1.compareToIgnoreCase(name2);
        if (compareValue > 0)
            return 1;
        return compareValue >= 0 ? 0 : -1;
    }

    public int compare(Object x0, Object x1)
    {
        return compareNames((FontInfo)x0, (FontInfo)x1);
    }
}
