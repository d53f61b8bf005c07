/*
 * Reports, as a device parameter, a string taken from a ChallengeResultTimeout receiver. The
 * public constructor builds that receiver with getTransactionStatus(application). getDeviceData
 * checks the platform level first, then the inherited permission check, and only then asks the
 * receiver. Each refusal maps to its own Failure reason. The companion counters are stepped on the
 * refusal paths.
 */
package atd.aa

import android.app.Application
import android.graphics.Color
import android.os.Build
import android.view.ViewConfiguration

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

class ChallengeResultError private constructor(application: Application, instance: com.adyen.threeds2.internal.deviceinfo.parameter.getDeviceData, private val challengeIndReceiver: ChallengeResultTimeout) : ChallengeResultKt(application, instance) {

    class WhenMappings private constructor() {
        constructor(b: Byte) : this()
    }

    companion object {
        private var sdkAppId: Int = 1
        private var encodedChars: CharArray? = null
        private var encodedChar: Char = '\u0000'
        private var sdkTransactionId: Int = 0

        init {
            initConstants()
            ViewConfiguration.getScrollBarFadeDuration()
            Color.rgb(0, 0, 0)
            WhenMappings(0.toByte())
            // sdkAppId is never reassigned in this class, so it stays 1. This line therefore sets
            // sdkTransactionId to 8.
            sdkTransactionId = (sdkAppId + 7) % 128
        }

        @JvmStatic
        fun initConstants() {
            encodedChars = charArrayOf('\ucce9', '\ucc9f', '\uccea', '\uccef')
            encodedChar = '\uf946'
        }
    }

    constructor(application: Application) : this(application, com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID(application), getTransactionStatus(application))
    override fun getDeviceData(): DeviceParameterResult {
        // API level 29 is Android 10. Older devices return UNSUPPORTED_OR_DEPRECATED without
        // checking permission.
        if (Build.VERSION.SDK_INT < 29) {
            val failure = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED)
            // Because sdkAppId stays 1, i is always 34 here, and 42 in the permission branch. Both
            // sums are even, so neither throw is reached.
            val i = sdkAppId + 33
            sdkTransactionId = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            return failure
        }
        if (!ChallengeResultCancelled()) {
            val failure = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.MISSING_PERMISSION)
            val i = sdkAppId + 41
            sdkTransactionId = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            return failure
        }
        // Only null is rejected, so an empty string from the receiver is still returned as a
        // Success.
        val deviceData: String? = challengeIndReceiver.getDeviceData()
        if (deviceData != null) {
            return DeviceParameterResult.Success.StringValue(deviceData)
        }
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }
}
