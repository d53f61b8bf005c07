/*
 * Reads everything from the single source object and, when invoked with a composer and a flags
 * Number, returns either a text value or Unit depending on caseId. Cases 0 to 2 wrap one property
 * read between s.Y with a fixed key and s.p(false) and return what they read; they cast flags but
 * ignore its bits. Cases 3 to 5 and the else branch decode flags the same way as the layout
 * lambda: valid unless the low two bits equal 2, plus bit 0. They then either run their body or
 * call s.S(), and return Unit.
 */
package app.ui.composables

import android.app.RemoteAction
import android.view.textclassifier.TextClassification
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/**
 * The type source needs depends on caseId: L0.d_2, TextClassification, RemoteAction, a holder with
 * b and d fields, V0.n4_2 or V0.v4_2 for cases 0 to 5; a mismatch throws ClassCastException inside
 * invoke.
 */
class SlotContentLambda(
    @JvmField val caseId: Int,
    @JvmField val source: Any?
) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, flags: Any?): Any? {
        when (caseId) {
            0 -> {
                (flags as Number).toInt()
                val s = composer as Y0.s_2
                // Each of cases 0 to 2 uses its own key with s.Y and reaches s.p(false) before
                // returning, as nothing between them branches.
                s.Y(666084174)
                val label = (source as L0.d_2).b
                s.p(false)
                return label
            }

            1 -> {
                (flags as Number).toInt()
                val s = composer as Y0.s_2
                s.Y(950061013)
                // String.valueOf turns a null label into the four-character text "null" instead of
                // throwing.
                val label = java.lang.String.valueOf(
                    (source as TextClassification).label
                )
                s.p(false)
                return label
            }

            2 -> {
                (flags as Number).toInt()
                val s = composer as Y0.s_2
                s.Y(-1376593684)
                val title = (source as RemoteAction).title.toString()
                s.p(false)
                return title
            }

            3 -> {
                // Here flags 1 gives valid true and i 1, while flags 2 gives valid false and i 0.
                val intValue = (flags as Number).toInt()
                val holder = source as com.google.firebase.messaging.s_2
                val valid = (intValue and 3) != 2
                val i = intValue and 1
                val s = composer as Y0.s_2

                if (s.P(i, valid)) {
                    // The text is loaded by resource id through W0.T_2.l and feeds the semantics
                    // value below.
                    val string = W0.T_2.l(
                        s,
                        2131886912
                    )

                    val modifier: k1.r_2 =
                        androidx.compose.foundation.layout.d_2.n(
                            holder.b as k1.r_2,
                            V0.l_2.a,
                            0.0f,
                            V0.l_2.b,
                            0.0f,
                            10
                        )

                    // The semantics function is rebuilt with F5.D_2(string, 7) and passed to s.j0
                    // when s.f(string) is true or s.M() gives the Y0.m_2.a marker; otherwise the
                    // object s.M() returned is used.
                    val f: Boolean = s.f(string)
                    var semantics: Any? = s.M()
                    if (f || semantics == Y0.m_2.a) {
                        semantics = F5.D_2(string, 7)
                        s.j0(semantics)
                    }

                    val properties = semantics as Function1<Any?, Unit>
                    // The semantics part is chained with e after the modifier built on holder.b,
                    // so it comes last in the chain.
                    val semanticModifier: k1.r_2 =
                        modifier.e(R1.m_2.b(k1.o_2.a, false, properties))
                    val boxPolicy = y0.n_2.d(k1.c_2.a, true)
                    val compositeKeyHash = java.lang.Long.hashCode(s.T)
                    val localMap = s.l()
                    val materialized: k1.r_2 = k1.a_2.c(s, semanticModifier)

                    s.c0()

                    if (s.S) {
                        s.k(J1.j_2.b)
                    } else {
                        s.m0()
                    }

                    Y0.b_2.y(s, boxPolicy, J1.j_2.f)
                    Y0.b_2.y(s, localMap, J1.j_2.e)

                    if (s.S || s.M() != compositeKeyHash) {
                        o.d_2.u(compositeKeyHash, s, compositeKeyHash, J1.j_2.g)
                    }

                    // After the four updates, holder.d is invoked with only the composer and 0,
                    // and the following s.p(true) closes the node opened by s.c0().
                    Y0.b_2.y(s, materialized, J1.j_2.d)
                    (holder.d as g1.c_2).invoke(s, 0)
                    s.p(true)
                } else {
                    s.S()
                }
                return Unit
            }

            4 -> {
                val intValue = (flags as Number).toInt()
                val valid = (intValue and 3) != 2
                val i = intValue and 1
                val s = composer as Y0.s_2

                if (s.P(i, valid)) {
                    // Case 4 lays out source's f content under a y0.l0_2.a policy built from
                    // y0.k.b and k1.c_2.k with flags 54, on the plain k1.o_2.a modifier.
                    val arrangement = y0.k.b
                    val alignment = k1.c_2.k
                    val content = (source as V0.n4_2).f
                    val rowPolicy = y0.l0_2.a(
                        arrangement,
                        alignment,
                        s,
                        54
                    )

                    val compositeKeyHash = java.lang.Long.hashCode(s.T)
                    val localMap = s.l()
                    val materialized: k1.r_2 = k1.a_2.c(
                        s,
                        k1.o_2.a
                    )
                    s.c0()
                    if (s.S) {
                        s.k(J1.j_2.b)
                    } else {
                        s.m0()
                    }

                    Y0.b_2.y(s, rowPolicy, J1.j_2.f)
                    Y0.b_2.y(s, localMap, J1.j_2.e)

                    if (s.S || s.M() != compositeKeyHash) {
                        o.d_2.u(compositeKeyHash, s, compositeKeyHash, J1.j_2.g)
                    }

                    Y0.b_2.y(s, materialized, J1.j_2.d)
                    // content gets y0.o0_2.a as its scope and flags 6.
                    content.invoke(
                        y0.o0_2.a,
                        s,
                        6
                    )

                    s.p(true)
                } else {
                    s.S()
                }
                return Unit
            }

            5 -> {
                val intValue = (flags as Number).toInt()
                val valid = (intValue and 3) != 2
                val i = intValue and 1
                val s = composer as Y0.s_2

                if (s.P(i, valid)) {
                    // Only source's nested a.a value is passed; every other argument is null, zero
                    // or false, with the last three ints 0, 0 and 262142.
                    V0.a5_2.b(
                        (source as V0.v4_2).a.a,
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        s,
                        0,
                        0,
                        262142
                    )
                } else {
                    s.S()
                }
                return Unit
            }

            else -> {
                // Any caseId above 5 or below 0 lands here, and source is not read in this branch.
                val intValue = (flags as Number).toInt()
                val valid = (intValue and 3) != 2
                val i = intValue and 1
                val s = composer as Y0.s_2

                if (s.P(i, valid)) {
                    throw NullPointerException()
                }
                s.S()
                return Unit
            }
        }
    }
}
