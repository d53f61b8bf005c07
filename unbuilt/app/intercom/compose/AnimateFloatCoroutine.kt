package app.intercom.compose

import kotlin.jvm.internal.Ref

// Animates from the current offset to the anchor position of the given target value.
suspend fun SheetController.animateFloatCoroutine(
    targetValue: Float,
    animationSpec: q0.C_2,
    result: W0.s_2,
    animatables: W0.h0_2,
    currentValue: SheetTarget,
) {
    // A NaN anchor means the target has no position, so no animation runs.
    val value = animatables.d(currentValue)
    if (value.isNaN()) return
    val start = Ref.FloatRef()
    val state = anchoredState
    // A NaN current offset, such as before the first layout, is treated as 0.
    start.element = if (((state.j as Y0.h0_2).g()).isNaN()) 0f else (state.j as Y0.h0_2).g()
    val updater = AnimatedValueUpdater(
        result = start, kind = 0, animatables = result,
    )
    q0.e_2.c(start.element, value, targetValue, animationSpec, updater)
}
