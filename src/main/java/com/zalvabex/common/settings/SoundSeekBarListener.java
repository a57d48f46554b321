/*
 * Saves the sound volume from the seek bar only when the user lets go of it, then refreshes the
 * volume preference's summary.
 */
package com.zalvabex.common.settings;

import android.widget.SeekBar;

import java.text.DecimalFormat;

class SoundSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final SoundActivity activity;

    SoundSeekBarListener(SoundActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int p = seekBar.getProgress();
		DecimalFormat df = new DecimalFormat("#.#");
		// Progress is divided by 100 as a float, so a progress of 75 is saved as 0.75.
		activity.saveSoundVolume((float)p/100);
		activity.soundVolumePref.setSummary(activity.getVolumeSummary());
	}
}
