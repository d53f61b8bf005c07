/*
 * Turns TextFieldState updates into one-argument callbacks: kind 0 sets the active flag, kind 1
 * applies a new TextValue, and the other kinds run an ImeAction through the state's action runner.
 */
package app.mapping

import text.TextRange
import textinput.ImeAction
import textinput.TextValue

class StateUpdateLambda(
    @JvmField val value: TextFieldState,
    @JvmField val kind: Int
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val active = arg as Boolean
                value.activeState.value = active
                return Unit
            }

            1 -> {
                val state = value
                val cursorHandleShown = state.cursorHandleShown
                val newValue = arg as TextValue
                val newText = newValue.text.text
                val sourceText = state.sourceText
                // Handles reset only when the text itself differs from sourceText or sourceText is
                // null, not on selection-only changes; a shown cursor handle is hidden first,
                // otherwise the selection is hidden.
                if (newText != (if (sourceText != null) sourceText.text else null)) {
                    val none = HandleState.None
                    state.handleState.value = none
                    if (cursorHandleShown.value as Boolean) {
                        cursorHandleShown.value = false
                    } else {
                        state.selectionShown.value = false
                    }
                }
                // The ranges are cleared before onValueChange runs, and the recompose scope is
                // invalidated only if it has an owner.
                val zero = TextRange.Zero
                state.setPreviewRange(zero)
                state.setDeletionRange(zero)
                state.onValueChange.invoke(newValue)
                val scope = state.recomposeScope
                val owner = scope.owner
                if (owner != null) {
                    owner.invalidate(scope, null)
                }
                return Unit
            }

            // Kind 2 drops the runner's result and returns Unit; the other kinds return it.
            2 -> {
                val action = arg as ImeAction
                value.actionRunner.runAction(action.value)
                return Unit
            }

            else -> {
                val action = arg as ImeAction
                return value.actionRunner.runAction(action.value)
            }
        }
    }
}
