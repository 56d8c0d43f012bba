package com.google.android.gms.internal.ads_identifier;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The advertising-id service interface: the id, and the limit-ad-tracking flag (u0).
 */
public interface zze extends IInterface {
    String getId() throws RemoteException;

    boolean u0(boolean z) throws RemoteException;
}
