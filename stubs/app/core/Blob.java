// Stand-in for the Play services measurement upload-batch parcelable (fields 1 to 7).
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.MultiParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class Blob extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Blob> CREATOR = new MultiParcelCreator(7);
    public final long id;
    public final byte[] data;
    public final String url;
    public final Bundle headers;
    public final int kind;
    public final long time;
    public final String source;

    public Blob(long id, byte[] data, String url, Bundle headers, int kind, long time, String source) {
        this.id = id;
        this.data = data;
        this.url = url;
        this.headers = headers;
        this.kind = kind;
        this.time = time;
        this.source = source;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeLong(parcel, 1, id);
        SafeParcelWriter.writeByteArray(parcel, 2, data, false);
        SafeParcelWriter.writeString(parcel, 3, url, false);
        SafeParcelWriter.writeBundle(parcel, 4, headers, false);
        SafeParcelWriter.writeInt(parcel, 5, kind);
        SafeParcelWriter.writeLong(parcel, 6, time);
        SafeParcelWriter.writeString(parcel, 7, source, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
