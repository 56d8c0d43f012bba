/*
 * Client-side helper for binder calls: U1 builds a request headed by the descriptor b, and three
 * send methods differ in whether they wait and whether they return a reply. Each send recycles the
 * request, so callers must not reuse it.
 */
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zaa implements IInterface {

    public final IBinder a;

    public final String b;

    public zaa(IBinder iBinder, String str) {
        this.a = iBinder;
        this.b = str;
    }

    @Override
    public final IBinder asBinder() {
        return this.a;
    }

    public final Parcel U1() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.b);
        return obtain;
    }

    /**
     * Waits for the call and rethrows any remote exception, then discards the reply because there
     * is no result.
     */
    public final void W1(int transactionCode, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.a.transact(transactionCode, parcel, obtain, 0);
            obtain.readException();
        } finally {
            parcel.recycle();
            obtain.recycle();
        }
    }

    public final void X1(int transactionCode, Parcel parcel) throws RemoteException {
        try {
            // Flag 1 is IBinder.FLAG_ONEWAY, so the call returns without waiting and no reply
            // Parcel is used, which means remote exceptions are not reported.
            this.a.transact(transactionCode, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Like W1 but keeps the reply, which is recycled here only when a RuntimeException escapes;
     * otherwise the caller must recycle it.
     */
    public final Parcel V1(int transactionCode, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.a.transact(transactionCode, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
