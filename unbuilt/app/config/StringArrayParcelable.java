/*
 * Carries a version number and an array of strings through Android Parcels in the SafeParcelable
 * format. writeToParcel frames the two fields in an object header as field ids 1 and 2; anything
 * that reads this parcel relies on those ids.
 */
package app.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class StringArrayParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StringArrayParcelable> CREATOR = new ParcelCreator(13);
    public final int version;
    public final String[] names;

    public StringArrayParcelable(int version, String[] names) {
        this.version = version;
        this.names = names;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        // The returned position is needed by finishObjectHeader, which records the object's length
        // there, so every field write must come between these two calls.
        int headerStart = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, this.version);
        // With false as the last argument, a null names array writes nothing for field 2 rather
        // than an explicit null marker.
        SafeParcelWriter.writeStringArray(dest, 2, this.names, false);
        SafeParcelWriter.finishObjectHeader(dest, headerStart);
    }
}
