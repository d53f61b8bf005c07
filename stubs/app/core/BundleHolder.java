// Stand-in for the Play services measurement event parcelable (name, params, origin, time).
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.MultiParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class BundleHolder extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BundleHolder> CREATOR = new MultiParcelCreator(5);
    public final String name;
    public final BundleResponse response;
    public final String source;
    public final long time;

    public BundleHolder(String name, BundleResponse response, String source, long time) {
        this.name = name;
        this.response = response;
        this.source = source;
        this.time = time;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        MultiParcelCreator.writeRecord(this, parcel, flags);
    }
}
