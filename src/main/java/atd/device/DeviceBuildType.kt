/*
 * Supplies Build.TYPE as a string device parameter. getDeviceData calls the private companion
 * helper buildType, which wraps the value in DeviceParameterResult.Success.StringValue. Both steps
 * advance two companion counters, kept in 0..127 by taking each sum modulo 128. The parity of each
 * sum decides whether that step returns or throws NullPointerException.
 */
package atd.device

import android.os.Build
import android.text.TextUtils
import android.view.ViewConfiguration

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber

class DeviceBuildType : getSDKReferenceNumber() {

    companion object {
        private lateinit var charTable: CharArray
        private var seed = 0L

        // Counters whose parity guards the steps below
        private var primaryCounter = 0
        private var secondaryCounter = 1

        init {
            initTable()
            ViewConfiguration.getScrollBarSize()
            TextUtils.getOffsetAfter("", 0)
            ViewConfiguration.getScrollBarSize()
            Marker(0)
            // primaryCounter is still 0 here, so the sum is 73, which is odd, and loading finishes
            // with secondaryCounter at 73.
            val i = primaryCounter + 73
            secondaryCounter = i % 128
            if (i % 2 == 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun initTable() {
            charTable = charArrayOf()
            seed = -6729052425674981045L
        }

        private fun buildType(): DeviceParameterResult.Success.StringValue {
            val i = primaryCounter + 101
            secondaryCounter = i % 128
            if (i % 2 == 0) {
                DeviceParameterResult.Success.StringValue(Build.TYPE)
                throw NullPointerException()
            }
            val value = DeviceParameterResult.Success.StringValue(Build.TYPE)
            secondaryCounter = (primaryCounter + 13) % 128
            return value
        }
    }

    override fun getDeviceData(): DeviceParameterResult {
        // On the first call secondaryCounter is 73, so i is 112, which is even. primaryCounter
        // becomes 112, and buildType then sums 213, which is odd, so it returns.
        val i = secondaryCounter + 39
        primaryCounter = i % 128
        if (i % 2 != 0) {
            val value: DeviceParameterResult = buildType()
            throw NullPointerException()
        }
        return buildType()
    }

    class Marker private constructor() {
        constructor(b: Byte) : this()
    }
}
