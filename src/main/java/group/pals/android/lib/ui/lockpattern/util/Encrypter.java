package group.pals.android.lib.ui.lockpattern.util;

import android.content.Context;

import java.util.List;

/**
 * Converts a pattern into an array of characters and back.
 */
public interface Encrypter {

    char[] encrypt(final Context context, final List bytes);

    List decrypt(final Context context, final char[] base64Str);
}
