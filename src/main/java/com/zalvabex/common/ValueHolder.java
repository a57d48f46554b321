/*
 * Mutable holder for a single int, shared by reference.
 */
package com.zalvabex.common;

class ValueHolder {
    int value;
}
