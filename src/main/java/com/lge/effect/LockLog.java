/*
 * Static logging helpers that prefix each message with its tag and a separator under one fixed
 * Android log tag. All output is dropped unless LockscreenSettings.DEBUG is set.
 */
package com.lge.effect;

import android.util.Log;

import com.zalvabex.common.settings.LockscreenSettings;

public class LockLog {
	
	/**
	 * Fixed once the class is initialized, so logging cannot be switched on or off afterwards.
	 */
	public static final boolean debug = LockscreenSettings.DEBUG; 
	
	/**
	 * Not gated by debug, so callers pay for formatting the trace even when logging is off.
	 */
	public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }
	
	// LgeLockerApp Log - Info
	public static void logInfo(String tagMessage, String logMessage){		
		if (debug) 
		Log.i("LG_LOCKER", tagMessage+"---"+logMessage);
	}
	
	// LgeLockerApp Log - Error
	public static void logErrorWithThrowable(String tagMessage, String logMessage, Throwable throwable){		
		if (debug) 
		Log.e("LG_LOCKER", tagMessage+"---"+logMessage, throwable);
	}
	
	// LgeLockerApp Log - Debug
	public static void logDebug(String tagMessage, String logMessage){	
		if (debug) 
		Log.d("LG_LOCKER", tagMessage+"---"+logMessage);
	}
	
    // LgeLockerApp Log - Verbose
	public static void logVerbose(String tagMessage, String logMessage){		
    	if (debug) 
    	Log.v("LG_LOCKER", tagMessage+"---"+logMessage);
	}

    // LgeLockerApp Log - Error
    public static void logError(String tagMessage, String logMessage){
        if (debug)
            Log.e("LG_LOCKER", tagMessage+"---"+logMessage);
    }

}
