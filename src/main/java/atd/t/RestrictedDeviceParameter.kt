/*
 * Reports a fixed RESTRICTED failure as this parameter's result and never reads device state.
 * getDeviceData takes the failure from restrictedFailure, and both methods step companion counters
 * and throw only when a parity check fails. The index is odd after companion init (69). Each call
 * adds 99 + 97 = 196 to it, an even amount modulo 128, so the index stays odd, the counter after
 * adding 25 stays even, and neither throw is reached.
 */
package atd.t

import android.view.ViewConfiguration
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber

/**
 * Always reports this parameter as restricted.
 */
class RestrictedDeviceParameter : getSDKReferenceNumber() {
    override fun getDeviceData(): DeviceParameterResult {
        stateCounter = (stateIndex + 99) % 128
        val deviceData =  restrictedFailure()
        stateCounter = (stateIndex + 25) % 128
        // Example first call: counter (69 + 99) % 128 = 40, index (40 + 97) % 128 = 9, counter 9 +
        // 25 = 34, which is even, so the failure is returned.
        if (stateCounter % 2 != 0){
            throw  NullPointerException()
        }
        return deviceData
    }

    private fun restrictedFailure(): DeviceParameterResult.Failure {
        val restrictedFailure = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.RESTRICTED)
        stateIndex = (stateCounter + 97) % 128
        if (stateIndex % 2 == 0) {
            throw NullPointerException()
        }
        return  restrictedFailure
    }

    /**
     * Marker instance created while the class is initialized.
     */
    class Initializer private constructor() {
        constructor(marker: Byte) : this()
    }

    companion object {
        private var stateIndex = 0
        private var seedLong: Long = 0L

        private var stateCounter: Int = 0

        init {
            stateIndex = 1
            initSeed()
            ViewConfiguration.getZoomControlsTimeout()
            Initializer(0)
            stateIndex = (stateCounter + 69) % 128
        }

        @JvmStatic
        fun initSeed() {
            seedLong = 5080019366718666028L
        }
    }
}
