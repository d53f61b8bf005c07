// Stand-in for the Play services sign-in response parcelable (version, result, account response).
package app.account;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zav;

public final class ResultEnvelope {
    public final int version;
    public final ConnectionResult result;
    public final zav response;

    public ResultEnvelope(int version, ConnectionResult result, zav response) {
        this.version = version;
        this.result = result;
        this.response = response;
    }
}
