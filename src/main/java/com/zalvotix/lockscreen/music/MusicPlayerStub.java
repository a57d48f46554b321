/*
 * Server side of the IMusicPlayer binder interface. Each incoming transaction is checked against
 * the interface descriptor and turned into a call to the subclass's play, pause, stop, skipToNext
 * or registerStateCallback. An empty success reply is then written.
 */
package com.zalvotix.lockscreen.music;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MusicPlayerStub extends Binder implements IMusicPlayer {
    static final String DESCRIPTOR = "com.zalvotix.lockscreen.music.IMusicPlayer";

    /**
     * These codes must match the ones the caller sends for each method. They start at 1, the first
     * user transaction code.
     */
    static final int TRANSACTION_play = 1;
    static final int TRANSACTION_pause = 2;
    static final int TRANSACTION_stop = 3;
    static final int TRANSACTION_skipToNext = 4;
    static final int TRANSACTION_registerStateCallback = 5;

    /**
     * Attaching the descriptor lets queryLocalInterface on this binder return the object itself to
     * callers in the same process.
     */
    public MusicPlayerStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_play: {
                data.enforceInterface(DESCRIPTOR);
                this.play();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_pause: {
                data.enforceInterface(DESCRIPTOR);
                this.pause();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_stop: {
                data.enforceInterface(DESCRIPTOR);
                this.stop();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_skipToNext: {
                data.enforceInterface(DESCRIPTOR);
                this.skipToNext();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_registerStateCallback: {
                data.enforceInterface(DESCRIPTOR);
                // The caller's binder is wrapped as an IMusicStateCallback, or passed on as null
                // when the caller sent none, so later state updates can travel back across
                // processes.
                this.registerStateCallback(MusicStateCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            default: {
                return super.onTransact(code, data, reply, flags);
            }
        }
    }

}
