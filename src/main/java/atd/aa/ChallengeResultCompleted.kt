/*
 * Reports the network id of the current Wi-Fi connection as an integer device parameter.
 * getDeviceData follows the same sequence as the other ChallengeResultKt subclasses: permission
 * check, WifiManager from cI_, then WifiInfo from connectionInfo. A null at either step ends in
 * NULL_OR_BLANK. The shared companion counters are stepped along the success path.
 */
package atd.aa

import android.app.Application
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

class ChallengeResultCompleted private constructor(application: Application, instance: com.adyen.threeds2.internal.deviceinfo.parameter.getDeviceData) : ChallengeResultKt(application, instance) {

    class WhenMappings private constructor() {
        constructor(b: Byte) : this()
    }

    companion object {
        private var encodedChars: CharArray? = null
        private var sdkAppId: Int = 1
        private var sdkTransactionId: Int = 0

        init {
            initConstants()
            WhenMappings(0.toByte())
            // sdkAppId starts at 1, so sdkTransactionId becomes 22 when the class loads.
            sdkTransactionId = (sdkAppId + 21) % 128
        }

        @JvmStatic
        fun initConstants() {
            encodedChars = charArrayOf('\u784b', '\u78dc', '\u78e5', '\u78e2')
        }
    }

    constructor(application: Application) : this(application, com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID(application))
    override fun getDeviceData(): DeviceParameterResult {
        if (!ChallengeResultCancelled()) {
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.MISSING_PERMISSION)
        }
        val manager: WifiManager? = cI_()
        if (manager != null) {
            // On the first call after loading, sdkAppId becomes (22 + 69) % 128 = 91.
            sdkAppId = (sdkTransactionId + 69) % 128
            val connectionInfo: WifiInfo? = manager.connectionInfo
            if (connectionInfo != null) {
                // With sdkAppId at 91, i is 112 and i2 is 178. Both are even, so neither throw is
                // taken, and sdkTransactionId ends at 178 % 128 = 50.
                val i = sdkAppId + 21
                sdkTransactionId = i % 128
                // The id is wrapped exactly as WifiInfo reports it, with no range check, so a
                // negative id is still a Success.
                val value = DeviceParameterResult.Success.IntValue(connectionInfo.networkId)
                if (i % 2 != 0) {
                    throw NullPointerException()
                }
                val i2 = sdkAppId + 87
                sdkTransactionId = i2 % 128
                if (i2 % 2 != 0) {
                    throw NullPointerException()
                }
                return value
            }
        }
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }
}
