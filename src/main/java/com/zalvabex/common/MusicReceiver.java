/*
 * Turns music-player broadcasts into the service's trackInfo and playState, and passes each change
 * to the bound client through the service's notify methods. Actions are told apart mostly by
 * suffix: metachanged carries metadata, and playstatechanged carries a playing flag and sometimes
 * metadata. A few player-specific actions use their own extras. When extras are present, each one
 * is logged at debug level first.
 */
package com.zalvabex.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class MusicReceiver extends BroadcastReceiver {
	final IntentActions service;

	MusicReceiver(IntentActions service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.info("music", "action = " + action);

		if (intent.getExtras() != null) {
			for (String key : intent.getExtras().keySet()) {
				Logger.debug("music", "key = " + key + ", value = " + intent.getExtras().get(key));
			}
		}

		// When the first clause matches, action is non-null; the second clause compares against a
		// literal. So action.equals below never sees null.
		if ((action != null && action.endsWith("metachanged")) || "com.kugou.android.music.listchanged".equals(action)) {
			Bundle trackInfo = new Bundle();
			// This one action sends artist and track under prefixed keys. Album is read from the
			// plain key in both cases.
			if (action.equals("com.amazon.mp3.metachanged")) {
				trackInfo.putString("artist", intent.getStringExtra("com.amazon.mp3.artist"));
				trackInfo.putString("track", intent.getStringExtra("com.amazon.mp3.track"));
			} else {
				trackInfo.putString("artist", intent.getStringExtra("artist"));
				trackInfo.putString("track", intent.getStringExtra("track"));
			}
			trackInfo.putString("album", intent.getStringExtra("album"));

			service.trackInfo = trackInfo;

			service. notifyTrackInfo(trackInfo);
		} else if (action != null && action.endsWith("playstatechanged") && intent.getExtras() != null) {
			// A true playing extra maps to 0 and false or missing to 1, matching the service's 0 =
			// playing convention.
			service. playState = intent.getBooleanExtra("playing", false) ? 0
					: 1;
					service. notifyPlayState(service. playState);

			// Track info is replaced only when the broadcast carries an artist extra; otherwise
			// the last metadata stays.
			if (intent.hasExtra("artist")) {
				Bundle trackInfo = new Bundle();
				trackInfo.putString("artist", intent.getStringExtra("artist"));
				trackInfo.putString("track", intent.getStringExtra("track"));
				trackInfo.putString("album", intent.getStringExtra("album"));

				service.trackInfo = trackInfo;

				service. notifyTrackInfo(trackInfo);
			}
		} else if ("com.kugou.android.play_view_screen_on_action".equals(action)) {
			// A true screen_on extra maps to 0 (playing) and false or missing to 1.
			service. playState = !intent.getBooleanExtra("screen_on", false) ? 1
					: 0;
					service. notifyPlayState(service. playState);
		} else if ("com.sonyericsson.music.playbackcontrol.ACTION_TRACK_STARTED".equals(action)) {
			// The playbackcontrol actions use upper-case metadata keys and set the play state
			// outright, 0 on track start and 1 on pause. Metadata is sent before the play state.
			Bundle trackInfo = new Bundle();
			trackInfo.putString("artist", intent.getStringExtra("ARTIST_NAME"));
			trackInfo.putString("track", intent.getStringExtra("TRACK_NAME"));
			trackInfo.putString("album", intent.getStringExtra("ALBUM_NAME"));
			service.trackInfo = trackInfo;
			service. notifyTrackInfo(trackInfo);

			service. playState = 0;
			service. notifyPlayState(service. playState);
		} else if ("com.sonyericsson.music.playbackcontrol.ACTION_PAUSED".equals(action)) {
			Bundle trackInfo = new Bundle();
			trackInfo.putString("artist", intent.getStringExtra("ARTIST_NAME"));
			trackInfo.putString("track", intent.getStringExtra("TRACK_NAME"));
			trackInfo.putString("album", intent.getStringExtra("ALBUM_NAME"));
			service.trackInfo = trackInfo;
			service. notifyTrackInfo(trackInfo);

			service. playState = 1;
			service. notifyPlayState(service. playState);
		}
	}
}
