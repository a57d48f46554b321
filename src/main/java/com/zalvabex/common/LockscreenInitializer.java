package com.zalvabex.common;

/**
 * Prepares a lockscreen activity before its views are built: gives it the view manager
 * that the activity (or its flavour) creates.
 */
class LockscreenInitializer {
    private final KeyguardActivity activity;

    LockscreenInitializer(KeyguardActivity activity) {
        this.activity = activity;
    }

    void initialize() {
        activity.keyguardViewManager = activity.createViewManager();
    }
}
