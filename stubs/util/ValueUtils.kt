// Stand-in for the consent SDK's renamed LiveData helper (util.ValueUtils): a value that must be set.
package util

import androidx.lifecycle.LiveData

object ValueUtils {
    @JvmStatic
    fun <T> requireValue(data: LiveData<T>): T = data.value ?: throw IllegalStateException("Required value was null.")
}
