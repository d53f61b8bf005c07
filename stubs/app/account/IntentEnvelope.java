// Stand-in for the Play services sign-in parcelable: version, code and an intent.
package app.account;

import android.content.Intent;

public final class IntentEnvelope {
    public final int version;
    public final int code;
    public final Intent intent;

    public IntentEnvelope(int version, int code, Intent intent) {
        this.version = version;
        this.code = code;
        this.intent = intent;
    }
}
