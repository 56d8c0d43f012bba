/*
 * Client proxy that turns each call into a binder transaction through zza's helpers, reads the
 * answer from the reply Parcel and recycles it.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.services.ads.identifier.internal.parcel.ParcelCodec;

public final class zzg extends zza implements zze {
    public zzg(IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String getId() throws RemoteException {
        // Transaction code 1 carries only the interface token, and the reply holds a single
        // string.
        Parcel parcel = V1(1, U1());
        String readString = parcel.readString();
        parcel.recycle();
        return readString;
    }

    @Override
    public final boolean u0(boolean z) throws RemoteException {
        Parcel request = U1();
        ParcelCodec.writeBoolean(request, true);
        // Transaction code 2 carries a boolean after the token and returns a boolean, both encoded
        // by ParcelCodec.
        Parcel parcel = V1(2, request);
        boolean result = ParcelCodec.readBoolean(parcel);
        parcel.recycle();
        return result;
    }
}
