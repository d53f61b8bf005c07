/*
 * Supplies Build.DEVICE as a string device parameter through the private companion helper
 * buildDevice. The companion init block runs initChars first, then a parity check on the two
 * shared counters. getDeviceData and buildDevice each advance those counters modulo 128 in turn,
 * and getDeviceData throws NullPointerException when its final sum is even.
 */
package atd.device

import android.os.Build
import android.view.ViewConfiguration

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber

class DeviceModel : getSDKReferenceNumber() {

    companion object {
        private var keyChar = '\u0000'
        private lateinit var charTable: CharArray

        // Counters whose parity guards the steps below
        private var primaryCounter = 0
        private var secondaryCounter = 1

        init {
            initChars()
            ViewConfiguration.getTouchSlop()
            ViewConfiguration.getPressedStateDuration()
            Marker(0)
            val i = primaryCounter + 83
            secondaryCounter = i % 128
            if (i % 2 == 0) {
                val quotient = 14 / 0
            }
        }

        @JvmStatic
        fun initChars() {
            charTable = charArrayOf()
            keyChar = '\uf946'
        }

        private fun buildDevice(): DeviceParameterResult.Success.StringValue {
            secondaryCounter = (primaryCounter + 111) % 128
            val value = DeviceParameterResult.Success.StringValue(Build.DEVICE)
            primaryCounter = (secondaryCounter + 71) % 128
            return value
        }
    }

    override fun getDeviceData(): DeviceParameterResult {
        // Starting from the post-init secondaryCounter of 83, primaryCounter becomes 34.
        // buildDevice then moves the counters to 17 and 88, and i here is 95, which is odd, so the
        // value is returned.
        primaryCounter = (secondaryCounter + 79) % 128
        val value: DeviceParameterResult = buildDevice()
        val i = primaryCounter + 7
        secondaryCounter = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        return value
    }

    class Marker private constructor() {
        constructor(b: Byte) : this()
    }
}
