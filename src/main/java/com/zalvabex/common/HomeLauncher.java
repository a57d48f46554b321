/*
 * The app's Home activity. A Home press while the lockscreen is up stays on the lockscreen: nothing
 * is started above it. Otherwise it hands on to the preferred launcher stored by the chooser, or
 * opens HomeChooserActivity when none is stored (or the stored one is gone).
 */
package com.zalvabex.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.zalvabex.common.settings.LockscreenSettings;

public class HomeLauncher extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (KeyguardActivity.getInstance() == null) {
			startLauncher();
		}
		finish();
	}

	private void startLauncher() {
		ComponentName launcher = LockscreenSettings.getPreferredLauncher(this);
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setComponent(launcher);
		if (launcher.getPackageName().length() == 0
				|| getPackageManager().resolveActivity(intent, 0) == null) {
			intent = new Intent(this, HomeChooserActivity.class);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
