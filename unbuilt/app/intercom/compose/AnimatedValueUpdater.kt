/*
 * Two-argument float callback that writes its first argument into the j holder and its second into
 * the k_2 holder of animatables.a. It then copies the first argument into the shared result
 * holder, so the holder's owner can read the last value written. Both kind branches do the same
 * work.
 */
package app.intercom.compose

import kotlin.jvm.internal.Ref

class AnimatedValueUpdater(
    val animatables: W0.s_2, val result: Ref.FloatRef, val kind: Int,
) : (Float, Float) -> Unit {
    override fun invoke(p0: Float, p1: Float) {
        val p0 = p0; val p1 = p1; when (kind) {
            0 -> {
                val state = animatables.a
                (state.j as Y0.h0_2).h(p0)
                (state.k_2 as Y0.h0_2).h(p1)
                result.element = p0
            }

            else -> {
                val state = animatables.a
                (state.j as Y0.h0_2).h(p0)
                (state.k_2 as Y0.h0_2).h(p1)
                result.element = p0
            }
        }
    }
}
