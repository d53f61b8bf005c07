// Stand-in for Coil's view request manager lookup (renamed): one manager per view.
package utils

import android.view.View
import java.util.WeakHashMap

class ViewRequestManager {
    var resets = 0

    fun reset() {
        resets++
    }
}

private val managers = WeakHashMap<View, ViewRequestManager>()

fun requestManagerOf(view: View): ViewRequestManager = synchronized(managers) { managers.getOrPut(view) { ViewRequestManager() } }
