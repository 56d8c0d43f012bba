package app.services.ads.identifier.internal.parcel;

import android.os.Parcel;

/**
 * Booleans in a Parcel as an int, 1 for true and 0 for false.
 */
public final class ParcelCodec {
    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
