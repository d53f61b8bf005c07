// Stand-in for the Play services measurement event-params parcelable (a bundle, field 2).
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.MultiParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class BundleResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BundleResponse> CREATOR = new MultiParcelCreator(4);
    public final Bundle bundle;

    public BundleResponse(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBundle(parcel, 2, bundle, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
