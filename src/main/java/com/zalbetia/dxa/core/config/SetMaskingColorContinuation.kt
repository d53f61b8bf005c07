/*
 * Updates the masking color on the IO dispatcher in the same way consents are set. The given
 * string passes through normalizeColor before it is copied into the stored user config, which is
 * then saved. Only after saveUserSdkConfig has run is the repository's current config pushed to
 * sdkConfigState.
 */
package com.zalbetia.dxa.core.config

import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.data.datasource.impl.sdkconfig.normalizeColor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sets the color used to mask sensitive data.
 * */
suspend fun ConfigServiceImpl.setMaskingColor(color: String) {
    withContext(Dispatchers.IO) {
        DXALogger.default.log("⚙️Setting masking color")
        DXALogger.default.log("Set masking color to $color", logLevel = LogLevel.CUSTOMER)
        sdkConfigRepository.run {
            getUserSdkConfig().copy(
                mMaskingColor = color.normalizeColor()
            ).also { this.saveUserSdkConfig(it) }
            sdkConfigState.value = this.currentSdkConfig
        }
    }
}
