package com.zalvabex.common;

import android.app.Application;
import android.content.res.Resources;

import com.zalvotix.lockscreen.common.broadcast.BroadcastCache;
import com.zalvotix.lockscreen.common.broadcast.BroadcastManagerFactory;
import com.zalvabex.common.font.FontSizeProvider;
import com.zalvabex.common.settings.LockscreenSettings;
import com.zalvabex.common.settings.PersonalitySettings;
import com.zalvabex.common.settings.SoundActivity;

public class KeyguardApplication extends Application
{
    private BroadcastCache broadcastHelper;
    private FontSizeProvider settings;

    private void initFirstRun()
    {
        if (!LockscreenSettings.isDefaultsApplied(this))
        {
            applyDefaultSettings();
            LockscreenSettings.setDefaultsApplied(this, true);
        }
    }

    public FontSizeProvider createSettingsStore() {
        return new FontSizeProvider();
    }

    protected void applyDefaultSettings()
    {
        Resources resources = this.getResources();
        LockscreenSettings.setLockscreenEnabled(this, resources.getBoolean(BoolResourceIds.default_lockscreen_enabled));
        SoundActivity.setSoundEnabled(this, resources.getBoolean(BoolResourceIds.default_sound_enabled));
        SoundActivity.setLockSoundEnabled(this, resources.getBoolean(BoolResourceIds.default_lock_sound_enabled));
        SoundActivity.setUnlockSoundEnabled(this, resources.getBoolean(BoolResourceIds.default_unlock_sound_enabled));
        LockscreenSettings.setShortcutsEnabled(this, resources.getBoolean(BoolResourceIds.default_shortcuts_enabled));
        LockscreenSettings.setNotificationsEnabled(this, resources.getBoolean(BoolResourceIds.default_notifications_enabled));
        LockscreenSettings.setSwipePagesEnabled(this, resources.getBoolean(BoolResourceIds.default_swipe_pages_enabled));
        LockscreenSettings.setLeftSwipeEnabled(this, resources.getBoolean(BoolResourceIds.default_left_swipe_enabled));
        LockscreenSettings.setRightSwipeEnabled(this, resources.getBoolean(BoolResourceIds.default_right_swipe_enabled));
        LockscreenSettings.setHelpTextEnabled(this, resources.getBoolean(BoolResourceIds.default_help_text_enabled));
        PersonalitySettings.setClockSizeFactor(this, (float)resources.getInteger(IntegerResources.default_clock_size_factor_x10) / 10.0F);
        PersonalitySettings.setDateSizeFactor(this, (float)resources.getInteger(IntegerResources.default_date_size_factor_x10) / 10.0F);
    }

    public FontSizeProvider getSettingsStore() {
        return this.settings;
    }

    @Override
    public Object getSystemService(String name)
    {
        Object service;
        if ("lockapp_broadcast".equals(name))
        {
            if (this.broadcastHelper == null) {
                this.broadcastHelper = BroadcastManagerFactory.createBroadcastManager(this, new ApplicationUrlProvider(this));
            }

            service = this.broadcastHelper;
        } else {
            service = super.getSystemService(name);
        }

        return service;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.initFirstRun();
        this.settings = this.createSettingsStore();
    }

}
