package app.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Safe-parcelable record; field ids 2 to 8 form the wire layout and must stay stable for readers.
 */
public final class ParcelableRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableRecord> CREATOR = new MessageData(12);
    public String format;
    public G1_2 logUri;
    public String mode;
    public String payload;
    public G1_2 region;
    public String status;
    public String tag;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header records the total length once finishObjectHeader runs, so every write must
        // sit between these two calls.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // With the final argument false, null strings are omitted rather than written, so readers
        // must allow absent fields.
        SafeParcelWriter.writeString(parcel, 2, this.status, false);
        SafeParcelWriter.writeString(parcel, 3, this.mode, false);
        SafeParcelWriter.writeString(parcel, 4, this.format, false);
        SafeParcelWriter.writeString(parcel, 5, this.tag, false);
        SafeParcelWriter.writeString(parcel, 6, this.payload, false);
        SafeParcelWriter.writeParcelable(parcel, 7, this.logUri, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 8, this.region, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
