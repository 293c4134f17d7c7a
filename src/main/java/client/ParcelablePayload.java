/*
 * Parcelable wrapper of one string, written and read back as a single string entry so the payload
 * can cross a binder.
 */
package client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Data sent to a remote service.
 */
public final class ParcelablePayload implements Parcelable {
    public static final Creator<ParcelablePayload> CREATOR = new Creator<ParcelablePayload>() {
        @Override
        public ParcelablePayload createFromParcel(Parcel in) {
            // Reads exactly what writeToParcel wrote, so the two must stay in the same order; a
            // null string survives the round trip.
            return new ParcelablePayload(in.readString());
        }

        @Override
        public ParcelablePayload[] newArray(int size) {
            return new ParcelablePayload[size];
        }
    };

    public final String data;

    public ParcelablePayload(String data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
    }
}
