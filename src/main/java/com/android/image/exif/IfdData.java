package com.android.image.exif;

import java.util.HashMap;
import java.util.Map;

/**
 * The tags of one IFD (image file directory) of an EXIF block, by tag id.
 */
class IfdData {
    private final int id;
    private final Map<Short, ExifTag> tags = new HashMap<Short, ExifTag>();

    IfdData(int id) {
        this.id = id;
    }

    protected int getId() {
        return id;
    }

    protected ExifTag getTag(short tag) {
        return tags.get(tag);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IfdData)) {
            return false;
        }
        IfdData data = (IfdData) obj;
        return data.id == id && data.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return id * 31 + tags.hashCode();
    }
}
