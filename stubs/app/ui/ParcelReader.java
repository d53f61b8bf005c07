// Stand-in for androidx.core's parcel helper (renamed): a typed object after its presence flag.
package app.ui;

public final class ParcelReader {
    public static Object readTyped(android.os.Parcel parcel, android.os.Parcelable.Creator creator) {
        return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
    }
}
