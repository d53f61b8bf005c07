package atd.telephony

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber

/** A device parameter read through the telephony manager. */
abstract class TelephonyDeviceParameter(private val application: Application) : getSDKReferenceNumber() {

    fun getTelephonyManager(): TelephonyManager? = application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
}
