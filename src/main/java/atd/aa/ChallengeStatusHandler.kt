/*
 * Reports the SSID of the current Wi-Fi connection as a string device parameter. It follows the
 * shared chain: the inherited permission check, then the WifiManager from cI_, then
 * connectionInfo, then ssid. A null at any link falls through to the single NULL_OR_BLANK return
 * at the end.
 */
package atd.aa

import android.app.Application
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.SystemClock

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

class ChallengeStatusHandler private constructor(application: Application, instance: com.adyen.threeds2.internal.deviceinfo.parameter.getDeviceData) : ChallengeResultKt(application, instance) {

    class WhenMappings private constructor() {
        constructor(b: Byte) : this()
    }

    companion object {
        private var sdkAppId: Int = 1
        private var encodedLong: Long = 0
        private var sdkTransactionId: Int = 0

        init {
            initConstants()
            SystemClock.uptimeMillis()
            WhenMappings(0.toByte())
            // sdkAppId starts at 1, so sdkTransactionId is 20 after class loading.
            sdkTransactionId = (sdkAppId + 19) % 128
        }

        @JvmStatic
        fun initConstants() {
            encodedLong = -5506002483666434099L
        }
    }

    constructor(application: Application) : this(application, com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID(application))
    override fun getDeviceData(): DeviceParameterResult {
        // sdkAppId is never reassigned in this class, so the three writes in this method always
        // store 120, 110 and 4 in turn.
        sdkTransactionId = (sdkAppId + 119) % 128
        if (!ChallengeResultCancelled()) {
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.MISSING_PERMISSION)
        }
        val manager: WifiManager? = cI_()
        if (manager != null) {
            sdkTransactionId = (sdkAppId + 109) % 128
            val connectionInfo: WifiInfo? = manager.connectionInfo
            if (connectionInfo != null) {
                sdkTransactionId = (sdkAppId + 3) % 128
                val ssid: String? = connectionInfo.ssid
                if (ssid != null) {
                    // The SSID text is passed on exactly as WifiInfo returns it; only a null value
                    // is turned into a failure.
                    return DeviceParameterResult.Success.StringValue(ssid)
                }
            }
        }
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }
}
