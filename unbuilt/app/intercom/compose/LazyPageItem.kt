/*
 * Composes one page per index. It fills missing change bits from p2.f and p2.d, and skips through
 * p2.S() when p2.P rejects the flags. Otherwise it looks up the page via itemProvider.k, builds a
 * node around p0's modifier and renders MonthGrid inside it.
 */
package app.intercom.compose

import androidx.compose.foundation.lazy.a_2
import java.util.Locale

class LazyPageItem(
    val itemProvider: W0.L_2,
    val itemScope: W0.P_2,
    val onClick: (Int) -> Unit,
    val colors: W0.K_2,
    val pageId: Long?,
    val color: PageColors,
    val drawables: PageDrawables,
    val modifier: PageStyle,
) : (Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?) {
        val p0 = p0 as a_2
        val index = (p1 as Number).toInt()
        val p2 = p2 as Y0.s_2
        val flags = (p3 as Number).toInt()
        var flag = flags
        // Mask 6 holds p0's bits, so p2.f(p0) picks 4 or 2 only when neither is set.
        if ((flags and 6) == 0) {
            flag = flag or if (p2.f(p0)) 4 else 2
        }
        if ((flags and 48) == 0) {
            flag = flag or if (p2.d(index)) 32 else 16
        }
        // For example, flags 0 with both checks false gives flag 18; 18 and 147 is 18, which is
        // not 146, so the second argument is true.
        if (p2.P(flag and 1, (flag and 147) != 146)) {
            val page = itemProvider.k(itemScope, index)
            val itemModifier = a_2.b(p0)
            val measurePolicy: H1.S_2 = y0.n_2.d(k1.c_2.a, false)
            val keyHash = p2.T.hashCode()
            val localMap = p2.l()
            val composed = k1.a_2.c(p2, itemModifier)
            val factory = J1.j_2.b
            p2.c0()
            if (p2.S) p2.k(factory) else p2.m0()
            Y0.b_2.y(p2, measurePolicy, J1.j_2.f)
            Y0.b_2.y(p2, localMap, J1.j_2.e)
            val setKeyHash = J1.j_2.g
            // The hash is written only on p2.S or when M() no longer matches keyHash.
            if (p2.S || p2.M() != keyHash) {
                o.d_2.u(keyHash, p2, keyHash, setKeyHash)
            }
            Y0.b_2.y(p2, composed, J1.j_2.d)
            val locale: Locale = itemProvider.a
            MonthGrid.render(
                page, onClick, colors.d, pageId, color, drawables, modifier, locale, p2, 221184,
            )
            p2.p(true)
        } else {
            p2.S()
        }
        return
    }
}
