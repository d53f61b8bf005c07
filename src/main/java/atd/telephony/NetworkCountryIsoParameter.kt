/*
 * Reports the network country ISO code from the telephony manager and accepts it only when it is
 * exactly two characters long. A null manager, a null code or a code of any other length all end
 * in the NULL_OR_BLANK failure at the bottom.
 */
package atd.telephony

import android.app.Application
import android.graphics.Color
import android.view.View

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

class NetworkCountryIsoParameter(application: Application) : TelephonyDeviceParameter(application) {

    class AccessMarker private constructor() {
        constructor(marker: Byte) : this()
    }

    final override fun getDeviceData(): DeviceParameterResult {
        val telephonyManager = getTelephonyManager()
        if (telephonyManager != null) {
            state = (seed + 69) % 128
            var networkCountryIso = telephonyManager.getNetworkCountryIso()
            if (networkCountryIso != null) {
                // Only two-letter country codes are accepted.
                if (networkCountryIso.length == 2) {
                    // Trace of a first call: the initializer leaves state at 32 and seed at 1.
                    // State becomes 70 above and 62 here, i is 83, so seed becomes 83 and the odd
                    // value skips the throw.
                    state = (seed + 61) % 128
                    val i = state + 21
                    seed = i % 128
                    if (i % 2 == 0) {
                        throw NullPointerException()
                    }
                } else {
                    // Clearing the code sends every value that is not two characters long,
                    // including an empty one, to the failure at the end.
                    networkCountryIso = null
                }
                if (networkCountryIso != null) {
                    // Continuing that trace, i is 169 and seed becomes 41. The odd value bypasses
                    // this block, so the result comes from the return below it.
                    val i = state + 107
                    seed = i % 128
                    if (i % 2 == 0) {
                        val value = DeviceParameterResult.Success.StringValue(networkCountryIso)
                        val quotient = 80 / 0
                        return value
                    }
                    return DeviceParameterResult.Success.StringValue(networkCountryIso)
                }
            }
        }
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    companion object {
        private lateinit var encodedChars: CharArray
        private var seed: Int = 1
        private var encodedKey: Char = '\u0000'
        private var state: Int = 0

        init {
            initData()
            View.combineMeasuredStates(0, 0)
            Color.red(0)
            AccessMarker(0.toByte())
            val i = seed + 31
            state = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun initData() {
            encodedChars = charArrayOf('\uf945', '\ucce6', '\ucc9f', '\uccee')
            encodedKey = '\uf946'
        }
    }
}
