/*
 * Caller side of IMusicStateCallback. Each method packs its arguments into a Parcel that starts
 * with the stub's interface token. It sends that parcel through the remote binder as a blocking
 * transaction with flags 0. It then reads the reply, so an exception raised on the other side is
 * thrown here as well. Both parcels are recycled in finally, even when the transaction fails.
 */
package com.zalvotix.lockscreen.music;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of IMusicStateCallback: sends the calls through the remote binder.
 */
class MusicStateCallbackProxy implements IMusicStateCallback {
    private final IBinder remote;

    MusicStateCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onStateChanged(Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(MusicStateCallbackStub.DESCRIPTOR);
            // The leading 1 or 0 tells the receiving side whether a Bundle follows, so a null
            // bundle arrives as null.
            if (bundle != null) {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(MusicStateCallbackStub.TRANSACTION_onStateChanged, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onStatusChanged(int status) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(MusicStateCallbackStub.DESCRIPTOR);
            data.writeInt(status);
            remote.transact(MusicStateCallbackStub.TRANSACTION_onStatusChanged, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
