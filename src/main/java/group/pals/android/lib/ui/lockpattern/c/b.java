package group.pals.android.lib.ui.lockpattern.c;

public class b extends RuntimeException {

}
