/*
 * Abstraction for an indexed list of items, with position lookup and display labels.
 */
package com.zalvabex.common.preference;

public interface ItemSource {
	int getCount();
    Object getItem(int position);
    int getPosition(Object item);
    String getLabel(Object item);
}
