/*
 * Reads the current offset and size once, then awaits SlideAnimations.animate with the fixed slide
 * state, fraction and enabled flag. invoke builds a fresh copy through create and starts it. state
 * records progress: 0 runs the setup and the call, and 1 only finishes after a resumption.
 */
package app.intercom.compose

import app.config.Y6_2

/**
 * Suspend block that runs [SlideAnimations.animate] from the current offset and size state.
 */
class SlideAnimationCoroutine(
    val slideState: SlideState,
    val fraction: Float,
    val enabled: Boolean,
    val offsetState: Y0.d0_2,
    val sizeState: Y0.d0_2,
    completion: Ue.c_2<Any?>?,
) : We.j_2(2, completion), Function2<Any?, Any?, Any?> {
    var state: Int = 0

    override fun create(value: Any?, completion: Ue.c_2<Any?>): Ue.c_2<Any?> {
        return SlideAnimationCoroutine(
            slideState,
            fraction,
            enabled,
            offsetState,
            sizeState,
            completion
        ) as Ue.c_2<Any?>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as Ag.A_2, p2 as Ue.c_2<Any?>) as SlideAnimationCoroutine).invokeSuspend(Unit)
    }

    public override fun invokeSuspend(result: Any?): Any? {
        val suspended = Ve.a_2.COROUTINE_SUSPENDED
        val label = state
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            Y6_2.b(result)
        } else {
            Y6_2.b(result)
            // The offset is stored as two packed float bits.
            val x = Float.fromBits(((offsetState.value as q1.b_2).a shr 32).toInt())
            val y = Float.fromBits(((offsetState.value as q1.b_2).a and 0xffffffffL).toInt())
            // Offset and size are read once here and passed as values, so later changes to either
            // state during the call are not seen by it.
            val size = (sizeState.value as g2.j_2).a
            val spec = q0.k0_2()
            // state is set to 1 before animate so that resuming after a suspension enters the
            // label-1 branch instead of starting over.
            state = 1
            if (SlideAnimations.animate(slideState, x, y, fraction, enabled, size, spec, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
