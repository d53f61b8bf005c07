// Stand-in for the consent SDK's preference helpers (renamed into app.parcel): the default user's
// preferences, and whether several consent profiles are on there.
package app.parcel

import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.internal.measurement.K2_2

object ContextPrefsProvider {
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
}

object MultiProfileChecker {
    @JvmStatic
    fun isEnabled(context: Context): Boolean =
        K2_2.A(false, ContextPrefsProvider.getPreferences(context), "OT_ENABLE_MULTI_PROFILE")
}
