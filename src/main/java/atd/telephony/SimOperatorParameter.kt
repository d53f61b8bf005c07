/*
 * Reports the SIM operator code from the telephony manager and keeps it only when it is at most
 * six characters long and every character is a digit. A value that fails either check, or a null
 * manager or code, yields a NULL_OR_BLANK failure. The digit test is isAllDigits in the companion.
 */
package atd.telephony

import android.app.Application
import android.view.KeyEvent

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

class SimOperatorParameter(application: Application) : TelephonyDeviceParameter(application) {

    class AccessMarker private constructor() {
        constructor(marker: Byte) : this()
    }

    final override fun getDeviceData(): DeviceParameterResult {
        val telephonyManager = getTelephonyManager()
        var simOperator = telephonyManager?.getSimOperator()
        // Keeps the operator code only if it has at most six digits.
        if (simOperator != null && (simOperator.length > 6 || !isAllDigits(simOperator))) {
            simOperator = null
        } else if (simOperator != null) {
            state = (seed + 65) % 128
        }
        return if (simOperator != null) {
            DeviceParameterResult.Success.StringValue(simOperator)
        } else DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    companion object {
        private var encodedKey: Int = 0
        private var keyLoaded: Boolean = false
        private var seed: Int = 1
        private lateinit var encodedChars: CharArray
        private var charsLoaded: Boolean = false
        private var state: Int = 0

        init {
            initData()
            KeyEvent.getDeadChar(0, 0)
            AccessMarker(0.toByte())
            // 1 plus 43 is 44, so state becomes 44 and the even value skips the division.
            val i = seed + 43
            state = i % 128
            if (i % 2 != 0) {
                val quotient = 33 / 0
            }
        }

        private fun isAllDigits(value: String): Boolean {
            // seed is never reassigned in this class, so i is 42 and index starts at 0, which
            // means every character is checked.
            val i = seed + 41
            state = i % 128
            var index = if (i % 2 != 0) 1 else 0
            while (index < value.length) {
                state = (seed + 75) % 128
                // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
                if (!Character.isDigit(value[index])) {
                    state = (seed + 35) % 128
                    return false
                }
                index++
            }
            return true
        }

        @JvmStatic
        fun initData() {
            encodedChars = charArrayOf('\ufd7d', '\ufd8c', '\ufd8d', '\ufd89')
            encodedKey = -185467460
            charsLoaded = true
            keyLoaded = true
        }
    }
}
