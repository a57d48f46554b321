/*
 * Holds drawable resource ids for the current and default page indicator icons.
 */
package com.zalvabex.common;

public class PageIndicatorIcons {
    int currentIcon = DrawableResourceIds.ic_pageindicator_current;
    int defaultIcon = DrawableResourceIds.ic_pageindicator_default;
}
