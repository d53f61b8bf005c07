// Stand-in for the Play services parcelable that reads itself from a parcel (MultiParcelCreator kind 0).
package app.parcel2;

import android.os.Parcel;

public final class ParcelEntry {
    public final String value;

    public ParcelEntry(Parcel parcel) {
        this.value = parcel.readString();
    }
}
