/*
 * Reports the device's default WebView user agent as a string device parameter. getDeviceData
 * delegates to userAgent, which wraps WebSettings.getDefaultUserAgent for the stored Application.
 * The companion's counters are static state shared by all instances, and each call rewrites them
 * modulo 128, but the returned text comes only from the user agent call.
 */
package atd.y

import android.app.Application
import android.view.View
import android.webkit.WebSettings
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber

/**
 * The Application is kept because WebSettings.getDefaultUserAgent needs a Context on every call.
 */
class UserAgentProvider(private val application: Application) : getSDKReferenceNumber() {

    companion object {
        private var deviceDataSeed: Int = 0
        private var messageVersion: Int = 1
        private var appIdChars: CharArray? = null
        private var referenceFlag: Boolean = false
        private var transactionFlag: Boolean = false
        private var challengeCounter: Int = 0

        /**
         * initState runs first so messageVersion and the flags are set before the counter is
         * derived: with messageVersion 1, challengeCounter becomes (1 + 45) % 128 = 46.
         */
        init {
            initState()
            View.MeasureSpec.makeMeasureSpec(0, 0)
            challengeCounter = (messageVersion + 45) % 128
        }

        @JvmStatic
        fun initState() {
            appIdChars = charArrayOf()
            deviceDataSeed = -185467482
            transactionFlag = true
            referenceFlag = true
        }
    }

    private fun userAgent(): DeviceParameterResult.Success.StringValue {
        // With messageVersion 1 the counter is 10, so challengeCounter becomes 10 and the even
        // path at the final return is taken.
        val counter = messageVersion + 9
        challengeCounter = counter % 128
        if (counter % 2 != 0) {
            val value = DeviceParameterResult.Success.StringValue(WebSettings.getDefaultUserAgent(application))
            74 / 0
            return value
        }
        return DeviceParameterResult.Success.StringValue(WebSettings.getDefaultUserAgent(application))
    }

    override fun getDeviceData(): DeviceParameterResult {
        // With messageVersion 1 these set challengeCounter to 68 and then 38, and neither value
        // affects the result.
        challengeCounter = (messageVersion + 67) % 128
        val value: DeviceParameterResult = userAgent()
        challengeCounter = (messageVersion + 37) % 128
        return value
    }
}
