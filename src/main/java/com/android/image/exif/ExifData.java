/*
 * Holds one decoded EXIF block: up to five IFDs indexed by their id, the byte order they were read
 * in, thumbnail bytes, and an ordered list of strip byte arrays. Setters fill these in as parsing
 * proceeds, and equals compares them field by field.
 */
package com.android.image.exif;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;

class ExifData {
    private static final byte[] ASCII_PREFIX = new byte[]{65, 83, 67, 73, 73, 0, 0, 0};
    private static final byte[] JIS_PREFIX = new byte[]{74, 73, 83, 0, 0, 0, 0, 0};
    private static final byte[] UNICODE_PREFIX = new byte[]{85, 78, 73, 67, 79, 68, 69, 0};
    /**
     * The slot index is the id each IfdData reports; setIfdData overwrites whatever was stored for
     * that id.
     */
    private final IfdData[] ifdData = new IfdData[ExifTag.IFD_COUNT];
    private final ByteOrder byteOrder;
    private ArrayList stripData = new ArrayList();
    private byte[] thumbnailData;

    ExifData(ByteOrder byteOrder) {
        this.byteOrder = byteOrder;
    }

    protected ExifTag getTag(short tag, int ifdId) {
        IfdData ifd = this.ifdData[ifdId];
        return ifd == null ? null : ifd.getTag(tag);
    }

    protected IfdData getIfdData(int ifdId) {
        // Returns null both for an id that ExifTag does not accept and for an empty slot.
        return ExifTag.isValidIfd(ifdId) ? this.ifdData[ifdId] : null;
    }

    protected void setStripData(int stripIndex, byte[] tbytes) {
        // Strips may arrive out of order: storing index 3 into an empty list pads indexes 0 to 2
        // with null and appends at 3; an index already present is replaced.
        if (stripIndex >= this.stripData.size()) {
            for (int i = this.stripData.size(); i < stripIndex; i++) {
                this.stripData.add(null);
            }

            this.stripData.add(tbytes);
            return;
        } else {
            this.stripData.set(stripIndex, tbytes);
        }

    }

    protected void setIfdData(IfdData data) {
        this.ifdData[data.getId()] = data;
    }

    protected void setThumbnailData(byte[] data) {
        this.thumbnailData = data;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && obj instanceof ExifData) {
            ExifData data = (ExifData) obj;
            if ((data.byteOrder == this.byteOrder)
                    && (data.stripData.size() == this.stripData.size())
                    && (Arrays.equals(data.thumbnailData, this.thumbnailData))) {
                // Strips are compared in order with Arrays.equals, so a null padding entry matches
                // only another null.
                for (int i = 0; i < this.stripData.size(); ++i) {
                    if (!Arrays.equals((byte[]) data.stripData.get(i),
                            (byte[]) this.stripData.get(i))) {
                        return false;
                    }
                }

                for (int i = 0; i < ExifTag.IFD_COUNT; ++i) {
                    IfdData ifdData1 = data.getIfdData(i);
                    IfdData ifdData2 = this.getIfdData(i);
                    if ((ifdData1 != ifdData2) && ((ifdData1 == null) || !ifdData1.equals(
                            ifdData2))) {
                        return false;
                    }
                }

                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
