/*
 * Supplies the SDK version string and the host app's version name, both worked out once on first
 * read. The app version is read through the package manager from the stored application.
 */
package com.zalbetia.dxa.common.internal.logic.providers

import android.content.pm.PackageManager

object SDKVersionProvider {

    val sdkVersion: String by lazy {
        getReactSdkVersion()
    }

    /**
     * Cached after the first read, so reading it before the application is known keeps the
     * fallback for good.
     */
    val appVersion: String by lazy {
        loadAppVersion()
    }

    private fun loadAppVersion(): String {
        return ApplicationProvider.getApplication()
            ?.let { application ->
                try {
                    // A missing package or a null versionName both lead to FALLBACK_APP_VERSION.
                    application.packageManager.getPackageInfo(application.packageName, 0).versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
            } ?: FALLBACK_APP_VERSION
    }


    /**
     * Always gives "3.4.0-react".
     */
    private fun getReactSdkVersion(): String {
        return "3.4.0" + "-react"
    }
}
