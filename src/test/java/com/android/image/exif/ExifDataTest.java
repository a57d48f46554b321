/*
 * Checks that equality is symmetric between two big-endian ExifData objects when only one of them
 * holds an IFD, by comparing in both directions.
 */
package com.android.image.exif;

import static org.junit.Assert.assertFalse;

import java.nio.ByteOrder;

import org.junit.Test;

public class ExifDataTest {
    @Test
    public void dataWithAnIfdDiffersFromDataWithoutItEitherWayRound() {
        ExifData empty = new ExifData(ByteOrder.BIG_ENDIAN);
        ExifData withIfd = new ExifData(ByteOrder.BIG_ENDIAN);
        withIfd.setIfdData(new IfdData(0));
        assertFalse(empty.equals(withIfd));
        assertFalse(withIfd.equals(empty));
    }
}
