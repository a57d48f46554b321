/*
 * Supplies integer font sizes per type code through overridable protected getters that
 * getSizeForType dispatches to. This base class returns 30 for type 0 and 15 for types 1 to 6.
 */
package com.zalvabex.common.font;

import android.content.Context;

public class FontSizeProvider {
    protected int getTypeSize1(Context context) {
        return 15;
    }
    protected int getTypeSize2(Context context) {
        return 15;
    }
    protected int getTypeSize3(Context context) {
        return 15;
    }
    protected int getTypeSize4(Context context) {
        return 15;
    }
    protected int getTypeSize5(Context context) {
        return 15;
    }
    protected int getTypeSize6(Context context) {
        return 15;
    }
    protected int getDefaultSize(Context context) {
        return 30;
    }
    /**
     * Codes outside 0 to 6 yield 0. Subclasses change sizes by overriding the getters rather than
     * this switch; for example, type 3 calls getTypeSize3 and gets 15 here.
     */
    public int getSizeForType(Context context, int fontType) { 
        int result = 0;
        switch(fontType) {
            case 0: {
                result = getDefaultSize(context);
                break;
            }
            
            case 1:
                result = getTypeSize1(context);
                break;
            case 2:
                result = getTypeSize2(context);
                break;
            case 3:
                result = getTypeSize3(context);
                break;
            case 4: 
                result = getTypeSize4(context);
                break;
            case 5:
                result = getTypeSize5(context);
                break;
            case 6:
                result = getTypeSize6(context);
                break;
        }
 
        return result;
    }
}
