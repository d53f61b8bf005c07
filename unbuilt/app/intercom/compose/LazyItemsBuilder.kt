/*
 * Counts items, packs all seven constructor values into a DispatchLambda, wraps it through g1.c_2,
 * and passes the count and the wrapped content to scope.d.p in a single call on each invocation.
 */
package app.intercom.compose

/**
 * Adds one lazy item block sized to [items], each item rendered by [DispatchLambda].
 */
class LazyItemsBuilder(
    val items: lf.e_2,
    val itemContentType: W0.L_2,
    val startIndex: Int,
    val count: Int,
    val itemKey: ((Any?) -> Any?)?,
    val itemContent: ItemContent,
    val listState: ListState,
) : Function1<B0.h_2, Unit> {
    override fun invoke(p1: B0.h_2) {
        val scope: B0.h_2 = p1
        // Read on every invoke, so the count follows items at call time.
        val size = items.count()
        val itemLambda = DispatchLambda(
            items,
            itemContentType,
            startIndex,
            count,
            itemKey,
            itemContent,
            listState
        )
        val content = g1.c_2(itemLambda, 674613074, true)
        scope.d.p(size, B0.g_2(B0.h_2.e, B0.t_2.a, content))
    }
}
