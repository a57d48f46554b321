/*
 * Receiving side of IMusicStateCallback. asInterface turns a binder into a callback object, and
 * onTransact unpacks incoming calls into the subclass's onStateChanged or onStatusChanged.
 */
package com.zalvotix.lockscreen.music;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MusicStateCallbackStub extends Binder implements IMusicStateCallback {
    static final String DESCRIPTOR = "com.zalvotix.lockscreen.music.IMusicStateCallback";

    static final int TRANSACTION_onStateChanged = 1;
    static final int TRANSACTION_onStatusChanged = 2;

    public static IMusicStateCallback asInterface(IBinder obj) {
        // A null binder yields null. A binder living in this process is returned directly, and any
        // other is wrapped in MusicStateCallbackProxy, which forwards the calls.
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if ((iin != null) && (iin instanceof IMusicStateCallback)) {
            return (IMusicStateCallback) iin;
        }
        return new MusicStateCallbackProxy(obj);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_onStateChanged: {
                // enforceInterface throws if the caller did not write this descriptor at the start
                // of the parcel.
                data.enforceInterface(DESCRIPTOR);
                Bundle state;
                // The sender writes a non-zero int before a parcelled Bundle and 0 for a null one,
                // so this flag decides whether a Bundle follows.
                if (0 != data.readInt()) {
                    state = Bundle.CREATOR.createFromParcel(data);
                } else {
                    state = null;
                }
                this.onStateChanged(state);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onStatusChanged: {
                data.enforceInterface(DESCRIPTOR);
                int status;
                status = data.readInt();
                this.onStatusChanged(status);
                reply.writeNoException();
                return true;
            }
            default: {
                return super.onTransact(code, data, reply, flags);
            }
        }
    }

}
