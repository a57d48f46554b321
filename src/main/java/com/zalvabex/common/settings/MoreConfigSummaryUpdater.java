/*
 * When run, copies the timeout list's current entry label into its summary on MoreConfigActivity,
 * so the summary shows whatever value the list holds at that moment.
 */
package com.zalvabex.common.settings;

class MoreConfigSummaryUpdater implements Runnable {
    final MoreConfigActivity moreConfigActivity;

    MoreConfigSummaryUpdater(MoreConfigActivity moreConfigActivity) {
        this.moreConfigActivity = moreConfigActivity;
    }

    @Override
    public void run() {
        this.moreConfigActivity.timeoutPref
                .setSummary(this.moreConfigActivity.timeoutPref.getEntry());
    }
}
