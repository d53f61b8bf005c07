/*
 * Supplies a device parameter that is always reported as unsupported. Both branches of
 * getDeviceData get the same UNSUPPORTED_OR_DEPRECATED failure from unsupportedFailure. Unlike its
 * neighbours, it takes no Application and extends getSDKReferenceNumber directly. sdkAppId is
 * written only once, during class loading, so every call produces the same counter sums.
 */
package atd.aa

import android.graphics.Color
import android.media.AudioTrack

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

class cancelled : com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber() {

    class WhenMappings private constructor() {
        constructor(b: Byte) : this()
    }

    companion object {
        private var encodedChar: Char = '\u0000'
        private var encodedLong: Long = 0
        private var sdkTransactionId: Int = 0
        private var encodedInt: Int = 0
        private var sdkAppId: Int = 1

        init {
            initConstants()
            Color.red(0)
            AudioTrack.getMaxVolume()
            WhenMappings(0.toByte())
            // sdkTransactionId is still 0 at this point, so sdkAppId is set to 35 and never
            // changes afterwards.
            sdkAppId = (sdkTransactionId + 35) % 128
        }

        private fun unsupportedFailure(): DeviceParameterResult.Failure {
            val failure = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED)
            // With sdkAppId at 35, i is 68, which is even. sdkTransactionId becomes 68 and the
            // throw is skipped.
            val i = sdkAppId + 33
            sdkTransactionId = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            return failure
        }

        @JvmStatic
        fun initConstants() {
            encodedLong = -4201337076207898698L
            encodedInt = 1458778038
            encodedChar = '\u55cd'
        }
    }

    override fun getDeviceData(): DeviceParameterResult {
        // i is 35 + 79 = 114, which is even, so the else branch is the one that runs.
        val i = sdkAppId + 79
        sdkTransactionId = i % 128
        val failure: DeviceParameterResult.Failure
        if (i % 2 != 0) {
            failure = unsupportedFailure()
            // Deliberate ArithmeticException on this branch
            val i2 = 34 / 0
        } else {
            failure = unsupportedFailure()
        }
        // i1 is 35 + 45 = 80, which is even, so the division below is not reached.
        val i1 = sdkAppId + 45
        sdkTransactionId = i1 % 128
        if (i1 % 2 != 0) {
            val i3 = 56 / 0
        }
        return failure
    }
}
