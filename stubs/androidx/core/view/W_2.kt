// Stand-in for the shrunk androidx.core sequence of a view group's descendants (ViewGroup.descendants).
package androidx.core.view

import android.view.View
import android.view.ViewGroup

class W_2(private val group: ViewGroup, @Suppress("UNUSED_PARAMETER") kind: Int) : Sequence<View> {
    override fun iterator(): Iterator<View> = group.descendants.iterator()
}
