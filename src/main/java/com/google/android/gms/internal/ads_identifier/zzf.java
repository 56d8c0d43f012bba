/*
 * Binder base registered under the advertising-ID descriptor, with a static converter from a raw
 * IBinder to a zze.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.flags.zzb;

public abstract class zzf extends zzb implements zze {
    public zzf() {
        super("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    /**
     * Returns null for a null binder and the local object when this process registered one under
     * the descriptor; otherwise it returns a zzg proxy that marshals calls across processes.
     */
    public static zze U1(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if (iInterface instanceof zze) {
            return (zze) iInterface;
        }
        return new zzg(binder);
    }
}
