/*
 * Reports, as a boolean device parameter, whether the Wi-Fi hardware supports TDLS. getDeviceData
 * runs the inherited permission check, then reads isTdlsSupported from the WifiManager that cI_
 * returns. A missing manager yields NULL_OR_BLANK. Only sdkAppId is written after class loading,
 * and always from the fixed sdkTransactionId.
 */
package atd.aa

import android.app.Application
import android.net.wifi.WifiManager
import android.text.TextUtils
import android.view.ViewConfiguration

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

class getAdditionalDetails private constructor(application: Application, instance: com.adyen.threeds2.internal.deviceinfo.parameter.getDeviceData) : ChallengeResultKt(application, instance) {

    class WhenMappings private constructor() {
        constructor(b: Byte) : this()
    }

    companion object {
        private var encodedInt: Int = 0
        private var sdkAppId: Int = 1
        private var sdkTransactionId: Int = 0

        init {
            initConstants()
            ViewConfiguration.getMaximumDrawingCacheSize()
            ViewConfiguration.getWindowTouchSlop()
            TextUtils.lastIndexOf("", '0', 0)
            WhenMappings(0.toByte())
            // sdkAppId starts at 1, so sdkTransactionId becomes 30 and is never written again in
            // this class.
            sdkTransactionId = (sdkAppId + 29) % 128
        }

        @JvmStatic
        fun initConstants() {
            encodedInt = 1029305046
        }
    }

    constructor(application: Application) : this(application, com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID(application))
    override fun getDeviceData(): DeviceParameterResult {
        if (!ChallengeResultCancelled()) {
            val failure = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.MISSING_PERMISSION)
            // Since sdkTransactionId stays 30, this always stores 87. The success path below
            // always stores 61.
            sdkAppId = (sdkTransactionId + 57) % 128
            return failure
        }
        val manager: WifiManager? = cI_()
        if (manager != null) {
            sdkAppId = (sdkTransactionId + 31) % 128
            return DeviceParameterResult.Success.BooleanValue(manager.isTdlsSupported)
        }
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }
}
