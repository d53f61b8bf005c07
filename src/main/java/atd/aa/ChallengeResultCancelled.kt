/*
 * Reports, as a device parameter, whether Wi-Fi scanning stays available while Wi-Fi is off.
 * getDeviceData runs the permission check inherited from ChallengeResultKt, then asks the base
 * class for a WifiManager through cI_, and maps each outcome to a Success or to a Failure with a
 * reason. The companion's sdkAppId and sdkTransactionId are shared by every instance, and each
 * step writes one of them from the other modulo 128.
 */
package atd.aa

import android.app.Application
import android.net.wifi.WifiManager
import android.os.SystemClock
import android.view.View
import android.widget.ExpandableListView

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

class ChallengeResultCancelled private constructor(application: Application, instance: com.adyen.threeds2.internal.deviceinfo.parameter.getDeviceData) : ChallengeResultKt(application, instance) {

    class WhenMappings private constructor() {
        constructor(b: Byte) : this()
    }

    companion object {
        private var encodedChars: CharArray? = null
        private var sdkAppId: Int = 1
        private var encodedLong: Long = 0
        private var sdkTransactionId: Int = 0

        init {
            initConstants()
            ExpandableListView.getPackedPositionGroup(0L)
            SystemClock.uptimeMillis()
            View.getDefaultSize(0, 0)
            WhenMappings(0.toByte())
            // sdkAppId starts at 1, so i is 84 during class loading. That sets sdkTransactionId to
            // 84, and the even sum skips the throw.
            val i = sdkAppId + 83
            sdkTransactionId = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun initConstants() {
            encodedChars = charArrayOf('\u840f', '\ub14c', '\uee19', '\u1bef')
            encodedLong = -6002822425594809014L
        }
    }

    constructor(application: Application) : this(application, com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID(application))
    override fun getDeviceData(): DeviceParameterResult {
        // ChallengeResultCancelled() here resolves to the inherited Boolean check, because no
        // constructor takes zero arguments. A false result ends the call with MISSING_PERMISSION.
        if (!ChallengeResultCancelled()) {
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.MISSING_PERMISSION)
        }
        val manager: WifiManager? = cI_()
        if (manager != null) {
            // With sdkTransactionId still at 84, this stores (84 + 61) % 128 = 17 in sdkAppId.
            sdkAppId = (sdkTransactionId + 61) % 128
            return DeviceParameterResult.Success.BooleanValue(manager.isScanAlwaysAvailable)
        }
        val failure = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        sdkAppId = (sdkTransactionId + 123) % 128
        return failure
    }
}
