/*
 * Reports the 64-bit ABIs the device supports as a list of strings, or a NULL_OR_BLANK failure
 * when the platform gives no array. The companion fields phase and scratch are shared by every
 * instance, and the static init and each getDeviceData call advance them mod 128. initFlags runs
 * first in init and fills table, seed and the two flags.
 */
package internals.build

import stats.StatsBucket

import android.os.Build
import android.text.AndroidCharacter

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber

class SupportedAbisParameter : getSDKReferenceNumber() {

    class Marker private constructor() {
        constructor(b: Byte) : this()
    }

    companion object {
        private var table: CharArray? = null
        private var phase: Int = 1
        private var flagA: Boolean = false
        private var seed: Int = 0
        private var flagB: Boolean = false
        private var scratch: Int = 0

        init {
            initFlags()
            AndroidCharacter.getMirror('0')
            Marker(0)

            val step = phase + 123
            scratch = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun initFlags() {
            table = charArrayOf()
            seed = -185467529
            flagB = true
            flagA = true
        }
    }

    override fun getDeviceData(): DeviceParameterResult {
        phase = (scratch + 109) % 128
        val abis = Build.SUPPORTED_64_BIT_ABIS
        // An empty array is not null, so a device with no 64-bit ABIs gets an empty
        // StringsListValue rather than a failure.
        if (abis != null) {
            // Init leaves scratch at 124, so the first call computes step 189 and sets phase to
            // 61.
            val step = scratch + 65
            phase = step % 128
            if (step % 2 == 0) {
                StatsBucket.toList(abis)
                throw NullPointerException()
            }
            val value: DeviceParameterResult = DeviceParameterResult.Success.StringsListValue(StatsBucket.toList(abis))
            scratch = (phase + 7) % 128
            return value
        }
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }
}
