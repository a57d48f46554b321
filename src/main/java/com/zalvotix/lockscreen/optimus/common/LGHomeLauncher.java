package com.zalvotix.lockscreen.optimus.common;

/**
 * LG Optimus flavour of {@link com.zalvabex.common.HomeLauncher}.
 */
public class LGHomeLauncher extends com.zalvabex.common.HomeLauncher {}
