package com.zalvabex.common.preference;

public interface ItemSource {
	int getCount();
    Object getItem(int paramInt);
    int getPosition(Object paramObject);
    String getLabel(Object paramObject);
}
