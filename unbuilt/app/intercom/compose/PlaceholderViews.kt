/*
 * Holds a padding value, an animation spec built from 300 and 0, and showPlaceholder.
 * showPlaceholder opens group 1033612924 and, unless composer.P rejects the flags, renders
 * PlaceholderCard inside a HorizontalAlignElement node. The card gets the shared shape, a text
 * lambda over a string resource, the default colors and the caller's content. Afterwards, any
 * scope from composer.s() gets a C0.r0_2 holding content and flags.
 */
package app.intercom.compose

import androidx.compose.foundation.layout.HorizontalAlignElement

object PlaceholderViews {

    val contentPadding = 22f
    val animationSpec: q0.H0_2 = q0.e_2.r(300, 0, q0.B_2.a, 2)

    fun showPlaceholder(content: g1.c_2, composer: Y0.n_2, flags: Int) {
        val composer = composer as Y0.s_2
        composer.a0(1033612924)
        // Mask 0x13 keeps bits 0, 1 and 4, so the second argument is false only when exactly bits
        // 1 and 4 are set, giving 18.
        if (composer.P(flags and 1, (flags and 0x13) != 18)) {
            val text = W0.T_2.l(composer, 2131886878)
            val alignment = k1.c_2.N
            val element = HorizontalAlignElement(alignment)
            val measurePolicy: H1.S_2 = y0.n_2.d(k1.c_2.a, false)
            val keyHash = composer.T.hashCode()
            val localMap = composer.l()
            val composed = k1.a_2.c(composer, element)
            val factory = J1.j_2.b
            composer.c0()
            if (composer.S) composer.k(factory) else composer.m0()
            Y0.b_2.y(composer, measurePolicy, J1.j_2.f)
            Y0.b_2.y(composer, localMap, J1.j_2.e)
            val setKeyHash = J1.j_2.g
            if (composer.S || composer.M() != keyHash) {
                o.d_2.u(keyHash, composer, keyHash, setKeyHash)
            }
            Y0.b_2.y(composer, composed, J1.j_2.d)
            PlaceholderCard.render(
                PlaceholderDefaults.shape(composer),
                g1.d_2.d(2059851063, TextLambda(text, 1), composer),
                PlaceholderCard.defaultColors(composer),
                null,
                false,
                content,
                composer,
                100663344,
            )
            composer.p(true)
        } else {
            composer.S()
        }
        // When composer.s() returns null, nothing is stored.
        val scope = composer.s()
        if (scope != null) {
            scope.d = C0.r0_2(content, flags, 2)
        }
    }
}
