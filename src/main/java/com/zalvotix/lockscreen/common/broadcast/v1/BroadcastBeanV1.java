/*
 * Holds one version-1 broadcast record and converts it to and from an Android Bundle under fixed
 * "key_" names. Gson also maps it to JSON by its field names, so renaming a field changes the
 * stored and downloaded JSON format.
 */
package com.zalvotix.lockscreen.common.broadcast.v1;

import android.os.Bundle;

class BroadcastBeanV1 {

    public int serialNumber;
    public String text;
    public String url;
    public String expire;
    public String[] excludedPackages;
    public String[] conflictingPackages;

    public Bundle toBundle() {
        Bundle bundle = new Bundle(3);
        bundle.putInt("key_serial_number", serialNumber);
        bundle.putString("key_text", text);
        bundle.putString("key_url", url);
        bundle.putString("key_expire", expire);
        bundle.putStringArray("key_excluded_packages", excludedPackages);
        bundle.putStringArray("key_conflicting_packages", conflictingPackages);
        return bundle;
    }

    public static BroadcastBeanV1 fromBundle(Bundle bundle) {
        BroadcastBeanV1 broadcast = new BroadcastBeanV1();
        // A missing key reads back as 0 here, and as null for the strings and arrays. A serial
        // number of 0 is later rejected as invalid.
        broadcast.serialNumber = bundle.getInt("key_serial_number");
        broadcast.text = bundle.getString("key_text");
        broadcast.url = bundle.getString("key_url");
        broadcast.expire = bundle.getString("key_expire");
        broadcast.excludedPackages = bundle.getStringArray("key_excluded_packages");
        broadcast.conflictingPackages = bundle.getStringArray("key_conflicting_packages");
        return broadcast;
    }
}
