// Stand-in for a library's package-manager feature check (renamed features.PackageFeatures). The feature it asks
// about is not known here, so it is not answered.
package features;

import android.content.pm.PackageManager;

public final class PackageFeatures {
    public static boolean hasFeature(PackageManager packageManager) {
        throw new UnsupportedOperationException("feature check of a library not in this build");
    }
}
