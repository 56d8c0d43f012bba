/*
 * Binder stub base that registers itself under a descriptor and routes incoming calls. System
 * codes go to Binder's default handling, and other codes are checked against the descriptor and
 * passed to U1, which subclasses override because the base returns false.
 */
package com.google.android.gms.internal.flags;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zzb extends Binder implements IInterface {
    public zzb(String str) {
        attachInterface(this, str);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public boolean U1(int transactionCode, Parcel parcel, Parcel parcel2, int i) throws RemoteException {
        return false;
    }

    @Override
    public boolean onTransact(int transactionCode, Parcel parcel, Parcel parcel2, int i) throws RemoteException {
        boolean z;
        // 16777215 is IBinder.LAST_CALL_TRANSACTION, and codes above it are system transactions
        // such as interface queries.
        if (transactionCode > 16777215) {
            z = super.onTransact(transactionCode, parcel, parcel2, i);
        } else {
            // Throws SecurityException when the caller's interface token does not match this
            // descriptor.
            parcel.enforceInterface(getInterfaceDescriptor());
            z = false;
        }
        return z ? true : U1(transactionCode, parcel, parcel2, i);
    }
}
