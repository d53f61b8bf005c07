/*
 * Renders one of three composable bodies, picked by mode, which each secondary constructor fixes:
 * 0 sets up a node with a cached action and semantics around content, 1 sets up a layered node
 * with an optional header and a body, and 2 computes an in-between text style from two styles and
 * a fraction. The seven untyped slots take different meanings per mode and are cast back inside
 * invoke, so each constructor's argument order must stay in step with the casts in its branch.
 * When a header is given, mode 1 builds a mode-0 instance around it, nesting two of these lambdas.
 * Each branch runs its body only behind the same check of the changed flags and otherwise calls
 * composer.S().
 */
package app.intercom.compose

import app.parcel.b6_2

/**
 * Composable lambda shared by three call sites; [mode] selects which body runs.
 */
class ScreenContentLambda private constructor(
    val mode: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val enabled: Boolean,
    val fifth: Any?,
    val sixth: Any?,
    val content: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Mode 2: first and second hold the two styles, third the fraction state, fourth the content
     * color state, fifth the style color state, sixth the inner content and content the slot.
     */
    constructor(
        startStyle: U1.T_2,
        stopStyle: U1.T_2,
        fractionState: q0.y0_2,
        colorState: q0.y0_2,
        enabled: Boolean,
        styleColorState: q0.y0_2,
        innerContent: ef.m_2,
        slot: W0.t0_2,
    ) : this(2, startStyle, stopStyle, fractionState, colorState, enabled, styleColorState, innerContent, slot)

    /**
     * Mode 0: text lands in fourth, label in fifth and description in sixth, while enabled keeps
     * its own field, so the primary order differs from this parameter order.
     */
    constructor(
        state: ContentState,
        callback: ef.a_2,
        scope: Ag.A_2,
        enabled: Boolean,
        text: String,
        label: String,
        description: String,
        content: Function2<*, *, *>,
    ) : this(0, state, callback, scope, text, enabled, label, description, content)

    /**
     * Mode 1: layerState goes to fourth, header to fifth, body to sixth and paddingProvider to
     * content, while state, callback and scope share slots one to three with mode 0, so the nested
     * mode-0 lambda can be built from the same fields.
     */
    constructor(
        paddingProvider: Function2<*, *, *>,
        layerState: q0.d_2,
        state: ContentState,
        header: Function2<*, *, *>?,
        body: g1.c_2,
        callback: ef.a_2,
        scope: Ag.A_2,
        enabled: Boolean,
    ) : this(1, state, callback, scope, layerState, enabled, header, body, paddingProvider)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> {
                // The low bit of changed goes to composer.P unchanged, and the second argument is
                // false only when the low two bits equal 2: changed = 2 or 6 gives false, and
                // changed = 0, 1 or 3 gives true.
                val changed = (p2 as Number).toInt()
                val scope = third as Ag.A_2
                val callback = second as ef.a_2
                val state = first as ContentState
                val composer = p1 as Y0.s_2
                if (composer.P(changed and 1, (changed and 3) != 2)) {
                    // StateAction is rebuilt only when actionChanged is true or composer.M hands
                    // back the sentinel Y0.m_2.a, and the new instance is passed to composer.j0.
                    // Otherwise the value read back is reused.
                    val actionChanged = composer.f(state) or composer.f(callback) or composer.h(scope)
                    var clickAction = composer.M()
                    if (actionChanged || clickAction === Y0.m_2.a) {
                        clickAction = StateAction(state, callback, scope)
                        composer.j0(clickAction)
                    }
                    val clickModifier = k1.a_2.a(k1.o_2.a, I0.N0_2(7, clickAction as ef.a_2))
                    // Seven inputs are checked here, including the three strings, so a change in
                    // any of enabled, state, text, label, description, callback or scope rebuilds
                    // the SemanticsBuilder below, under the same sentinel rule as the action.
                    val semanticsChanged = composer.g(enabled) or composer.f(state) or
                        composer.f(fourth as String?) or composer.f(callback) or
                        composer.f(fifth as String?) or composer.h(scope) or composer.f(sixth as String?)
                    val text = fourth as String?
                    val label = fifth as String?
                    val description = sixth as String?
                    var semantics = composer.M()
                    if (semanticsChanged || semantics === Y0.m_2.a) {
                        semantics = SemanticsBuilder(enabled, state, text, label, description, callback, scope)
                        composer.j0(semantics)
                    }
                    val modifier = R1.m_2.b(clickModifier, true, semantics as Function1<Any?, Any?>)
                    val function = content as Function2<*, *, *>
                    // From here to the end of the branch, measurePolicy, locals and the
                    // materialized modifier are each handed to Y0.b_2.y with its own J1.j_2 key,
                    // and content runs last through B1.a_2.w.
                    val measurePolicy = y0.n_2.d(k1.c_2.a, false)
                    val compositeKeyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = k1.a_2.c(composer, modifier)
                    val factory = J1.j_2.b
                    composer.c0()
                    // composer.S decides between passing factory to composer.k and calling
                    // composer.m0, and the same flag also forces the hash write below.
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.m0()
                    }
                    Y0.b_2.y(composer, measurePolicy, J1.j_2.f)
                    Y0.b_2.y(composer, locals, J1.j_2.e)
                    val setCompositeKeyHash = J1.j_2.g
                    // The composite key hash goes through o.d_2.u only when composer.S is set or
                    // the value from composer.M differs from compositeKeyHash. When the two match,
                    // the write is skipped.
                    if (composer.S || composer.M() != compositeKeyHash) {
                        o.d_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    Y0.b_2.y(composer, materialized, J1.j_2.d)
                    B1.a_2.w(0, function, composer, true)
                } else {
                    composer.S()
                }
            }
            1 -> {
                val state = first as ContentState
                val changed = (p2 as Number).toInt()
                val layerState = fourth as q0.d_2
                val composer = p1 as Y0.s_2
                if (composer.P(changed and 1, (changed and 3) != 2)) {
                    // paddingProvider is called with the composer and 0, and its result, cast to
                    // y0.v0_2, is combined with the modifier that d_2.c returns for 1.0f.
                    val paddedModifier = y0.f_2.p(
                        androidx.compose.foundation.layout.d_2.c(k1.o_2.a, 1.0f),
                        (content as Function2<Any?, Any?, Any?>).invoke(composer, 0) as y0.v0_2,
                    )
                    val layerChanged = composer.h(layerState)
                    var layerBlock = composer.M()
                    // LayerBlock depends only on layerState, so it is rebuilt just when that input
                    // is reported changed or the sentinel is read. StateLayerBlock below is
                    // created anew on every pass.
                    if (layerChanged || layerBlock === Y0.m_2.a) {
                        layerBlock = LayerBlock(1, layerState)
                        composer.j0(layerBlock)
                    }
                    // layerBlock is applied to paddedModifier first, and StateLayerBlock is
                    // applied to that result.
                    val modifier = androidx.compose.ui.graphics.a_2.a(
                        androidx.compose.ui.graphics.a_2.a(paddedModifier, layerBlock as Function1<Any?, Any?>),
                        StateLayerBlock(state, 1),
                    )
                    val header = fifth as Function2<*, *, *>?
                    val body = sixth as g1.c_2
                    val callback = second as ef.a_2
                    val scope = third as Ag.A_2
                    // The node setup matches mode 0, except that measurePolicy comes from y0.s_2.a
                    // with the composer instead of from y0.n_2.d.
                    val measurePolicy = y0.s_2.a(y0.k.c, k1.c_2.y, composer, 0)
                    val compositeKeyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = k1.a_2.c(composer, modifier)
                    val factory = J1.j_2.b
                    composer.c0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.m0()
                    }
                    Y0.b_2.y(composer, measurePolicy, J1.j_2.f)
                    Y0.b_2.y(composer, locals, J1.j_2.e)
                    val setCompositeKeyHash = J1.j_2.g
                    if (composer.S || composer.M() != compositeKeyHash) {
                        o.d_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    Y0.b_2.y(composer, materialized, J1.j_2.d)
                    // Both branches pair composer.Y with composer.p(false), each under its own
                    // key, so the call sequence has the same shape whether or not a header exists.
                    if (header != null) {
                        composer.Y(1352934765)
                        // The three strings are passed as text, label and description to the
                        // mode-0 constructor, which stores them in fourth, fifth and sixth.
                        val description = W0.T_2.l(composer, 2131886876)
                        val text = W0.T_2.l(composer, 2131886877)
                        val label = W0.T_2.l(composer, 2131886879)
                        // The nested mode-0 lambda receives this instance's state, callback, scope
                        // and enabled, with header as its content, so header is used only through
                        // that nested lambda.
                        HeaderContent.show(
                            g1.d_2.d(
                                2000500644,
                                ScreenContentLambda(state, callback, scope, enabled, text, label, description, header),
                                composer,
                            ),
                            composer,
                            54,
                        )
                        composer.p(false)
                    } else {
                        composer.Y(1356009965)
                        composer.p(false)
                    }
                    // body runs after the header branch whether or not a header exists, and
                    // receives y0.v_2.a and 6.
                    body.invoke(y0.v_2.a, composer, 6)
                    composer.p(true)
                } else {
                    composer.S()
                }
            }
            else -> {
                val changed = (p2 as Number).toInt()
                val composer = p1 as Y0.s_2
                if (composer.P(changed and 1, (changed and 3) != 2)) {
                    // Interpolates every span and paragraph attribute between the two styles.
                    val startStyle = first as U1.T_2
                    val stopStyle = second as U1.T_2
                    // The fraction is read from the state on each pass. third must hold a Y0.d1_2
                    // whose value is a Number, or the casts throw.
                    val fraction = ((third as Y0.d1_2).value as Number).toFloat()
                    val startSpan = startStyle.a
                    val stopSpan = stopStyle.a
                    val startFill = startSpan.a
                    val stopFill = stopSpan.a
                    // The fill is chosen by kind: two non-brush fills go through r1.N_2.s on their
                    // b() values, two f2.b_2 fills go through U1.K_2.b on their inner values, and
                    // a mixed pair goes through U1.K_2.b on the whole fills.
                    val startIsBrush = startFill is f2.b_2
                    // Stays f2.n_2.a whenever the color result equals 16L or the brush result is
                    // null.
                    var fill: f2.o_2 = f2.n_2.a
                    if (!startIsBrush && stopFill !is f2.b_2) {
                        val color = r1.N_2.s(fraction, startFill.b(), stopFill.b())
                        if (color != 16L) {
                            fill = f2.c_2(color)
                        }
                    } else if (startIsBrush && stopFill is f2.b_2) {
                        val startBrush = startFill as f2.b_2
                        val brush = U1.K_2.b(fraction, startBrush.a, stopFill.a) as r1.o_2?
                        val alpha = app.parcel.A5_2.b(startBrush.b, stopFill.b, fraction)
                        if (brush != null) {
                            if (brush is r1.U_2) {
                                val color = app.parcel.X4_2.a(brush.a, alpha)
                                if (color != 16L) {
                                    fill = f2.c_2(color)
                                }
                            } else {
                                if (brush !is r1.P_2) {
                                    throw Qe.k(0)
                                }
                                fill = f2.b_2(brush, alpha)
                            }
                        }
                    } else {
                        fill = U1.K_2.b(fraction, startFill, stopFill) as f2.o_2
                    }
                    val fontFamily = U1.K_2.b(fraction, startSpan.f, stopSpan.f) as Y1.q_2?
                    val fontSize = U1.K_2.c(fraction, startSpan.b, stopSpan.b)
                    // A missing weight on either side falls back to Y1.k.f before its a value goes
                    // to A5_2.c, and the result passes through b6_2.c with 1 and 1000 before a new
                    // Y1.k is made.
                    val startWeight = startSpan.c ?: Y1.k.f
                    val stopWeight = stopSpan.c ?: Y1.k.f
                    val weightValue = b6_2.c(app.parcel.A5_2.c(startWeight.a, fraction, stopWeight.a), 1, 1000)
                    val fontWeight = Y1.k(weightValue)
                    val fontStyle = U1.K_2.b(fraction, startSpan.d, stopSpan.d) as Y1.i_2?
                    val fontSynthesis = U1.K_2.b(fraction, startSpan.e, stopSpan.e) as Y1.j_2?
                    val fontFeatureSettings = U1.K_2.b(fraction, startSpan.g, stopSpan.g) as String?
                    val letterSpacing = U1.K_2.c(fraction, startSpan.h, stopSpan.h)
                    val startShift = startSpan.i
                    // A null baseline shift counts as 0.0f, so a shift present on only one side is
                    // still combined through A5_2.b against zero.
                    val startShiftValue = if (startShift != null) startShift.a else 0.0f
                    val stopShift = stopSpan.i
                    val baselineShift = app.parcel.A5_2.b(startShiftValue, if (stopShift != null) stopShift.a else 0.0f, fraction)
                    // Null geometric transforms default to f2.p_2.c, and scaleX and skewX are each
                    // computed from the a and b fields separately.
                    val startGeometric = startSpan.j ?: f2.p_2.c
                    val stopGeometric = stopSpan.j ?: f2.p_2.c
                    val scaleX = app.parcel.A5_2.b(startGeometric.a, stopGeometric.a, fraction)
                    val skewX = app.parcel.A5_2.b(startGeometric.b, stopGeometric.b, fraction)
                    val geometricTransform = f2.p_2(scaleX, skewX)
                    val localeList = U1.K_2.b(fraction, startSpan.k_2, stopSpan.k_2) as b2.b_2?
                    val background = r1.N_2.s(fraction, startSpan.l, stopSpan.l)
                    val decoration = U1.K_2.b(fraction, startSpan.m, stopSpan.m) as f2.l_2?
                    val startShadow = startSpan.n ?: r1.Q_2()
                    val stopShadow = stopSpan.n ?: r1.Q_2()
                    val shadowColor = r1.N_2.s(fraction, startShadow.a, stopShadow.a)
                    val startOffset = startShadow.b
                    val stopOffset = stopShadow.b
                    // The offset long keeps x in the high 32 bits and y in the low 32 bits as raw
                    // float bits. For example, x = 1.0f sits as 0x3F800000 in the upper half.
                    val offsetX = app.parcel.A5_2.b(
                        Float.fromBits((startOffset shr 32).toInt()),
                        Float.fromBits((stopOffset shr 32).toInt()),
                        fraction,
                    )
                    val offsetY = app.parcel.A5_2.b(
                        Float.fromBits((startOffset and 0xffffffffL).toInt()),
                        Float.fromBits((stopOffset and 0xffffffffL).toInt()),
                        fraction,
                    )
                    // y's bits are masked after toLong() because a negative float such as -1.0f
                    // has raw bits 0xBF800000, a negative Int whose sign extension would fill the
                    // upper half and overwrite x.
                    val packedOffset = (offsetX.toRawBits().toLong() shl 32) or (offsetY.toRawBits().toLong() and 0xffffffffL)
                    val blurRadius = app.parcel.A5_2.b(startShadow.c, stopShadow.c, fraction)
                    val shadow = r1.Q_2(blurRadius, shadowColor, packedOffset)
                    val startPlatformSpan = startSpan.o_3
                    val stopPlatformSpan = stopSpan.o_3
                    // The result is null only when both sides lack a platform span. Otherwise the
                    // start value is used, with U1.z_2.a standing in for a missing start, so the
                    // stop value itself is never used.
                    val platformSpan =
                        if (startPlatformSpan == null && stopPlatformSpan == null) null
                        else startPlatformSpan ?: U1.z_2.a
                    val drawStyle = U1.K_2.b(fraction, startSpan.p, stopSpan.p) as t1.f_2?
                    val baselineShiftValue = f2.a_2(baselineShift)
                    val spanStyle = U1.J_2(
                        fill, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily, fontFeatureSettings,
                        letterSpacing, baselineShiftValue, geometricTransform, localeList, background, decoration,
                        shadow, platformSpan, drawStyle,
                    )
                    val startParagraph = startStyle.b
                    val stopParagraph = stopStyle.b
                    // Text align, direction, line break and hyphens are wrapped in their classes
                    // for U1.K_2.b and unwrapped with a afterwards.
                    val textAlign = (U1.K_2.b(fraction, f2.k(startParagraph.a), f2.k(stopParagraph.a)) as f2.k).a
                    val textDirection =
                        (U1.K_2.b(fraction, f2.m_2(startParagraph.b), f2.m_2(stopParagraph.b)) as f2.m_2).a
                    val lineHeight = U1.K_2.c(fraction, startParagraph.c, stopParagraph.c)
                    // A missing indent defaults to f2.q_2.c, and the first-line and rest-line
                    // values are computed independently.
                    val startIndent = startParagraph.d ?: f2.q_2.c
                    val stopIndent = stopParagraph.d ?: f2.q_2.c
                    val firstLine = U1.K_2.c(fraction, startIndent.a, stopIndent.a)
                    val restLine = U1.K_2.c(fraction, startIndent.b, stopIndent.b)
                    val textIndent = f2.q_2(firstLine, restLine)
                    var platformParagraph = startParagraph.e
                    val stopPlatformParagraph = stopParagraph.e
                    // When both are null the result stays null. Otherwise a null start becomes
                    // U1.y_2.b, and a new U1.y_2 is built from U1.K_2.b on the two booleans only
                    // when the flags differ. With equal flags, the start or default object is
                    // kept.
                    if (platformParagraph == null && stopPlatformParagraph == null) {
                        platformParagraph = null
                    } else {
                        val defaultPlatform = U1.y_2.b
                        if (platformParagraph == null) {
                            platformParagraph = defaultPlatform
                        }
                        val startFlag = platformParagraph.a
                        val stopFlag = (stopPlatformParagraph ?: defaultPlatform).a
                        if (startFlag != stopFlag) {
                            U1.K_2.b(fraction, U1.l_2(), U1.l_2()) as U1.l_2
                            val flag = U1.K_2.b(fraction, startFlag, stopFlag) as Boolean
                            platformParagraph = U1.y_2(flag)
                        }
                    }
                    val lineHeightStyle = U1.K_2.b(fraction, startParagraph.f, stopParagraph.f) as f2.i_2?
                    val lineBreak = (U1.K_2.b(fraction, f2.e_2(startParagraph.g), f2.e_2(stopParagraph.g)) as f2.e_2).a
                    val hyphens = (U1.K_2.b(fraction, f2.d_2(startParagraph.h), f2.d_2(stopParagraph.h)) as f2.d_2).a
                    val textMotion = U1.K_2.b(fraction, startParagraph.i, stopParagraph.i) as f2.s_2?
                    val paragraphStyle = U1.v_2(
                        textAlign, textDirection, lineHeight, textIndent, platformParagraph, lineHeightStyle,
                        lineBreak, hyphens, textMotion,
                    )
                    val textStyle = U1.T_2(spanStyle, paragraphStyle)
                    val styleColorState = fifth as Y0.d1_2
                    // When enabled, the interpolated style is copied through U1.T_2.a with the
                    // color read from fifth's state. When disabled, the interpolated style is used
                    // as is, and the style color state has no effect.
                    val finalStyle = if (enabled) {
                        U1.T_2.a(textStyle, (styleColorState.value as r1.s_2).a, 0L, null, null, 0L, 0L, null, 16777214)
                    } else {
                        textStyle
                    }
                    // fourth supplies a separate color that is passed ahead of the style, and
                    // C0.I_2(17, ...) pairs innerContent with slot as the content.
                    val contentColor = ((fourth as Y0.d1_2).value as r1.s_2).a
                    val innerContent = sixth as ef.m_2
                    val slot = content as W0.t0_2
                    W0.w0_2.b(
                        contentColor,
                        finalStyle,
                        g1.d_2.d(1157484991, C0.I_2(17, innerContent, slot), composer),
                        composer,
                        384,
                    )
                } else {
                    composer.S()
                }
            }
        }
        // Every mode returns Unit, whether its body ran or composer.S() was called instead.
        return Unit
    }
}
