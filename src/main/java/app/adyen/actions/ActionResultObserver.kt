/*
 * Turns values emitted by an action component's live data into the outcome of the module's shared
 * promise, with the index given at construction choosing how each value is read. Indices 0 and 2
 * treat the value as action data, serialize it to a string and resolve the promise. Index 1
 * rejects with a redirect error code, and any other index rejects with a 3DS2 code.
 */
package app.adyen.actions

import androidx.lifecycle.Observer
import com.adyen.checkout.components.ActionComponentData
import com.velralor.adyencomponents.AdyenComponentsModule
import errors.ComponentFailure

class ActionResultObserver(
    private val module: AdyenComponentsModule,
    private val callbackIndex: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (callbackIndex) {
            0 -> {
                val actionComponentData = value as ActionComponentData
                val resultString = (ActionComponentData.SERIALIZER.serialize(actionComponentData).toString())
                module.promise.resolve(resultString)
            }
            1 -> {
                // A null value still rejects, using the fallback message.
                val componentError = value as ComponentFailure?
                module.promise.reject(
                    "REDIRECT_CARD_PAYMENT_ERROR",
                    componentError?.throwable?.message ?: "Redirect Error."
                )
            }
            2 -> {
                val actionComponentData = value as ActionComponentData
                val resultString = (ActionComponentData.SERIALIZER.serialize(actionComponentData).toString())
                module.promise.resolve(resultString)
            }
            else -> {
                val componentError = value as ComponentFailure?
                module.promise.reject(
                    "THREEDS2_CARD_PAYMENT_ERROR",
                    componentError?.throwable?.message ?: "3DS2 Error."
                )
            }
        }
    }
}
