package com.zalbetia.dxa

import android.os.Build

/**
 * This class is used to abstract the [Build.VERSION.SDK_INT].
 *
 * [Build.VERSION.SDK_INT] is needed in order to initialize [ZalbetiaDXA] depending on api version.
 * [ZalbetiaDXA] can not be initialized on api version < 29 (Android10).
 */
internal object ZalbetiaDXABuildConfig {
    /**
     * Read on every access rather than cached, so a substitute config can report any level.
     */
    val versionSDKInt: Int get() = Build.VERSION.SDK_INT

    /** The collection server's URL: the system property dxa.collection.url, else the maker's server. */
    val collectionUrl: String get() = System.getProperty("dxa.collection.url") ?: "https://collection.decibelinsight.net"
}
