/*
 * Button of the second-step dialog, after the old home's defaults were cleared: like the set-home
 * button, it starts the home intent so the user picks this app.
 */
package com.zalvabex.common.settings;

class SecondStepListener extends SetHomeListener {

    SecondStepListener(LockHomeActivity activity) {
        super(activity);
    }
}
