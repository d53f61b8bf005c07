// Stand-in for the Play services sign-in request parcelable (version and account request).
package app.account;

import com.google.android.gms.common.internal.zat;

public final class ZatHolder {
    public final int version;
    public final zat request;

    public ZatHolder(int version, zat request) {
        this.version = version;
        this.request = request;
    }
}
