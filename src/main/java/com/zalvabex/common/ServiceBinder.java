/*
 * Implements the music player stub by turning each playback command into a media key press sent
 * through the service's AudioManager. Registering a callback stores it on the service, which then
 * reports play state and track info through it.
 */
package com.zalvabex.common;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.zalvotix.lockscreen.music.IMusicStateCallback;
import com.zalvotix.lockscreen.music.MusicPlayerStub;

/**
 * The lockscreen service's binder: controls the music player with media keys and hands
 * play state and track changes to the registered callback.
 */
class ServiceBinder extends MusicPlayerStub {
    final IntentActions service;

    ServiceBinder(IntentActions service) {
        this.service = service;
    }

    private void sendMediaKey(int keyCode) {
        AudioManager am = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        am.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // Down followed by up, so receivers see one complete key press.
        am.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Override
    public void play() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY);
    }

    @Override
    public void pause() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
    }

    @Override
    public void stop() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_STOP);
    }

    @Override
    public void skipToNext() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    @Override
    public void registerStateCallback(IMusicStateCallback callback) {
        // There is one callback slot, so a new registration replaces the earlier one.
        service.remoteCallback = callback;
        // Sends the current state at once, so the new callback need not wait for the next change.
        service.notifyPlayState(service.playState);
        service.notifyTrackInfo(service.trackInfo);
    }
}
