// Stand-in for a Play services measurement parcelable holding one bundle.
package app.core;

import android.os.Bundle;

public final class BundleRequest {
    public final Bundle bundle;

    public BundleRequest(Bundle bundle) {
        this.bundle = bundle;
    }
}
