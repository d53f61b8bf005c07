/*
 * Supplies a lazy grid with its item count, items, keys and per-item content: items and default
 * keys come from the builder, while explicit keys and indexes come from the key map. renderItem
 * wraps each item in a restart group so the runtime can skip the item or rerun it on its own.
 */
package app.dispatch2

import composables.ComposableLambdas
import app.ui.compose.ComposableInvoker
import app.ui.compose.ComposableLambdaWrapper
import keys.KeyIndexMap
import lazylayout.ItemProvider
import lazylayout.LazyLayoutItems
import runtime.Composer
import runtime.ComposerImpl
import runtime.RestartScope

class ItemProviderImpl(val state: GridState, val source: LazyGridBuilder, val lookup: KeyIndexMap) : ItemProvider {

    override fun getItemCount(): Int {
        return source.intervals().size
    }

    override fun getItem(index: Int): Any? {
        return source.item(index)
    }

    override fun getIndexOf(key: Any?): Int {
        return lookup.indexOf(key)
    }

    override fun renderItem(index: Int, key: Any?, composer: Composer, flags: Int) {
        val composer2 = composer as ComposerImpl
        composer2.startRestartGroup(1493551140)
        // Each argument adds one of two bits, chosen by whether it changed since the last
        // composition, and these are merged with the caller's flags.
        val changed =
            flags or (if (composer2.changedInt(index)) 4 else 2) or (if (composer2.changed(key)) 32 else 16) or (if (composer2.changedInstance(
                    this
                )
            ) 256 else 128)
        // When shouldExecute is false, the stored output is kept by skipping to the end of the
        // group.
        if (composer2.shouldExecute(changed and 1, (changed and 0x93) != 146)) {
            LazyLayoutItems.itemWrapper(
                key,
                index,
                state.itemRegistry,
                ComposableLambdas.rememberLambda(726189336, ComposableInvoker(this, index, 1), composer2),
                composer2,
                (((changed shr 3) and 14) or 3072) or ((changed shl 3) and 112)
            )
        } else {
            composer2.skipToGroupEnd()
        }
        val endRestartGroup: RestartScope? = composer2.endRestartGroup()
        if (endRestartGroup != null) {
            // Rerunning this item calls back with the same index, key and flags.
            endRestartGroup.updateBlock = ComposableLambdaWrapper(this, index, key, flags, 1)
        }
    }

    override fun getKey(index: Int): Any {
        // An explicit key from the map wins; otherwise the builder's default key for the index is
        // used.
        return lookup.keyAt(index) ?: source.defaultKey(index)
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is ItemProviderImpl) return false
            // Providers with equal builders are equal whatever their state and lookup; hashCode
            // also uses only the builder, so the two agree.
            return source == other.source
        }
        return true
    }

    override fun hashCode(): Int {
        return source.hashCode()
    }
}
