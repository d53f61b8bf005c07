/*
 * Reports the device's MMS user agent string as a DeviceParameterResult, reading it through the
 * telephony manager from TelephonyDeviceParameter, and returns a NULL_OR_BLANK failure when the
 * manager or the string is null.
 */
package atd.telephony

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

class MmsUserAgentParameter(application: Application) : TelephonyDeviceParameter(application) {

    class AccessMarker private constructor() {
        constructor(marker: Byte) : this()
    }

    final override fun getDeviceData(): DeviceParameterResult {
        // The initializer leaves state at 28, so the first call sets seed to 65. i below is then
        // 90, which makes state 90 and parity 0.
        seed = (state + 37) % 128
        val telephonyManager = getTelephonyManager()
        val mmsUserAgent = telephonyManager?.getMmsUserAgent()
        return if (mmsUserAgent != null) {
            val i = seed + 25
            state = i % 128
            val parity = i % 2
            val value = DeviceParameterResult.Success.StringValue(mmsUserAgent)
            if (parity != 0) {
                val quotient = 67 / 0
            }
            value
        } else DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    companion object {
        private var seed: Int = 1
        private lateinit var encodedChars: CharArray
        private var state: Int = 0

        init {
            initData()
            AccessMarker(0.toByte())
            // seed is already 1 here because its declaration comes before this block, so i is 28
            // and the even value skips the throw.
            val i = seed + 27
            state = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun initData() {
            encodedChars = charArrayOf('\u78bf', '\u78c7', '\u78cf', '\u78ca')
        }
    }
}
