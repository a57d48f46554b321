package group.pals.android.lib.ui.lockpattern.a;

import java.util.ArrayList;

public class a {

    /**
     * Create an {@link ArrayList}.
     */
    public static ArrayList a() {
        return new ArrayList();
    }

}
