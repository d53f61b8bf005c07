package com.adyen.threeds2.internal.deviceinfo.parameter

import android.content.Context
import android.content.pm.PackageManager

/** Tells whether the app holds a permission. */
interface getDeviceData {
    fun getSDKAppID(permission: String): Boolean
}

/** Asks the application's context. */
class getSDKAppID(private val context: Context) : getDeviceData {
    override fun getSDKAppID(permission: String): Boolean =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}
