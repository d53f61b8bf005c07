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
}
