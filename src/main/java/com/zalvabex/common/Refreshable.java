/*
 * Single-method interface for objects that can be asked to refresh.
 */
package com.zalvabex.common;

public interface Refreshable {
    void refresh();
}
