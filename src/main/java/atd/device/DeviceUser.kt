/*
 * Supplies Build.USER as a string device parameter. getDeviceData calls the private companion
 * helper buildUser, which wraps the value in DeviceParameterResult.Success.StringValue. Around
 * each call the two shared counters advance modulo 128, and an odd or even sum, depending on the
 * step, leads to a thrown exception instead of a result.
 */
package atd.device

import android.os.Build
import android.view.ViewConfiguration

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber

class DeviceUser : getSDKReferenceNumber() {

    companion object {
        // Counters whose parity guards the steps below
        private var primaryCounter = 1
        private lateinit var emptyInts: IntArray
        private var secondaryCounter = 0

        init {
            initInts()
            ViewConfiguration.getGlobalActionKeyTimeout()
            Marker(0)
            // primaryCounter starts at 1 in this class, so i is 104, which is even, and loading
            // finishes with secondaryCounter at 104.
            val i = primaryCounter + 103
            secondaryCounter = i % 128
            if (i % 2 != 0) {
                val quotient = 39 / 0
            }
        }

        @JvmStatic
        fun initInts() {
            emptyInts = intArrayOf()
        }

        private fun buildUser(): DeviceParameterResult.Success.StringValue {
            primaryCounter = (secondaryCounter + 43) % 128
            val value = DeviceParameterResult.Success.StringValue(Build.USER)
            val i = secondaryCounter + 81
            primaryCounter = i % 128
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            return value
        }
    }

    override fun getDeviceData(): DeviceParameterResult {
        // On the first call i is 58, which is even, so buildUser runs once. buildUser sums 139,
        // which is odd, and this method's second check sums 75, also odd, so the value is
        // returned.
        val i = primaryCounter + 57
        secondaryCounter = i % 128
        if (i % 2 != 0) {
            val unused: DeviceParameterResult = buildUser()
            throw NullPointerException()
        }
        val value: DeviceParameterResult = buildUser()
        val i1 = secondaryCounter + 17
        primaryCounter = i1 % 128
        if (i1 % 2 == 0) {
            throw NullPointerException()
        }
        return value
    }

    class Marker private constructor() {
        constructor(b: Byte) : this()
    }
}
