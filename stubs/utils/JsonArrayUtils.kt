// Stand-in for the consent SDK's JSON helper (renamed utils.JsonArrayUtils): null-or-empty check.
package utils

import org.json.JSONArray

object JsonArrayUtils {
    @JvmStatic
    fun isNullOrEmpty(array: JSONArray?): Boolean = array == null || array.length() == 0
}
