/*
 * Binder interface through which a player reports changes, either as a Bundle of state or as an
 * integer status.
 */
package com.zalvotix.lockscreen.music;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMusicStateCallback extends IInterface {
    public abstract void onStateChanged(Bundle bundle) throws RemoteException;

    public abstract void onStatusChanged(int status) throws RemoteException;
}
