/*
 * Chooses a settings view model by the type given at construction: 0 yields
 * CookieSettingsViewModel and any other value yields GeneralSettingsViewModel. Each is built with
 * a new ConsentStore made for that call, and the requested class is ignored.
 */
package com.lansano.otpublishers.headless.UI.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.consent.ConsentStore

class MultiViewModelFactory(
    private val application: Application,
    val type: Int
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (type) {
            0 -> CookieSettingsViewModel(
                application,
                store = ConsentStore(application, 25)
            )

            else -> GeneralSettingsViewModel(
                application,
                store = ConsentStore(application, 25)
            )
        } as T
    }
}
