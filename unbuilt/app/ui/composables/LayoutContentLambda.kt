/*
 * Holds three untyped payloads and a case number. When invoked with a composer and an integer
 * flags value, it runs one of five branches picked by caseId. The payloads are cast only inside
 * the chosen branch, so the constructor used must fit that branch: the three-argument constructors
 * fix caseId at 1 and 4, and the four-argument one accepts any case. The flags are decoded once at
 * the top and handed to s.P. Each branch then either runs its body or calls s.S(), and invoke
 * returns Unit when it completes.
 */
package app.ui.composables

import androidx.compose.foundation.layout.LayoutWeightElement
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/**
 * Implements Function2 so an instance can go wherever a two-argument lambda taking a composer and
 * flags is expected; the stored payloads are reinterpreted per caseId.
 */
class LayoutContentLambda : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke: 0 to 3 have their own branches, and every other value,
     * including the 4 set by the third constructor, falls to the else branch.
     */
    @JvmField
    val caseId: Int

    /**
     * Cast to g1.c_2 in cases 0, 1, 3 and else, and to V0.z0_2 in case 2, so the stored type must
     * fit the chosen case or invoke throws ClassCastException.
     */
    @JvmField
    val slotContent: Any?

    @JvmField
    val innerContent: Any?

    @JvmField
    val extraState: Any?

    constructor(
        slotContent: g1.c_2,
        innerContent: Function2<*, *, *>,
        extraState: g1.c_2
    ) {
        // Branch 1 reads slotContent and extraState as the two g1.c_2 values and innerContent as
        // the Function2, matching this constructor's parameters.
        this.caseId = 1
        this.slotContent = slotContent
        this.innerContent = innerContent
        this.extraState = extraState
    }

    constructor(
        innerContent: Any?,
        extraState: Any?,
        slotContent: Any?,
        caseId: Int
    ) {
        // Here caseId comes from the caller, and slotContent is the third parameter rather than
        // the first, so positional callers must follow this signature, not the field order.
        this.caseId = caseId
        this.innerContent = innerContent
        this.extraState = extraState
        this.slotContent = slotContent
    }

    constructor(
        innerContent: q0.C0_2,
        slotContent: g1.c_2,
        extraState: V0.D5_2
    ) {
        // caseId 4 has no branch of its own, so these arguments are read by the else branch, which
        // expects q0.C0_2 in innerContent, g1.c_2 in slotContent and V0.D5_2 in extraState.
        this.caseId = 4
        this.innerContent = innerContent
        this.slotContent = slotContent
        this.extraState = extraState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: Any?,
        flags: Any?
    ): Any? {
        // flags must be a Number; anything else fails this cast before any branch runs.
        val intValue = (flags as Number).toInt()
        // valid is false only when the low two bits equal 2, and skipBit is bit 0: flags 2 gives
        // valid false and skipBit 0, flags 3 gives true and 1, flags 6 (binary 110) gives false
        // and 0.
        val valid = (intValue and 3) != 2
        val skipBit = intValue and 1

        when (caseId) {
            0 -> {
                // Case 0 attaches a value built from extraState to the modifier in innerContent,
                // then invokes slotContent under one y0.n_2.d policy made with k1.c_2.a and true.
                val s = composer as Y0.s_2
                if (s.P(skipBit, valid)) {
                    val modifier = innerContent as k1.r_2
                    val state = extraState as Y0.d0_2
                    var onPlaced = s.M()

                    // A new value from I0.n_2(state, 3) is made and passed to s.j0 only when s.M()
                    // returns the Y0.m_2.a marker; otherwise the object s.M() returned is used
                    // unchanged.
                    if (onPlaced == Y0.m_2.a) {
                        onPlaced = I0.n_2(state, 3)
                        s.j0(onPlaced)
                    }

                    val placedModifier: k1.r_2 =
                        androidx.compose.ui.layout.a_2.d(modifier, onPlaced as Function1<Any?, Unit>)
                    val content = slotContent as g1.c_2
                    val boxPolicy = y0.n_2.d(k1.c_2.a, true)
                    // Long.hashCode folds the 64-bit s.T into an int as low 32 bits XOR high 32
                    // bits, so s.T = 5 gives 5; the hash and s.l() are read before s.c0() in every
                    // branch.
                    val compositeKeyHash = java.lang.Long.hashCode(s.T)
                    val localMap = s.l()
                    val materialized: k1.r_2 = k1.a_2.c(s, placedModifier)
                    // Each s.c0() is paired with the s.p(true) after the content call, and s.S
                    // picks between s.k with J1.j_2.b and s.m0() right after it.
                    s.c0()

                    if (s.S) {
                        s.k(J1.j_2.b)
                    } else {
                        s.m0()
                    }

                    // The four Y0.b_2.y-style updates use J1.j_2.f, e, g and d in that order; the
                    // g update goes through o.d_2.u and runs only when s.S is set or s.M() differs
                    // from the hash.
                    Y0.b_2.y(s, boxPolicy, J1.j_2.f)
                    Y0.b_2.y(s, localMap, J1.j_2.e)

                    if (s.S || s.M() != compositeKeyHash) {
                        o.d_2.u(compositeKeyHash, s, compositeKeyHash, J1.j_2.g)
                    }

                    Y0.b_2.y(s, materialized, J1.j_2.d)
                    // slotContent is invoked with the composer and 0 as its flags, after all four
                    // updates and before s.p(true).
                    content.invoke(s, 0)
                    s.p(true)
                } else {
                    s.S()
                }
            }

            // Case 1 opens an outer y0.s_2 policy built from y0.k.g and k1.c_2.y, then two child
            // nodes under it, one weighted and one aligned.
            1 -> {
                val s = composer as Y0.s_2
                if (s.P(skipBit, valid)) {
                    val arrangement = y0.k.g
                    val leading = slotContent as g1.c_2
                    val text = innerContent as Function2<*, *, *>
                    val trailing = extraState as g1.c_2
                    val columnPolicy = y0.s_2.a(arrangement, k1.c_2.y, s, 6)
                    val compositeKeyHash = java.lang.Long.hashCode(s.T)
                    val localMap = s.l()
                    val emptyModifier = k1.o_2.a
                    val materialized: k1.r_2 = k1.a_2.c(s, emptyModifier)
                    val nodeConstructor = J1.j_2.b
                    s.c0()

                    if (s.S) {
                        s.k(nodeConstructor)
                    } else {
                        s.m0()
                    }

                    val setMeasurePolicy = J1.j_2.f
                    Y0.b_2.y(s, columnPolicy, setMeasurePolicy)
                    val setLocalMap = J1.j_2.e
                    Y0.b_2.y(s, localMap, setLocalMap)
                    val setCompositeKeyHash = J1.j_2.g

                    if (s.S || s.M() != compositeKeyHash) {
                        o.d_2.u(compositeKeyHash, s, compositeKeyHash, setCompositeKeyHash)
                    }

                    val setModifier = J1.j_2.d
                    Y0.b_2.y(s, materialized, setModifier)
                    val columnScope = y0.v_2.a

                    if (!(1.0f > 0.0)) {
                        z0.a_2.a("invalid weight; must be greater than zero")
                    }

                    // Weighted box holding the leading content
                    val weightElement = LayoutWeightElement(1.0f, false)
                    val topStart = k1.c_2.a
                    // The weighted child's modifier is a LayoutWeightElement with weight 1.0 and
                    // fill false.
                    val weightedBoxPolicy = y0.n_2.d(topStart, false)
                    val weightedKeyHash = java.lang.Long.hashCode(s.T)
                    val weightedLocalMap = s.l()
                    val weightedMaterialized: k1.r_2 = k1.a_2.c(s, weightElement)
                    s.c0()

                    if (s.S) {
                        s.k(nodeConstructor)
                    } else {
                        s.m0()
                    }

                    Y0.b_2.y(s, weightedBoxPolicy, setMeasurePolicy)
                    Y0.b_2.y(s, weightedLocalMap, setLocalMap)

                    if (s.S || s.M() != weightedKeyHash) {
                        o.d_2.u(weightedKeyHash, s, weightedKeyHash, setCompositeKeyHash)
                    }

                    Y0.b_2.y(s, weightedMaterialized, setModifier)
                    // leading gets the column scope y0.v_2.a and flags 6, and the s.p(true) right
                    // after closes this child before the aligned child opens, so the two are
                    // siblings.
                    leading.invoke(columnScope, s, 6)
                    s.p(true)

                    // Aligned box holding the text and trailing content
                    val alignedModifier: k1.r_2 =
                        androidx.compose.foundation.layout.c_2.h(columnScope.b(emptyModifier, k1.c_2.X), V0.G0_2.a)
                    // The aligned child's modifier comes from columnScope.b with k1.c_2.X, wrapped
                    // by c_2.h with V0.G0_2.a; it reuses the y0.n_2.d(topStart, false) policy of
                    // the weighted child.
                    val alignedBoxPolicy = y0.n_2.d(topStart, false)
                    val alignedKeyHash = java.lang.Long.hashCode(s.T)
                    val alignedLocalMap = s.l()
                    val alignedMaterialized: k1.r_2 = k1.a_2.c(s, alignedModifier)
                    s.c0()

                    if (s.S) {
                        s.k(nodeConstructor)
                    } else {
                        s.m0()
                    }

                    Y0.b_2.y(s, alignedBoxPolicy, setMeasurePolicy)
                    Y0.b_2.y(s, alignedLocalMap, setLocalMap)

                    if (s.S || s.M() != alignedKeyHash) {
                        o.d_2.u(alignedKeyHash, s, alignedKeyHash, setCompositeKeyHash)
                    }

                    Y0.b_2.y(s, alignedMaterialized, setModifier)

                    // text and trailing are packed into V0.j_2 with 3, wrapped by g1.d_2.d under a
                    // fixed key, and passed with two other values to W0.T_2.d with flags 384.
                    W0.T_2.d(
                        V0.g0_2.d(
                            X0.o_2.a,
                            s
                        ),
                        V0.O5_2.a(X0.o_2.b, s),
                        g1.d_2.d(
                            -1103927529,
                            V0.j_2(text, trailing, 3),
                            s
                        ),
                        s,
                        384
                    )

                    // Two closes are needed: the first ends the aligned child and the second ends
                    // the outer node, so the three s.c0() calls in this case meet three s.p(true)
                    // calls.
                    s.p(true)
                    s.p(true)
                } else {
                    s.S()
                }
            }

            2 -> {
                // Case 2 opens no node: innerContent is cast to V0.u1_2 and again to V0.v1_2, so
                // it must satisfy both, and its two values go to V0.D0_2.a with extraState, a
                // modifier and slotContent's c field.
                val colors = innerContent as V0.u1_2
                val s = composer as Y0.s_2
                if (s.P(skipBit, valid)) {
                    val defaults = V0.D0_2.a
                    val colorValues = colors as V0.v1_2
                    defaults.a(
                        colorValues.b(), colorValues.a(), extraState as V0.H0_2,
                        androidx.compose.foundation.layout.c_2.h(k1.o_2.a, V0.t1_2.f),
                        (slotContent as V0.z0_2).c, s, 199680
                    )
                } else {
                    s.S()
                }
            }

            3 -> {
                val s = composer as Y0.s_2
                if (s.P(skipBit, valid)) {
                    // Case 3 builds its modifier from innerContent through c_2.k, then c_2.n with
                    // y0.W_2.Max, then a7.c_2.e with extraState, before opening a y0.s_2 policy
                    // made from y0.k.c.
                    val modifier: k1.r_2 = a7.c_2.e(
                        androidx.compose.foundation.layout.c_2.n(
                            androidx.compose.foundation.layout.c_2.k(innerContent as k1.r_2, 0.0f, V0.I2_2.d, 1),
                            y0.W_2.Max
                        ),
                        extraState as s0.C0_2, 14
                    )

                    val content = slotContent as g1.c_2
                    val columnPolicy = y0.s_2.a(y0.k.c, k1.c_2.y, s, 0)
                    val compositeKeyHash = java.lang.Long.hashCode(s.T)
                    val localMap = s.l()
                    val materialized: k1.r_2 = k1.a_2.c(s, modifier)
                    s.c0()

                    if (s.S) {
                        s.k(J1.j_2.b)
                    } else {
                        s.m0()
                    }

                    Y0.b_2.y(s, columnPolicy, J1.j_2.f)
                    Y0.b_2.y(s, localMap, J1.j_2.e)

                    if (s.S || s.M() != compositeKeyHash) {
                        o.d_2.u(compositeKeyHash, s, compositeKeyHash, J1.j_2.g)
                    }

                    Y0.b_2.y(s, materialized, J1.j_2.d)
                    // Unlike case 0, which passes only the composer and 0, this content gets the
                    // y0.v_2.a scope and flags 6.
                    content.invoke(y0.v_2.a, s, 6)
                    s.p(true)
                } else {
                    s.S()
                }
            }

            else -> {
                // The else branch serves caseId 4 from the third constructor and any value below 0
                // or above 3; its modifier combines k1.o_2.a with I0.N0_2(6, state).
                val s = composer as Y0.s_2
                if (s.P(skipBit, valid)) {
                    val state = innerContent as q0.C0_2
                    val modifier: k1.r_2 = k1.a_2.a(
                        k1.o_2.a,
                        I0.N0_2(6, state)
                    )

                    val content = slotContent as g1.c_2
                    val scope = extraState as V0.D5_2
                    val boxPolicy = y0.n_2.d(k1.c_2.a, false)
                    val compositeKeyHash = java.lang.Long.hashCode(s.T)
                    val localMap = s.l()
                    val materialized: k1.r_2 = k1.a_2.c(s, modifier)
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

                    Y0.b_2.y(s, materialized, J1.j_2.d)
                    // scope, taken from extraState, is the first argument of slotContent, which is
                    // called with flags 6.
                    content.invoke(scope, s, 6)
                    s.p(true)
                } else {
                    s.S()
                }
            }
        }
        // Unit is returned whether the body ran or s.S() ran instead.
        return Unit
    }
}
