/*
 * GoogleApi subclass that checks Play services availability once and caches the code in a static
 * field that all instances share. A cached 1 means unchecked; success then stores 4, and failure
 * stores 3 or 2.
 */
package app.playservices;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

import app.modules.ModuleVersions;

public final class PlayServicesAvailabilityApi extends GoogleApi {
    public static int cachedAvailability = 1;

    public PlayServicesAvailabilityApi(Context context, Api api, Api.ApiOptions options, Settings settings) {
        super(context, api, options, settings);
    }

    public final synchronized int checkAvailability() {
        int i;
        i = this.cachedAvailability;
        if (i == 1) {
            Context context = this.getApplicationContext();
            GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
            int errorCode = availability.isGooglePlayServicesAvailable(context, 12451000);
            // A result of 0 means success and caches code 4.
            if (errorCode == 0) {
                i = 4;
                this.cachedAvailability = 4;
            } else {
                Intent intent = availability.getErrorResolutionIntent(context, errorCode, null);
                // Code 3 needs both no resolution intent and a nonzero local version of the
                // fallback auth module; any other failure stores 2.
                if (intent == null && ModuleVersions.getLocalVersion(context, "com.google.android.gms.auth.api.fallback") != 0) {
                    i = 3;
                    this.cachedAvailability = 3;
                } else {
                    i = 2;
                    this.cachedAvailability = 2;
                }
            }
        }
        return i;
    }

}
