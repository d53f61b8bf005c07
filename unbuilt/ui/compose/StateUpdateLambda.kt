/*
 * A suspend block that writes value into the store, then passes a StoreLambda over the store and a
 * StoreCallbackLambda carrying the callback to a helper.
 */
package ui.compose

import lambdas.ContentLambda4
import stores.ValueStore

class StateUpdateLambda(
    private val store: ValueStore,
    private val value: Any?,
    private val callback: ContentLambda4
) : suspend () -> Unit {

    override suspend fun invoke() {
        // The store is updated before the helper receives the lambdas built over it.
        store.update(value)

        androidx.compose.material3.internal.a_2.a(StoreLambda(store, 4), StoreCallbackLambda(callback, store, null))
    }
}
