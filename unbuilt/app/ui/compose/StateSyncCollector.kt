/*
 * Runs as a suspending pointer-input block that starts drag detection with a GestureCallback for
 * owner. It is bounded by minValue and maxValue and passes 100 and the layout density.
 */
package app.ui.compose

import C0.DragDetector
import u0.PointerScope

class StateSyncCollector(val owner: ScrollListState, val minValue: Int, val maxValue: Int) : suspend (PointerScope) -> Unit {
    override suspend fun invoke(scope: PointerScope) {
        DragDetector.detect(
            GestureCallback(scope, owner, 0),
            minValue,
            maxValue,
            100,
            (owner.layoutInfoState.value as SdkStartupBlock).density,
        )
    }
}
