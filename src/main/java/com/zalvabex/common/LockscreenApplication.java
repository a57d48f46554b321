package com.zalvabex.common;

import android.app.Application;
import android.content.res.Resources;

import com.zalvotix.lockscreen.common.broadcast.BroadcastCache;
import com.zalvotix.lockscreen.common.broadcast.BroadcastManagerFactory;
import com.zalvabex.common.font.FontSizeProvider;
import com.zalvabex.common.settings.LockscreenSettings;
import com.zalvabex.common.settings.PersonalitySettings;
import com.zalvabex.common.settings.SoundActivity;

public class LockscreenApplication extends Application
{
    private BroadcastCache broadcastHelper;
    private FontSizeProvider fontSizeProvider;

    private void initFirstRun()
    {
        if (!LockscreenSettings.isSettingsInitialized(this))
        {
            initSettings();
            LockscreenSettings.setSettingsInitialized(this, true);
        }
    }

    public FontSizeProvider createFontSizeProvider() {
        return new FontSizeProvider();
    }

    protected void initSettings()
    {
        Resources resources = this.getResources();
        LockscreenSettings.setLockscreenEnabled(this, resources.getBoolean(BoolResourceIds.default_lockscreen_enabled));
        SoundActivity.setSoundEnabled(this, resources.getBoolean(BoolResourceIds.default_sound_enabled));
        SoundActivity.setLockSoundEnabled(this, resources.getBoolean(BoolResourceIds.default_lock_sound_enabled));
        SoundActivity.setUnlockSoundEnabled(this, resources.getBoolean(BoolResourceIds.default_unlock_sound_enabled));
        LockscreenSettings.setShortcutEnabled(this, resources.getBoolean(BoolResourceIds.default_shortcuts_enabled));
        LockscreenSettings.setShowNotification(this, resources.getBoolean(BoolResourceIds.default_notifications_enabled));
        LockscreenSettings.setSwipePages(this, resources.getBoolean(BoolResourceIds.default_swipe_pages_enabled));
        LockscreenSettings.setLeftSwipe(this, resources.getBoolean(BoolResourceIds.default_left_swipe_enabled));
        LockscreenSettings.setRightSwipe(this, resources.getBoolean(BoolResourceIds.default_right_swipe_enabled));
        LockscreenSettings.setHelpText(this, resources.getBoolean(BoolResourceIds.default_help_text_enabled));
        PersonalitySettings.setClockSize(this, resources.getInteger(IntegerResources.default_clock_size_factor_x10) / 10.0F);
        PersonalitySettings.setDateSize(this, resources.getInteger(IntegerResources.default_date_size_factor_x10) / 10.0F);
    }

    public FontSizeProvider getFontSizeProvider() {
        return this.fontSizeProvider;
    }

    @Override
    public Object getSystemService(String name)
    {
        Object service;
        if ("zalvotix_broadcast".equals(name))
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
        this.fontSizeProvider = this.createFontSizeProvider();
    }

}
