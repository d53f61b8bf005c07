/*
 * Logs a fixed init message; ZalbetiaDXAImpl launches it from its init block.
 */
package com.zalbetia.dxa.buildercommon

import com.zalbetia.dxa.common.log.DXALogger

internal suspend fun initLog() {
    DXALogger.default.log("init method called.")
}
