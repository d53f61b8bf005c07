/*
 * Composable lambda that wraps content in a node built from a padding modifier and a y0.n_2.d
 * policy. When composer.P rejects the flags, it calls composer.S() instead.
 */
package app.intercom.compose

import androidx.compose.foundation.layout.d_2

class PaddedContentComposable(val padding: Float, val content: Function2<Y0.n_2, Int, Unit>) :
    (Y0.n_2, Int) -> Unit {
    override fun invoke(composer: Y0.n_2, flags: Int) {
        // Flags 2 make the second argument false, while flags 0 or 1 make it true.
        val composer = composer as Y0.s_2; if (composer.P(flags and 1, (flags and 3) != 2)) {
        val modifier = d_2.a(padding, X0.u_2.a, k1.o_2.a)
        val measurePolicy: H1.S_2 = y0.n_2.d(k1.c_2.e, false)
        val keyHash = composer.T.hashCode()
        val localMap = composer.l()
        val composed = k1.a_2.c(composer, modifier)
        val factory = J1.j_2.b
        composer.c0()
        if (composer.S) composer.k(factory) else composer.m0()
        Y0.b_2.y(composer, measurePolicy, J1.j_2.f)
        Y0.b_2.y(composer, localMap, J1.j_2.e)
        val setKeyHash = J1.j_2.g
        // The key hash is written only on composer.S or when M() differs from keyHash.
        if (composer.S || composer.M() != keyHash) {
            o.d_2.u(keyHash, composer, keyHash, setKeyHash)
        }
        Y0.b_2.y(composer, composed, J1.j_2.d)
        // content runs inside the node with flags 0 before the node is closed with true.
        B1.a_2.w(0, content, composer, true)
    } else {
        composer.S()
    }

        return
    }
}
