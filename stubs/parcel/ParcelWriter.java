// Stand-in for androidx.core's parcel helper (renamed): a presence flag, then the typed object.
package parcel;

public final class ParcelWriter {
    public static void writeTypedObject(android.os.Parcel parcel, android.os.Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
