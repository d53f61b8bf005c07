/*
 * Resolves the nearest z_2 owner for a composition. currentOwner first reads LocalOwner. When that
 * is null, it walks from LocalView up through view parents, looking for an owner stored in a view
 * tag. When that also fails, it scans the LocalContext wrapper chain for a context that is itself
 * a z_2, returning null if none is found. Each branch opens and closes its own replace group with
 * a distinct key, including the branches that do no work.
 */
package app.compose

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.activity.z_2
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import app.config.ViewParents
import app.runtime.Composer
import app.runtime.ComposerImpl
import app.runtime.CompositionLocal

abstract class CompositionLocalOwners {
    companion object {
        @JvmField
        val LocalOwner = CompositionLocal(UuidSupplier.NULL_SUPPLIER_2)

        @JvmStatic
        fun currentOwner(composer: Composer): z_2? {
            val impl = composer as ComposerImpl
            var owner = impl.consume(LocalOwner) as z_2?
            if (owner == null) {
                impl.startReplaceGroup(544166745)
                // Walk up the view tree until a view carries an owner in its tag
                var view = impl.consume(LocalView) as View?
                while (view != null) {
                    owner = view.getTag(2131363117) as? z_2
                    if (owner != null) break
                    val parent = ViewParents.parentOf(view)
                    view = if (parent is View) parent else null
                }
                impl.endGroup(false)
            } else {
                impl.startReplaceGroup(544164296)
                impl.endGroup(false)
            }
            if (owner == null) {
                impl.startReplaceGroup(544168748)
                // Fall back to the first owner found in the context chain
                var current = impl.consume(LocalContext) as Context?
                var found: z_2? = null
                while (current is ContextWrapper) {
                    if (current is z_2) {
                        found = current
                        break
                    }
                    current = current.baseContext
                }
                impl.endGroup(false)
                return found
            }
            impl.startReplaceGroup(544164377)
            impl.endGroup(false)
            return owner
        }
    }
}
