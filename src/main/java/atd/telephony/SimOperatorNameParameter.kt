/*
 * Reports the SIM operator name from the telephony manager as a string result, or a NULL_OR_BLANK
 * failure when the manager or the name is null.
 */
package atd.telephony

import android.app.Application
import android.graphics.PointF
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

class SimOperatorNameParameter(application: Application) : TelephonyDeviceParameter(application) {

    class AccessMarker private constructor() {
        constructor(marker: Byte) : this()
    }

    final override fun getDeviceData(): DeviceParameterResult {
        // seed is never reassigned in this class, so it stays 1. That makes i always 36 and state
        // 36, and the branch with the throw is not entered.
        val i = seed + 35
        state = i % 128
        if (i % 2 != 0) {
            getTelephonyManager()
            throw NullPointerException()
        }
        val telephonyManager = getTelephonyManager()
        val simOperatorName = telephonyManager?.getSimOperatorName()
        // Only null reaches the failure. Any non-null name, including an empty one, is returned as
        // success.
        if (simOperatorName != null) {
            return DeviceParameterResult.Success.StringValue(simOperatorName)
        }
        val failure = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        // With seed fixed at 1, this sets state to 16.
        state = (seed + 15) % 128
        return failure
    }

    companion object {
        private lateinit var encodedBytes: ByteArray
        private var encodedMask: Int = 0
        private var seed: Int = 1
        private var encodedKey: Int = 0
        private var encodedSalt: Int = 0
        private var state: Int = 0

        init {
            initData()
            ViewConfiguration.getKeyRepeatTimeout()
            View.combineMeasuredStates(0, 0)
            PointF.length(0.0f, 0.0f)
            ViewConfiguration.getLongPressTimeout()
            Gravity.getAbsoluteGravity(0, 0)
            AccessMarker(0.toByte())
            // 1 plus 93 is 94, so state becomes 94 and the even value skips the throw.
            val i = seed + 93
            state = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun initData() {
            encodedKey = -339561443
            encodedSalt = -1568970013
            encodedMask = 1105692124
            encodedBytes = byteArrayOf(53, 57, 75, -2)
        }
    }
}
