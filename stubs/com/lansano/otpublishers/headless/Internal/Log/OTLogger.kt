// Stand-in for the consent SDK's OTLogger: writes to android.util.Log at the given priority.
package com.lansano.otpublishers.headless.Internal.Log

import android.util.Log

object OTLogger {
    @JvmStatic
    fun c(tag: String, priority: Int, message: String) {
        Log.println(priority, tag, message)
    }
}
