/*
 * Stand-in for the vendor GL library's device information holder (not served by any registry): handed
 * to GLObject.onSurfaceChanged and setupProjection; nothing reads from it.
 */
package com.lge.gl;

public class DeviceInformation {
}
