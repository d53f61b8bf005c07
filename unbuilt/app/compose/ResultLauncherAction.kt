/*
 * Performs one of two setup actions when invoked and returns a DisposeResult for tearing that
 * setup down, chosen by the public constructor that built it. The activity-result form registers
 * contract under key in the registry, with a ResultCallback on the state, and stores the returned
 * launcher in the holder. The popup form adds the popup to its window manager and then updates it
 * with the dismiss callback, properties, key and layout direction. The private constructor shares
 * generic fields between both forms, so each field's meaning depends on kind.
 */
package app.compose

import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import app.callbacks.ResultCallback
import app.effects.DisposeResult
import app.functions.ActionCallback
import app.popup.PopupLayout
import app.popup.PopupProperties
import app.runtime.StateValue
import app.unit.LayoutDirection

class ResultLauncherAction private constructor(
    private val kind: Int,
    private val owner: Any?,
    private val registry: Any?,
    private val key: String?,
    private val contract: Any?,
    private val state: Any?,
) : (Any?) -> Any? {
    constructor(holder: MessageData, registry: ActivityResultRegistry, key: String, contract: ActivityResultContract<*, *>, state: StateValue) : this(0, holder, registry, key, contract, state)
    /**
     * In this form registry holds the dismiss callback, contract holds the properties and state
     * holds the layout direction; invoke casts them back from those same fields.
     */
    constructor(popup: PopupLayout, onDismiss: ActionCallback, properties: PopupProperties, key: String, layoutDirection: LayoutDirection) : this(1, popup, onDismiss, key, properties, layoutDirection)

    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val holder = owner as MessageData
                val resultRegistry = registry as ActivityResultRegistry
                val resultKey = key as String
                @Suppress("UNCHECKED_CAST")
                val resultContract = contract as ActivityResultContract<Any?, Any?>
                val currentState = state as StateValue
                val callback = ResultCallback(20, currentState)
                holder.launcher = resultRegistry.register(resultKey, resultContract, callback)
                return DisposeResult(10, holder)
            }
            else -> {
                val popup = owner as PopupLayout
                popup.windowManager.addView(popup, popup.layoutParams)
                val onDismiss = registry as ActionCallback
                val properties = contract as PopupProperties
                val direction = state as LayoutDirection
                popup.updateParameters(onDismiss, properties, key as String?, direction)
                return DisposeResult(14, popup)
            }
        }
    }
}
