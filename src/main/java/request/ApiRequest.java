/*
 * Carries one account string across process boundaries as a Parcelable, written and read as a
 * single string.
 */
package request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request to the identity service: the account whose id is asked for.
 */
public final class ApiRequest implements Parcelable {
    public static final Creator<ApiRequest> CREATOR = new Creator<ApiRequest>() {
        @Override
        public ApiRequest createFromParcel(Parcel in) {
            // Reads the single string that writeToParcel wrote; a null account comes back as null.
            return new ApiRequest(in.readString());
        }

        @Override
        public ApiRequest[] newArray(int size) {
            return new ApiRequest[size];
        }
    };

    public final String account;

    public ApiRequest(String account) {
        this.account = account;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
    }
}
