/*
 * Parcelable holder of fourteen public string fields, written as SafeParcel entries with ids 2
 * through 15. Its CREATOR is built by ParcelCreator(29), which serves the read side. writeToParcel
 * wraps all the fields in one object header.
 */
package app.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ParcelableStringSet extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableStringSet> CREATOR = new ParcelCreator(29);
    /**
     * Each field's id equals its numeric suffix, so field10 is written with id 10. The fields are
     * declared in name order, but they are written in ascending id order.
     */
    public String field10;
    public String field11;
    public String field12;
    public String field13;
    public String field14;
    public String field15;
    public String field2;
    public String field3;
    public String field4;
    public String field5;
    public String field6;
    public String field7;
    public String field8;
    public String field9;

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned header position is what finishObjectHeader needs to fill in the total
        // length. Every write must fall between these two calls.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // Passing false for writeNull means a null field is skipped rather than written, so the
        // reader finds that id absent.
        SafeParcelWriter.writeString(parcel, 2, this.field2, false);
        SafeParcelWriter.writeString(parcel, 3, this.field3, false);
        SafeParcelWriter.writeString(parcel, 4, this.field4, false);
        SafeParcelWriter.writeString(parcel, 5, this.field5, false);
        SafeParcelWriter.writeString(parcel, 6, this.field6, false);
        SafeParcelWriter.writeString(parcel, 7, this.field7, false);
        SafeParcelWriter.writeString(parcel, 8, this.field8, false);
        SafeParcelWriter.writeString(parcel, 9, this.field9, false);
        SafeParcelWriter.writeString(parcel, 10, this.field10, false);
        SafeParcelWriter.writeString(parcel, 11, this.field11, false);
        SafeParcelWriter.writeString(parcel, 12, this.field12, false);
        SafeParcelWriter.writeString(parcel, 13, this.field13, false);
        SafeParcelWriter.writeString(parcel, 14, this.field14, false);
        SafeParcelWriter.writeString(parcel, 15, this.field15, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
