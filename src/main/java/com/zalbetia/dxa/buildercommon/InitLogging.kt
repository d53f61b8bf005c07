/*
 * Only logs that init was called and does no other setup.
 */
package com.zalbetia.dxa.buildercommon

import com.zalbetia.dxa.common.log.DXALogger

internal class InitLogging {
    operator fun invoke() {
        DXALogger.default.log("init method called.")
    }
}
