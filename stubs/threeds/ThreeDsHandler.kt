// Stand-in for the checkout library's 3DS2 component internals (renamed threeds.ThreeDsHandler): what
// takes the details a 3DS2 step produces.
package threeds

import org.json.JSONObject

interface ThreeDsHandler {
    fun emitDetails(details: JSONObject)
}
