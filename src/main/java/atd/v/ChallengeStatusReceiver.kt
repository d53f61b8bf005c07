/*
 * Supplies a device parameter whose getDeviceData hands back the Failure with reason
 * UNSUPPORTED_OR_DEPRECATED built by the companion's unsupportedFailure. The companion's static
 * counters slotSeed and stepIndex are shared by both methods and are rewritten modulo 128 before
 * and after that call. The companion init assigns them and keySeed before any call can reach
 * getDeviceData.
 */
package atd.v

import android.widget.ExpandableListView
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

class ChallengeStatusReceiver : DeviceParameter() {

    override fun getDeviceData(): DeviceParameterResult {
        slotSeed = (stepIndex + 45) % 128
        val failure: DeviceParameterResult = unsupportedFailure()
        slotSeed = (stepIndex + 113) % 128
        return failure
    }

    companion object {

        /**
         * keySeed is assigned only by initKeySeed, which the companion init calls; no code here
         * reads it.
         */
        private var keySeed: Long = 0L
        private var slotSeed: Int = 0
        private var stepIndex: Int = slotSeed + 1

        init {
            stepIndex = 1
            initKeySeed()
            ExpandableListView.getPackedPositionGroup(0L)
            // next is built from slotSeed, so stepIndex leaves the init as (slotSeed + 79) % 128;
            // with slotSeed still 0 that is 79.
            val next = slotSeed + 79
            stepIndex = next % 128
            if (next % 2 == 0) {
                35 / 0
            }
        }

        @JvmStatic
        fun initKeySeed() {
            keySeed = 5710366601889116953L
        }

        // This parameter is never available, so it always reports a failure.
        private fun unsupportedFailure(): DeviceParameterResult.Failure {
            val failure = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED)
            val next = slotSeed + 37
            stepIndex = next % 128
            if (next % 2 == 0) {
                87 / 0
            }
            return failure
        }
    }
}
