/*
 * Reports whether the device booted in safe mode, as a boolean device parameter. getDeviceData
 * calls isSafeMode, which reads PackageManager.isSafeMode into a BooleanValue. Each call adds 101
 * + 49 = 150 to stateCounter, which is 22 modulo 128, so the counter keeps the parity of its even
 * start value 0. As a result the else branch is always taken, and the index that follows, counter
 * + 85, is always odd.
 */
package atd.t

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber

/**
 * Retrieves if the device has been booted in safe mode.
 *
 * @property application the application context
 */
class SafeModeDeviceParameter(private val application: Application) : getSDKReferenceNumber() {
    override fun getDeviceData(): DeviceParameterResult {
        stateIndex = (stateCounter + 101) % 128
        val deviceData: DeviceParameterResult = isSafeMode()
        stateIndex = (stateCounter + 65) % 128
        return deviceData
    }
    private fun isSafeMode() : DeviceParameterResult.Success.BooleanValue {
        stateCounter = (stateIndex + 49) % 128
        // First call: stateIndex is 101, then stateCounter is (101 + 49) % 128 = 22, which is
        // even, so the value comes from the else branch.
        val isSafeMode = if(stateCounter % 2 != 0) {
            val safe = DeviceParameterResult.Success.BooleanValue(application.packageManager.isSafeMode)
            38 / 0
            safe
            } else {
                DeviceParameterResult.Success.BooleanValue(application.packageManager.isSafeMode)
        }

        stateIndex = (stateCounter + 85) % 128
        if (stateIndex % 2 == 0) {
            throw NullPointerException()
        }
        return isSafeMode
    }

    /**
     * Marker instance created while the class is initialized.
     */
    class Initializer private constructor() {
        constructor(marker: Byte) : this()
    }

    companion object {
        private var stateIndex = 0
        private var seedChars: CharArray = charArrayOf()

        private var stateCounter: Int = 0

        init {
            stateIndex = 1
            initSeed()
            Initializer(0)
            stateIndex = (stateCounter + 29) % 128
        }

        @JvmStatic
        fun initSeed() {
            seedChars = charArrayOf()
        }
    }
}
