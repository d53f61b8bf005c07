/*
 * Builds the preference-center view model whatever class is requested, after choosing which
 * SharedPreferences it reads. Both handles open the same private file; a flag in it decides
 * between a profile-scoped wrapper and the plain file, and a null SDK is replaced by a new
 * instance.
 */
package com.lansano.otpublishers.headless.UI.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.internal.measurement.K2_2
import com.lansano.otpublishers.headless.Internal.Preferences.ProfilePreferences
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK

internal class PreferenceViewModelFactory(
    private val application: Application,
    private val sdk: OTPublishersHeadlessSDK?
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        val old = application.getSharedPreferences(
            "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
            Context.MODE_PRIVATE
        )

        val new = application.getSharedPreferences(
            "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER",
            Context.MODE_PRIVATE
        )
        // With multiple profiles enabled, preferences are scoped to the active profile
        val profilePreferences = if (K2_2.A(false, new, "OT_ENABLE_MULTI_PROFILE")) {
            // The active profile id comes from the same file, with an empty string when none is
            // stored.
            ProfilePreferences(application, old, old.getString("OT_ACTIVE_PROFILE_ID", ""))
        } else null
        val activePreferences = profilePreferences ?: old


        val nnSdk = sdk ?: OTPublishersHeadlessSDK(application)
        // The cast is unchecked, so asking for any other view model class fails only where the
        // result is used as that class.
        return PreferenceCenterViewModel(application, nnSdk, activePreferences) as T
    }
}
