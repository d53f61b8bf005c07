/*
 * Reports, as a device parameter, a string from a ChallengeStatusReceiver that the public
 * constructor creates for the application. On API 29 and above, once the inherited permission
 * check passes, the receiver's value becomes a StringValue, and a null becomes NULL_OR_BLANK. Each
 * call first refreshes sdkTransactionId from sdkAppId. Either result path then writes sdkAppId
 * back from sdkTransactionId, so the two counters feed each other across calls.
 */
package atd.aa

import android.app.Application
import android.os.Build
import android.util.TypedValue
import android.view.ViewConfiguration

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

class completed private constructor(application: Application, instance: com.adyen.threeds2.internal.deviceinfo.parameter.getDeviceData, private val challengeIndReceiver: ChallengeResultTimeout) : ChallengeResultKt(application, instance) {

    class WhenMappings private constructor() {
        constructor(b: Byte) : this()
    }

    companion object {
        private var encodedLong: Long = 0
        private var sdkAppId: Int = 1
        private var encodedChars: CharArray? = null
        private var sdkTransactionId: Int = 0

        init {
            initConstants()
            TypedValue.complexToFloat(0)
            ViewConfiguration.getTapTimeout()
            ViewConfiguration.getGlobalActionKeyTimeout()
            WhenMappings(0.toByte())
            // sdkAppId is 1 here, so i is 76. sdkTransactionId becomes 76 and the throw is
            // skipped.
            val i = sdkAppId + 75
            sdkTransactionId = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun initConstants() {
            encodedChars = charArrayOf('9', '\ub3c0', '\u675e', '\u1adb')
            encodedLong = -4894483909532273679L
        }
    }

    constructor(application: Application) : this(application, com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID(application), ChallengeStatusReceiver(application))
    override fun getDeviceData(): DeviceParameterResult {
        // On a first call this gives (1 + 7) = 8. The success path then gives i = 45, so sdkAppId
        // becomes 45.
        sdkTransactionId = (sdkAppId + 7) % 128
        if (Build.VERSION.SDK_INT < 29) {
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED)
        }
        if (!ChallengeResultCancelled()) {
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.MISSING_PERMISSION)
        }
        val deviceData: String? = challengeIndReceiver.getDeviceData()
        if (deviceData != null) {
            // Together with the +7 above, this adds 44 to sdkAppId, and the failure path adds 68.
            // Both amounts are even and 128 is even, so sdkAppId stays odd. i1 is therefore always
            // 1 and the division is skipped.
            val i = sdkTransactionId + 37
            sdkAppId = i % 128
            val i1 = i % 2
            val value = DeviceParameterResult.Success.StringValue(deviceData)
            if (i1 == 0) {
                val i2 = 23 / 0
            }
            return value
        }
        val failure = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        // As on the success path, i is odd because sdkAppId is odd, so the division below is not
        // reached.
        val i = sdkTransactionId + 61
        sdkAppId = i % 128
        if (i % 2 == 0) {
            val i1 = 39 / 0
        }
        return failure
    }
}
