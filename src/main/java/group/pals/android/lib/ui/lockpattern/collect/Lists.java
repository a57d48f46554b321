/*
 * Gives a new, empty raw ArrayList on each call.
 */
package group.pals.android.lib.ui.lockpattern.collect;

import java.util.ArrayList;

public class Lists {

    /**
     * Create an {@link ArrayList}.
     */
    public static ArrayList newArrayList() {
        return new ArrayList();
    }

}
