/*
 * Application subclass for LG that uses DateClockStyle as its font size provider. After the base
 * settings are initialised, it stores the default date display type taken from an integer
 * resource.
 */
package com.zalvotix.lockscreen.optimus.common;

import com.zalvabex.common.LockscreenApplication;
import com.zalvabex.common.font.FontSizeProvider;

/**
 * LG Optimus flavour of the lockscreen application.
 */
public class LGLockscreenApplication extends LockscreenApplication {

	@Override
	public FontSizeProvider createFontSizeProvider() {
		return new DateClockStyle();
	}

	@Override
	protected void initSettings() {
		super.initSettings();
		ConfigPrefs.setDateDisplay(this, getResources().getInteger(IntegerResources.default_date_display_type));
	}

}
