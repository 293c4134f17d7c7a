package identity;

import android.os.Parcel;
import android.os.Parcelable;

import parcelutil.ParcelFlags;

public final class ParcelWriter {
    /** Written before a value that is present; 0 stands for null. */
    public static final int flag = 1;

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(flag);
            value.writeToParcel(parcel, ParcelFlags.flag);
        }
    }
}
