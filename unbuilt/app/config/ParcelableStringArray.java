/*
 * Writes a version number and a string array in the SafeParcel format: version goes in field 2 and
 * names in field 3, between an object header and its finish.
 */
package app.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ParcelableStringArray extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableStringArray> CREATOR = new MessageData(9);
    public int version;
    public String[] names;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned start position lets finishObjectHeader go back and record the object's size
        // once both fields are written.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 2, version);
        // With false as the last argument, a null names array leaves field 3 out rather than
        // writing a null marker.
        SafeParcelWriter.writeStringArray(parcel, 3, names, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
