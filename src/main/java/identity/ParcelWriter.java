/*
 * Writes an optional Parcelable as a presence int followed, only when present, by the value's own
 * fields, written with flags 0.
 */
package identity;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelWriter {
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            // 1 marks a value that is present; 0 stands for null.
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
