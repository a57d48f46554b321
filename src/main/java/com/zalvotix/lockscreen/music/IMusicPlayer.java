/*
 * Binder interface for controlling a music player from another process: playback commands plus
 * registration of a callback for state updates.
 */
package com.zalvotix.lockscreen.music;

import android.os.IInterface;

public interface IMusicPlayer extends IInterface {
    public abstract void skipToNext();

    public abstract void stop();

    public abstract void play();

    public abstract void pause();

    public abstract void registerStateCallback(IMusicStateCallback callback);
}
