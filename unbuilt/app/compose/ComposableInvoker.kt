/*
 * Adapts stored content into a composable call. On invoke it computes changed flags from
 * changedBits with the lowest bit forced on. For kind 0 it renders the content as an
 * ActionCallback through ActionToggle; for any other kind it renders it as a composable slot
 * through SlotToggle, passing flag each time.
 */
package app.compose

import app.functions.ActionCallback
import app.parcel.ActionToggle
import app.parcel.SlotToggle
import app.runtime.ComposeRuntime
import app.runtime.Composer

class ComposableInvoker(
    private val flag: Boolean,
    private val content: Function<*>,
    private val changedBits: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val flags = ComposeRuntime.updateChangedFlags(changedBits or 1)
        when (kind) {
            0 -> {
                val action = content as ActionCallback
                ActionToggle.render(flag, action, composer, flags)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val slot = content as (Composer, Int) -> Unit
                SlotToggle.render(flag, slot, composer, flags)
            }
        }
    }
}
