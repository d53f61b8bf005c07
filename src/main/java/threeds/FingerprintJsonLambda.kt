/*
 * Puts the encoded fingerprint into a fresh JSON object under one key and passes that object to
 * the handler's emitDetails when the suspend block is invoked.
 */
package threeds

import exceptions.ProcessingException
import kotlinx.coroutines.CoroutineScope
import org.json.JSONException
import org.json.JSONObject

class FingerprintJsonLambda(
    private val handler: ThreeDsHandler,
    private val encodedFingerprint: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val json = JSONObject()
        try {
            json.put("threeds2.fingerprint", encodedFingerprint)
        } catch (ex: JSONException) {
            // A failed put is rethrown as ProcessingException, so emitDetails is not called.
            throw ProcessingException("Failed to create fingerprint details", ex)
        }

        handler.emitDetails(json)
    }
}
