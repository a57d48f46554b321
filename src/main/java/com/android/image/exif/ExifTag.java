package com.android.image.exif;

/**
 * One EXIF tag; an IFD id is valid from 0 to 4 (the five IFDs that ExifData holds).
 */
class ExifTag {
    static final int IFD_COUNT = 5;

    static boolean isValidIfd(int ifdId) {
        return ifdId >= 0 && ifdId < IFD_COUNT;
    }
}
