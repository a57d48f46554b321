/*
 * Checked exception whose only content is the message passed to its constructor.
 */
package com.android.image.exif;

public class ExifInvalidFormatException extends Exception {
    public ExifInvalidFormatException(String msg) {
        super(msg);
    }
}
