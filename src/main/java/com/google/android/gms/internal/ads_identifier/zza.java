/*
 * Wraps a remote IBinder so calls can be marshalled into Parcels: U1 starts a request headed by
 * the interface descriptor b, and V1 sends it and hands back the checked reply.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zza implements IInterface {
    public final IBinder a;
    public final String b;

    public zza(IBinder binder, String serviceDescriptor) {
        this.a = binder;
        this.b = serviceDescriptor;
    }

    @Override
    public IBinder asBinder() {
        return a;
    }

    public final Parcel U1() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(b);
        return parcel;
    }

    /**
     * Synchronous call (flags 0); the request is always recycled, while the returned reply belongs
     * to the caller, who must recycle it.
     */
    public final Parcel V1(int transactionCode, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            a.transact(transactionCode, parcel, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
