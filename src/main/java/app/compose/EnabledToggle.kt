package app.compose

import app.functions.ActionCallback

/**
 * Sets the enabled state of [target] to [enabled].
 */
class EnabledToggle(private val target: BackHandlerCallback, private val enabled: Boolean) : ActionCallback {
    /**
     * Returns Unit so the callback can stand in wherever a value is expected.
     */
    override fun invoke(): Any? {
        target.isEnabled = enabled
        return Unit
    }
}
