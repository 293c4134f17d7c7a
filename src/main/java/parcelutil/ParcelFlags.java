package parcelutil;

public final class ParcelFlags {
    /** writeToParcel flags for a call argument: none. */
    public static final int flag = 0;
}
