/*
 * Packs five orderings into one Comparator: kind picks the branch, and ctx supplies what that
 * branch needs, which is a toggle group, a delegate comparator, a target ratio or a key selector.
 * Kinds 1 and 2 ask ctx first and only break its ties themselves.
 */
package app.sorting

import android.util.Rational
import app.config.ComparisonUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import observers.LiveDataObserver
import semantics.SemanticsNode
import items.SortItem
import java.util.Comparator

class ComparatorAdapter(
    @JvmField val kind: Int,
    @JvmField val ctx: Any?,
) : Comparator<Any?> {

    /**
     * Wraps a SemanticsNode comparator as kind 1, so its ties are broken by observer.
     */
    constructor(c: Comparator<SemanticsNode>) : this(1, c as Any)

    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any?, b: Any?): Int = when (kind) {

        0 -> {                                    // compare(MaterialButton, MaterialButton)
            val left  = a as MaterialButton
            val right = b as MaterialButton
            val g     = ctx as MaterialButtonToggleGroup
            var r = left.D0.compareTo(right.D0)
            if (r == 0) {
                // Ties on D0 put unpressed buttons before pressed ones, since false compares below
                // true; after that, order in the group decides.
                r = left.isPressed.compareTo(right.isPressed)
                if (r == 0) {
                    r = g.indexOfChild(left).compareTo(g.indexOfChild(right))
                }
            }
            r
        }

        1 -> {
            val n = ctx as Comparator<Any?>
            val l = a
            val r = b
            var r1 = n.compare(l, r)
            if (r1 == 0) {
                val l0 = (a as SemanticsNode).observer
                val l1 = (b as SemanticsNode).observer
                r1 = LiveDataObserver.COMPARATOR.compare((l0), (l1))
            }
            r1
        }
        2 -> {                                    // compare(SemanticsNode, SemanticsNode)
            // ctx is another ComparatorAdapter here, so tie-breakers can be stacked.
            val n = ctx as ComparatorAdapter
            val l = a
            val r = b
            var r1 = n.compare(l, r)
            if (r1 == 0) {
                val l0 = (a as SemanticsNode).id
                val l1 = (b as SemanticsNode).id
                r1 = ComparisonUtils.compareNonNull(l0, l1)
            }
            r1
        }
        3 -> {                                    // compare(Rational, Rational); the one closer to the target ratio sorts first
            val l = a as Rational
            val r = b as Rational
            val target = ctx as Rational
            val lf = l.floatValue()
            val pf = target.floatValue()
            // Each score is the smaller value over the larger, so it is at most 1. With target
            // 4/3, 16/9 scores 0.75 and 3/2 scores about 0.89, so a 3/2 sorts before a 16/9.
            val ls = if (lf > pf) pf / lf else lf / pf
            val rf = r.floatValue()
            val rs = if (rf > pf) pf / rf else rf / pf
            rs.compareTo(ls)
        }
        else -> {
            val item = a as SortItem
            val sel = ctx as (SortItem) -> Any
            val l = sel(item).toString()
            val r = sel(b as SortItem).toString()
            // Keys compare as strings, so "10" sorts before "9".
            ComparisonUtils.compareNonNull(l, r)
        }
    }
}
