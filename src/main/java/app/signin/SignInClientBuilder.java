/*
 * Client builder registered for "SignIn.INTERNAL_API" whose buildClient never returns a client.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import support.Outlines;

public final class SignInClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // Every call throws whatever Outlines.toThrowable produces from options; the context,
        // looper, settings and callbacks are not read.
        throw Outlines.toThrowable(options);
    }
}
