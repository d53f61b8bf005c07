/*
 * Tests an item by kind: kind 0 accepts observers absent from owner.alive whose host state is not
 * INACTIVE; other kinds accept items missing from owner.set or present in owner.alive.
 */
package app.ui3

import iterables.CollectionsKt

class ItemFilter(val owner: LiveDataOwner, val kind: Int) : Function1<Any, Boolean> {
    override fun invoke(p1: Any): Boolean = when (kind) {
        0 -> owner.alive.let { alive ->
            p1 as LiveDataObserver;
            !CollectionsKt.contains(alive, p1) && (p1 as StatefulObserver).host().activityState != StatsBucket.INACTIVE
        }
        else ->
            owner.set.let { lastHeight ->
                p1 as WrapperItem;
                !lastHeight.contains(p1) || owner.alive.contains(p1)
            }
    }
}
