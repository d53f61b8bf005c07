package atd.display

import android.app.Application
import android.util.DisplayMetrics
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber

/** A device parameter read from the display metrics. */
abstract class DisplayMetricsParameter(private val application: Application) : getSDKReferenceNumber() {

    fun displayMetrics(): DisplayMetrics = application.resources.displayMetrics
}
