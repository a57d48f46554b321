/*
 * Final class that declares no members.
 */
package com.zalvotix.lockscreen.optimus.common;

public final class LockscreenConstants {
}
