// Stand-in for the feedback SDK's Logger (not in the first commit): errors go to android.util.Log.
package com.lorrovia.sdk.ubform

import android.util.Log

object Logger {
    fun logError(message: String) {
        Log.e("Lorrovia", message)
    }
}
