/*
 * Dispatches one Function1 object over many small callbacks: a constructor stores up to three
 * captured values and a case number, and invoke branches on caseId, casts firstArg, secondArg and
 * extra to the types that branch expects, and applies them to the single argument it receives.
 * Cases 12 and 15 to 26 hand off to private helpers that read the same three fields, and any
 * caseId outside 0 to 26 runs the final else branch. Cases 1, 4, 14 and 18 to 24 return whatever
 * their last call or computation yields; the rest return Unit after changing the captured objects
 * or the argument. No state is shared between instances beyond the holder objects a caller passes
 * in, and a caseId paired with arguments of the wrong types fails at the first cast that does not
 * match.
 */
package F5

import Ag.j0_2
import H1.U_2
import H1.o0_2
import I0.B0_2
import I0.N0_2
import I0.X_2
import I0.g0_2
import I0.z0_2
import J1.M
import K1.v0_2
import T0.l0_2
import T0.m0_2
import T0.n0_2
import U1.J_2
import U1.S_2
import V0.G3_2
import V0.H5_2
import V0.a3_2
import V0.h3_2
import V0.l4_2
import W0.q0_2
import Y0.F
import Y0.I_2
import Y0.d0_2
import Y0.d1_2
import android.app.RemoteAction
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.textclassifier.TextClassification
import androidx.lifecycle.LifecycleOwner
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.NativeArray
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.runtime.ReactInstance
import com.google.android.gms.internal.measurement.P1_2
import io.intercom.android.sdk.m5.conversation.ConversationViewModel
import io.intercom.android.sdk.m5.conversation.states.AttributeData
import io.intercom.android.sdk.m5.helpcenter.ui.HelpCenterCollectionDetailsScreenKt
import io.intercom.android.sdk.m5.home.data.SpaceItemType
import io.intercom.android.sdk.m5.home.ui.HomeContentScreenKt
import io.intercom.android.sdk.m5.navigation.ConversationDestinationKt
import io.intercom.android.sdk.survey.ui.models.Answer
import io.intercom.android.sdk.survey.ui.questiontype.choice.MultipleChoiceQuestionKt
import io.intercom.android.sdk.views.compose.TextAttributeCollectorKt
import java.io.PrintWriter
import java.io.StringWriter
import app.config.t0_2
import app.parcel.k5_2
import app.parcel.n5_2
import app.parcel.s7_2
import r1.Q_2
import r1.W_2
import u0.M0_2
import u0.O0_2
import u0.R0_2
import u0.k0_2
import u0.u1_2
import y0.e0_2

/*
 * Function1 that runs one of several small callbacks, chosen by caseId,
 * over the values captured in firstArg, secondArg and extra.
 */
@Suppress("UNCHECKED_CAST")
class ActionCallback: Function1<Any?, Any?> {

    /**
     * Chooses the branch in invoke; the three dedicated constructors fix it at 20, 26 and 25,
     * while the two generic constructors take it from the caller.
     */
    @JvmField
    val caseId: Int

    /**
     * The three captured values have no fixed type; each branch casts them to its own types, so a
     * caller must pass them in exactly the positions that branch reads them from.
     */
    @JvmField
    val firstArg: Any?
    @JvmField
    val secondArg: Any?
    @JvmField
    val extra: Any?

    constructor(first: Any?, second: Any?, third: Any?, id: Int) {
        // Stores the arguments positionally: first becomes firstArg, second becomes secondArg,
        // third becomes extra.
        caseId = id
        firstArg = first
        secondArg = second
        extra = third
    }

    // The function comes second in the argument list but is stored as firstArg
    constructor(second: Any?, function: Function1<*, *>?, third: Any?, id: Int) {
        // Both generic constructors take four parameters; a call whose second argument is
        // statically typed as a Function1 resolves here as the more specific overload, which
        // changes where the first two values end up.
        caseId = id
        secondArg = second
        firstArg = function
        extra = third
    }

    constructor(state: d0_2, onFirst: Function1<*, *>, onSecond: Function1<*, *>) {
        // Builds case 20; showHelpCollectionDetails later reads extra first, then firstArg and
        // secondArg, so the state and the two functions reach it in that order.
        caseId = 20
        extra = state
        firstArg = onFirst
        secondArg = onSecond
    }

    /**
     * Builds case 26; updateSliderValue writes back into lastValue and velocity through their a
     * fields, so the holders the caller passes observe every update.
     */
    constructor(lastValue: kotlin.jvm.internal.y_2, scrollScope: M0_2, velocity: kotlin.jvm.internal.y_2, source: u0.l_2) {
        caseId = 26
        firstArg = lastValue
        secondArg = scrollScope
        extra = velocity
    }

    /**
     * Builds case 25; the job goes to secondArg and the scope to extra, matching the casts in
     * cancelUnconsumedScroll.
     */
    constructor(node: u0.j_2, spec: u1_2, job: j0_2, scope: O0_2) {
        caseId = 25
        firstArg = node
        secondArg = job
        extra = scope
    }

    /**
     * The single argument changes meaning per case (an event, a draw scope, a pointer change, a
     * list, a float and so on) and is cast inside the branch, so the caller must pair caseId with
     * a matching argument type.
     */
    override fun invoke(value: Any?): Any? {

        try {
            val unit = Unit

            return when (caseId) {

                // Routes an i_2 event to one of three optional handlers by its concrete subtype:
                // g_2 goes to firstArg, h_2 to secondArg, f_2 to extra; an e_2 is accepted and
                // ignored. A null handler makes its subtype a silent no-op.
                0 -> {
                    val function = firstArg as Function1<Any?, Any?>?
                    val function1 = secondArg as Function1<Any?, Any?>?
                    val function2 = extra as Function1<Any?, Any?>?
                    val event = value as i_2

                    if (event is g_2) {
                        function?.invoke(event)
                    } else if (event is h_2) {
                        function1?.invoke(event)
                    } else if (event is f_2) {
                        function2?.invoke(event)
                    } else if (event is e_2) {
                        // nothing to do
                    } else {
                        // Any i_2 subtype other than the four listed throws Qe.k(0) instead of
                        // returning Unit.
                        throw Qe.k(0)
                    }

                    unit
                }
                // Mutates the listener collection first and only then calls H4.l_2, so the
                // listener is already in listeners when that call receives them.
                1 -> {
                    val listeners = firstArg as i1.o_2
                    val listener = secondArg as G4.j_2
                    val host = extra as H4.q_2

                    listeners.add(listener)

                    // The call ends with 0; cases 14 and putUniqueKey reach the same H4.l_2 with 1
                    // and 2.
                    H4.l_2(host, listener, listeners, 0)
                }
                // Keeps two states in step with each new value and reports text changes to the
                // function.
                2 -> {
                    val function = firstArg as Function1<Any?, Any?>
                    val valueState = secondArg as d0_2
                    val textState = extra as d0_2
                    val newValue = value as Z1.w_2

                    // valueState is set on every call, even when the text is unchanged, so any
                    // other part of newValue still reaches it.
                    valueState.setValue(newValue)

                    // Only report the text when it differs from the previous one
                    val sameText = textState.getValue() as String? == newValue.a.b
                    val annotated = newValue.a
                    textState.setValue(annotated.b)

                    // For example, old text "ab" and new text "abc": sameText is false, textState
                    // becomes "abc" and the function gets "abc"; a second call with "abc" only
                    // updates the two states.
                    if (!sameText) {
                        function.invoke(annotated.b)
                    }

                    unit
                }
                // Draws a text field: returns early when there is no layout result, otherwise
                // paints at most one highlight band, optionally clips to the layout size, and
                // draws the paragraphs.
                3 -> {
                    val fieldState = firstArg as g0_2
                    val textValue = secondArg as Z1.w_2
                    val offsetMapping = extra as Z1.q_2
                    val drawScope = value as t1.e_2

                    // The layout result is read once and the same value feeds the highlight, the
                    // clip test and the text drawing.
                    val layoutResult = fieldState.d()

                    // Without a layout result nothing at all is drawn, not even the text.
                    if (layoutResult == null) {
                        return unit
                    }

                    val canvas = drawScope.n0().y()
                    val primaryRange = (fieldState.A.getValue() as S_2).a

                    val dimmedRange = (fieldState.B.getValue() as S_2).a

                    val textLayout = layoutResult.a
                    val layoutInput = textLayout.a
                    val paragraphs = textLayout.b

                    val paint = fieldState.y
                    val highlightColor = fieldState.z

                    // At most one band is painted: primaryRange is tried first, then dimmedRange,
                    // then the value's own b range, and the first for which S_2.c is false wins.
                    if (!S_2.c(primaryRange)) {
                        paint.e(highlightColor)

                        // Both range ends pass through offsetMapping.S before they index the
                        // layout, and nothing is drawn when they map to the same offset.
                        val start = offsetMapping.S(S_2.f(primaryRange))
                        val end = offsetMapping.S(S_2.e(primaryRange))
                        if (start != end) {
                            canvas.c(textLayout.h(start, end), paint)
                        }
                    } else if (!S_2.c(dimmedRange)) {
                        // Text color at 20% alpha, or the default when the value is 16L
                        val colorValue = layoutInput.b.b()
                        var color: r1.s_2? = r1.s_2(colorValue)

                        if (colorValue == 16L) {
                            color = null
                        }

                        val baseColor: Long = if (color != null) {
                            color.a
                        } else {
                            r1.s_2.b
                        }

                        // The second argument is s_2.d of the base color times 0.2; for example
                        // 1.0 becomes 0.2 and 0.5 becomes 0.1.
                        paint.e(r1.s_2.b(baseColor, r1.s_2.d(baseColor) * 0.2f))

                        val start = offsetMapping.S(S_2.f(dimmedRange))
                        val end = offsetMapping.S(S_2.e(dimmedRange))
                        if (start != end) {
                            canvas.c(textLayout.h(start, end), paint)
                        }
                    } else if (!S_2.c(textValue.b)) {
                        paint.e(highlightColor)

                        val selectionRange = textValue.b
                        val start = offsetMapping.S(S_2.f(selectionRange))
                        val end = offsetMapping.S(S_2.e(selectionRange))
                        if (start != end) {
                            canvas.c(textLayout.h(start, end), paint)
                        }
                    }

                    // size packs two 32-bit ints into one Long: shr 32 reads the high half and
                    // masking with 0xffffffff the low half; for example 0x0000006400000032 gives
                    // 100 and 50.
                    val size = textLayout.c
                    // clip is true when the high half is below paragraphs.d, paragraphs.c is true,
                    // or the low half is below paragraphs.e, and even then only when layoutInput.f
                    // is not 3; for example a high half of 100 against d = 120 with f = 1 turns it
                    // on.
                    val clip = if (((size shr 32).toInt() < paragraphs.d || paragraphs.c) || (size and 0xffffffffL).toInt() < paragraphs.e) (layoutInput.f != 3) else false

                    if (clip) {
                        // Converts both halves to floats and repacks their raw float bits high and
                        // low into one Long, passed to s7_2.a after 0L; for example 100 and 50
                        // become the bit patterns of 100.0f and 50.0f.
                        val clipRect = s7_2.a(0L, (java.lang.Float.floatToRawIntBits((size shr 32).toInt().toFloat()).toLong() shl 32) or (java.lang.Float.floatToRawIntBits((size and 0xffffffffL).toInt().toFloat()).toLong() and 0xffffffffL))
                        // canvas.o() is paired with canvas.k() in the finally block below, so the
                        // two calls stay balanced even when text drawing throws.
                        canvas.o()
                        r1.q_2.r(canvas, clipRect)
                    }

                    val style = layoutInput.b.a
                    val decoration = style.m
                    // Missing decoration, shadow and draw style fall back to f2.l_2.b, Q_2.d and
                    // t1.h_2.a, so both paragraph drawing calls always receive non-null values.
                    val textDecoration: f2.l_2 = decoration ?: f2.l_2.b
                    val foreground = style.a
                    val shadow = style.n

                    val textShadow = shadow ?: Q_2.d
                    val drawStyle = style.p
                    val textDrawStyle = drawStyle ?: t1.h_2.a

                    try {
                        val brush = foreground.c()

                        // A non-null brush selects the brush call, with foreground.a() as its
                        // float or 1.0f when foreground is the f2.n_2.a instance; otherwise the
                        // color call gets foreground.b(), or r1.s_2.b under the same check.
                        if (brush != null) {
                            U1.q_2.j(paragraphs, canvas, brush, if (foreground !== f2.n_2.a) foreground.a() else 1.0f, textShadow, textDecoration, textDrawStyle)
                        } else {
                            val textColor = if (foreground !== f2.n_2.a) foreground.b() else r1.s_2.b

                            U1.q_2.i(paragraphs, canvas, textColor, textShadow, textDecoration, textDrawStyle)
                        }
                    } finally {
                        if (clip) {
                            canvas.k()
                        }
                    }

                    unit
                }
                // Maps one range of a sequence with previousMatched carried across calls: a range
                // is swapped for a restyled copy only when the range before it equalled target and
                // this one is a J_2 range with target's b and c bounds.
                4 -> {
                    val previousMatched = firstArg as kotlin.jvm.internal.x_2
                    val target = secondArg as U1.f_2
                    val replacementStyle = extra as J_2?
                    val range = value as U1.f_2

                    val result: U1.f_2
                    if (previousMatched.a) {
                        val item = range.a
                        val end = range.c
                        val start = range.b

                        // Any other range, including one whose item is not a J_2, is returned
                        // unchanged.
                        result = if (item !is J_2 || start != target.b || end != target.c) {
                            range
                        } else {
                            // With no replacementStyle the copy uses a J_2 built from zero, null
                            // and the listed constant instead.
                            val style: J_2 = replacementStyle ?: J_2(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65535)

                            U1.f_2(style, start, end)
                        }
                    } else {
                        result = range
                    }

                    // The flag is updated after the result is chosen, so it always describes the
                    // range just seen; for example, starting false with ranges [target, X], where
                    // X is a J_2 with target's bounds, the first call sets it and the second
                    // returns the copy.
                    previousMatched.a = target == range

                    result
                }
                // Converts the list through processor.z, then gives the result first to the
                // session held in sessionRef, if any, and then to the function.
                5 -> {
                    val processor = secondArg as w5.c_2
                    val function = firstArg as Function1<Any?, Any?>
                    val sessionRef = extra as kotlin.jvm.internal.B_2

                    val list = value as List<*>
                    // sessionRef.a is read on each call, so a session stored into the reference
                    // after construction is still used; when it is null only the function runs.
                    val session = sessionRef.a as Z1.A_2?

                    val newValue = processor.z(list)

                    session?.a(null, newValue)
                    function.invoke(newValue)

                    unit
                }
                // Executes one X_2 editing command against keyInput and the selection argument;
                // handled is written only by NEW_LINE, from the action's result, and by TAB, false
                // when keyInput.e is true, and every other command leaves it as the caller set it.
                6 -> {
                    val command = firstArg as X_2
                    val keyInput = secondArg as B0_2
                    val handled = extra as kotlin.jvm.internal.x_2
                    val selection = value as T0.U_2

                    // Many movement branches first set selection.e.a to null and then do nothing
                    // more on empty text, that is when selection.g.b has length 0.
                    when (command) {
                        // COPY, PASTE and CUT go straight to keyInput.b, with COPY passing false.
                        X_2.COPY -> {
                            keyInput.b.d(false)
                        }
                        X_2.PASTE -> {
                            keyInput.b.o()
                        }
                        X_2.CUT -> {
                            keyInput.b.f()
                        }
                        // When S_2.c is true for selection.f the plain selection.i() step runs;
                        // otherwise the selection is collapsed onto one end, S_2.f when
                        // selection.f() is true and S_2.e when it is false.
                        X_2.LEFT_CHAR -> {
                            selection.e.a = null
                            val text = selection.g
                            if (text.b.length > 0) {
                                if (S_2.c(selection.f)) {
                                    selection.i()
                                } else if (selection.f()) {
                                    val offset = S_2.f(selection.f)
                                    selection.q(offset, offset)
                                } else {
                                    val offset = S_2.e(selection.f)
                                    selection.q(offset, offset)
                                }
                            }
                        }
                        // Mirror of LEFT_CHAR: selection.m() in the S_2.c case, and otherwise the
                        // opposite end from LEFT_CHAR for the same selection.f() result.
                        X_2.RIGHT_CHAR -> {
                            selection.e.a = null
                            val text = selection.g
                            if (text.b.length > 0) {
                                if (S_2.c(selection.f)) {
                                    selection.m()
                                } else if (selection.f()) {
                                    val offset = S_2.e(selection.f)
                                    selection.q(offset, offset)
                                } else {
                                    val offset = S_2.f(selection.f)
                                    selection.q(offset, offset)
                                }
                            }
                        }
                        // selection.f() decides whether selection.e() or selection.d() supplies
                        // the new offset; a null result leaves the selection untouched, and the
                        // Number is truncated with toInt and passed as both arguments of q.
                        X_2.LEFT_WORD -> {
                            val cache = selection.e
                            cache.a = null
                            val text = selection.g
                            if (text.b.length > 0) {
                                if (selection.f()) {
                                    cache.a = null
                                    val currentText = selection.g
                                    if (currentText.b.length > 0) {
                                        val number = selection.e()
                                        number?.let {
                                            val intValue = it.toInt()
                                            selection.q(intValue, intValue)
                                        }
                                    }
                                } else {
                                    cache.a = null
                                    val currentText = selection.g
                                    if (currentText.b.length > 0) {
                                        val number = selection.d()
                                        number?.let {
                                            val intValue = it.toInt()
                                            selection.q(intValue, intValue)
                                        }
                                    }
                                }
                            }
                        }
                        // Same as LEFT_WORD with the two offset sources swapped, so d() is used
                        // when selection.f() is true and e() when it is false.
                        X_2.RIGHT_WORD -> {
                            val cache = selection.e
                            cache.a = null
                            val text = selection.g
                            if (text.b.length > 0) {
                                if (selection.f()) {
                                    cache.a = null
                                    val currentText = selection.g
                                    if (currentText.b.length > 0) {
                                        val number = selection.d()
                                        number?.let {
                                            val intValue = it.toInt()
                                            selection.q(intValue, intValue)
                                        }
                                    }
                                } else {
                                    cache.a = null
                                    val currentText = selection.g
                                    if (currentText.b.length > 0) {
                                        val number = selection.e()
                                        number?.let {
                                            val intValue = it.toInt()
                                            selection.q(intValue, intValue)
                                        }
                                    }
                                }
                            }
                        }
                        X_2.PREV_PARAGRAPH -> {
                            selection.l()
                        }
                        X_2.NEXT_PARAGRAPH -> {
                            selection.j()
                        }
                        // UP and DOWN need a layout in selection.c and do nothing without one; the
                        // second argument of g is -1 for up and 1 for down.
                        X_2.UP -> {
                            val text = selection.g
                            if (text.b.length > 0) {
                                val layout = selection.c
                                layout?.let {
                                    val offset = selection.g(layout, -1)
                                    selection.q(offset, offset)
                                }
                            }
                        }
                        X_2.DOWN -> {
                            val text = selection.g
                            if (text.b.length > 0) {
                                val layout = selection.c
                                layout?.let {
                                    val offset = selection.g(layout, 1)
                                    selection.q(offset, offset)
                                }
                            }
                        }
                        // PAGE_UP and PAGE_DOWN need selection.i instead, and pass -1 or 1 to h in
                        // the same way.
                        X_2.PAGE_UP -> {
                            val text = selection.g
                            if (text.b.length > 0) {
                                val proxy = selection.i
                                proxy?.let {
                                    val offset = selection.h(proxy, -1)
                                    selection.q(offset, offset)
                                }
                            }
                        }
                        X_2.PAGE_DOWN -> {
                            val text = selection.g
                            if (text.b.length > 0) {
                                val proxy = selection.i
                                proxy?.let {
                                    val offset = selection.h(proxy, 1)
                                    selection.q(offset, offset)
                                }
                            }
                        }
                        X_2.LINE_START -> {
                            selection.o()
                        }
                        X_2.LINE_END -> {
                            selection.n()
                        }
                        // selection.f() decides whether left maps to o() or n(); LINE_RIGHT uses
                        // the opposite pairing.
                        X_2.LINE_LEFT -> {
                            selection.e.a = null
                            val text = selection.g
                            if (text.b.length > 0) {
                                if (selection.f()) {
                                    selection.o()
                                } else {
                                    selection.n()
                                }
                            }
                        }
                        X_2.LINE_RIGHT -> {
                            selection.e.a = null
                            val text = selection.g
                            if (text.b.length > 0) {
                                if (selection.f()) {
                                    selection.n()
                                } else {
                                    selection.o()
                                }
                            }
                        }
                        // HOME passes 0 for both arguments and END the text length for both, for
                        // example 5 for "hello".
                        X_2.HOME -> {
                            selection.e.a = null
                            val text = selection.g
                            if (text.b.length > 0) {
                                selection.q(0, 0)
                            }
                        }
                        X_2.END -> {
                            selection.e.a = null
                            val text = selection.g
                            if (text.b.length > 0) {
                                val length = text.b.length
                                selection.q(length, length)
                            }
                        }
                        // Each delete builds its own A0.h_2 or z0_2 argument for selection.a and
                        // forwards the returned list to keyInput.a only when it is non-null; a
                        // null list means no edit.
                        X_2.DELETE_PREV_CHAR -> {
                            val list = selection.a(A0.h_2(27))
                            list?.let {
                                keyInput.a(list)
                            }
                        }
                        X_2.DELETE_NEXT_CHAR -> {
                            val list = selection.a(A0.h_2(28))
                            list?.let {
                                keyInput.a(list)
                            }
                        }
                        X_2.DELETE_PREV_WORD -> {
                            val list = selection.a(A0.h_2(29))
                            list?.let {
                                keyInput.a(list)
                            }
                        }
                        X_2.DELETE_NEXT_WORD -> {
                            val list = selection.a(z0_2(0))
                            list?.let {
                                keyInput.a(list)
                            }
                        }
                        X_2.DELETE_FROM_LINE_START -> {
                            val list = selection.a(z0_2(1))
                            list?.let {
                                keyInput.a(list)
                            }
                        }
                        X_2.DELETE_TO_LINE_END -> {
                            val list = selection.a(z0_2(2))
                            list?.let {
                                keyInput.a(list)
                            }
                        }
                        // When keyInput.e is false a newline is inserted through keyInput.a; when
                        // it is true the text is left alone and handled takes the result of
                        // textState.b.r.b for keyInput.l.
                        X_2.NEW_LINE -> {
                            if (!keyInput.e) {
                                keyInput.a(Re.r_2.c(Z1.a_2("\n", 1)))
                            } else {
                                val textState = keyInput.a.x
                                val action = keyInput.l
                                handled.a = textState.b.r.b(action)
                            }
                        }
                        // TAB inserts a tab only when keyInput.e is false; otherwise it inserts
                        // nothing and clears handled.
                        X_2.TAB -> {
                            if (!keyInput.e) {
                                keyInput.a(Re.r_2.c(Z1.a_2("\t", 1)))
                            } else {
                                handled.a = false
                            }
                        }
                        // Passes 0 and the full length, for example 0 and 11 for "hello world".
                        X_2.SELECT_ALL -> {
                            selection.e.a = null
                            val text = selection.g
                            if (text.b.length > 0) {
                                selection.q(0, text.b.length)
                            }
                        }
                        // SELECT_LEFT_CHAR and SELECT_RIGHT_CHAR call i() or m() without the S_2.c
                        // check that LEFT_CHAR and RIGHT_CHAR make; every SELECT_ movement branch
                        // except SELECT_ALL ends with selection.p(), which runs even on empty
                        // text.
                        X_2.SELECT_LEFT_CHAR -> {
                            selection.i()
                            selection.p()
                        }
                        X_2.SELECT_RIGHT_CHAR -> {
                            selection.m()
                            selection.p()
                        }
                        // Repeats the LEFT_WORD movement exactly, then calls p();
                        // SELECT_RIGHT_WORD does the same with RIGHT_WORD.
                        X_2.SELECT_LEFT_WORD -> {
                            val cache = selection.e
                            cache.a = null
                            val text = selection.g
                            if (text.b.length > 0) {
                                if (selection.f()) {
                                    cache.a = null
                                    val currentText = selection.g
                                    if (currentText.b.length > 0) {
                                        val number = selection.e()
                                        number?.let {
                                            val intValue = it.toInt()
                                            selection.q(intValue, intValue)
                                        }
                                    }
                                } else {
                                    cache.a = null
                                    val currentText = selection.g
                                    if (currentText.b.length > 0) {
                                        val number = selection.d()
                                        number?.let {
                                            val intValue = it.toInt()
                                            selection.q(intValue, intValue)
                                        }
                                    }
                                }
                            }
                            selection.p()
                        }
                        X_2.SELECT_RIGHT_WORD -> {
                            val cache = selection.e
                            cache.a = null
                            val text = selection.g
                            if (text.b.length > 0) {
                                if (selection.f()) {
                                    cache.a = null
                                    val currentText = selection.g
                                    if (currentText.b.length > 0) {
                                        val number = selection.d()
                                        number?.let {
                                            val intValue = it.toInt()
                                            selection.q(intValue, intValue)
                                        }
                                    }
                                } else {
                                    cache.a = null
                                    val currentText = selection.g
                                    if (currentText.b.length > 0) {
                                        val number = selection.e()
                                        number?.let {
                                            val intValue = it.toInt()
                                            selection.q(intValue, intValue)
                                        }
                                    }
                                }
                            }
                            selection.p()
                        }
                        X_2.SELECT_PREV_PARAGRAPH -> {
                            selection.l()
                            selection.p()
                        }
                        X_2.SELECT_NEXT_PARAGRAPH -> {
                            selection.j()
                            selection.p()
                        }
                        X_2.SELECT_LINE_START -> {
                            selection.o()
                            selection.p()
                        }
                        X_2.SELECT_LINE_END -> {
                            selection.n()
                            selection.p()
                        }
                        X_2.SELECT_LINE_LEFT -> {
                            selection.e.a = null
                            val text = selection.g
                            if (text.b.length > 0) {
                                if (selection.f()) selection.o() else selection.n()
                            }

                            selection.p()
                        }
                        X_2.SELECT_LINE_RIGHT -> {
                            selection.e.a = null
                            val text = selection.g
                            if (text.b.length > 0) {
                                if (selection.f()) selection.n() else selection.o()
                            }

                            selection.p()
                        }
                        X_2.SELECT_UP -> {
                            val text = selection.g
                            if (text.b.length > 0) {
                                val layout = selection.c
                                layout?.let {
                                    val offset = selection.g(layout, -1)
                                    selection.q(offset, offset)
                                }
                            }
                            selection.p()
                        }
                        X_2.SELECT_DOWN -> {
                            val text = selection.g
                            if (text.b.length > 0) {
                                val layout = selection.c
                                layout?.let {
                                    val offset = selection.g(layout, 1)
                                    selection.q(offset, offset)
                                }
                            }
                            selection.p()
                        }
                        X_2.SELECT_PAGE_UP -> {
                            val text = selection.g
                            if (text.b.length > 0) {
                                val proxy = selection.i
                                proxy?.let {
                                    val offset = selection.h(proxy, -1)
                                    selection.q(offset, offset)
                                }
                            }
                            selection.p()
                        }
                        X_2.SELECT_PAGE_DOWN -> {
                            val text = selection.g
                            if (text.b.length > 0) {
                                val proxy = selection.i
                                proxy?.let {
                                    val offset = selection.h(proxy, 1)
                                    selection.q(offset, offset)
                                }
                            }
                            selection.p()
                        }
                        X_2.SELECT_HOME -> {
                            selection.e.a = null
                            val text = selection.g
                            if (text.b.length > 0) {
                                selection.q(0, 0)
                            }
                            selection.p()
                        }
                        X_2.SELECT_END -> {
                            selection.e.a = null
                            val text = selection.g
                            if (text.b.length > 0) {
                                val length = text.b.length
                                selection.q(length, length)
                            }

                            selection.p()
                        }
                        // Uses the low 32 bits of the packed selection.f as the offset for both
                        // ends; for example a packed value with high half 2 and low half 7 gives
                        // 7.
                        X_2.DESELECT -> {
                            selection.e.a = null
                            val text = selection.g
                            if (text.b.length > 0) {
                                val range = selection.f
                                val end = (range and 0xffffffffL).toInt()
                                selection.q(end, end)
                            }
                        }
                        // First passes a w_2 built from selection.h, g and f to the manager's a,
                        // then pops one step: the head's b becomes the new head, the head's w_2
                        // moves onto the list in b, and c drops by that text's length.
                        X_2.UNDO -> {
                            val manager = keyInput.h
                            manager?.let {
                                it.a(Z1.w_2.a(selection.h, selection.g, selection.f, 4))
                            }
                            val undoManager = keyInput.h

                            undoManager?.let {
                                val undoStack = undoManager.a
                                var previous: w5.t_2? = null

                                // A step is taken only when the head has a predecessor, so with a
                                // single entry nothing is restored; the value restored is the
                                // predecessor's w_2, not the one just moved.
                                val restored: Z1.w_2? = if (undoStack != null && ((undoStack.b as w5.t_2?).also { previous = it } != null)) {
                                    undoManager.a = previous
                                    // For example c = 12 and a moved text of length 5 leave c = 7.
                                    undoManager.c -= (undoStack.c as Z1.w_2).a.b.length

                                    val current = undoStack.c as Z1.w_2
                                    val redoStack = undoManager.b
                                    undoManager.b = w5.t_2(6, redoStack, current)

                                    (previous!!.c as Z1.w_2)
                                } else {
                                    null
                                }

                                // keyInput.k receives the restored value only when a step was
                                // actually taken.
                                if (restored != null) {
                                    keyInput.k.invoke(restored)
                                }
                            }
                        }
                        // Moves the head of the b list back onto a and adds its text length to c,
                        // the inverse of the UNDO bookkeeping; unlike UNDO it restores the entry
                        // it moved.
                        X_2.REDO -> {

                            val undoManager = keyInput.h
                            undoManager?.let {
                                val redoEntry = undoManager.b
                                val restored: Z1.w_2? = if (redoEntry != null) {
                                    undoManager.b = redoEntry.b as w5.t_2?

                                    val current = redoEntry.c as Z1.w_2
                                    val undoStack = undoManager.a
                                    undoManager.a = w5.t_2(6, undoStack, current)
                                    val count = undoManager.c
                                    // For example c = 7 and a moved text of length 5 give c = 12.
                                    undoManager.c = count + current.a.b.length

                                    redoEntry.c as Z1.w_2
                                } else {
                                    null
                                }

                                if (restored != null) {
                                    keyInput.k.invoke(restored)
                                }
                            }
                        }
                        // CHARACTER_PALETTE and CENTER are accepted and change nothing; any X_2
                        // value not listed throws Qe.k(0).
                        X_2.CHARACTER_PALETTE -> {
                        }
                        X_2.CENTER -> {
                        }
                        else -> {
                            throw Qe.k(0)
                        }
                    }

                    unit
                }
                // Adds one entry to scope per item of menu.a by subtype: L0.d_2 items always,
                // L0.h_2 items only on API 28 and above with a non-null context, L0.f_2 items as
                // t0.b_2.a; any other subtype is skipped.
                7 -> {
                    val menu = firstArg as L0.c_2
                    val context = secondArg as Context?
                    val menuState = extra as L0.g_2
                    val scope = value as t0.e_2

                    (menu.a as List<*>).forEach { element ->
                        val item = element as L0.b_2

                        // The icon slot is filled only when item.c is non-zero.
                        if (item is L0.d_2) {
                            t0.e_2.b(
                                scope,
                                N0.m_2(0, item),
                                if (item.c != 0) g1.c_2(N0_2(1, item), -1930700965, true) else null,
                                B0.j_2(12, item, menuState),
                                6
                            )
                        } else if (item is L0.h_2) {
                            if (Build.VERSION.SDK_INT >= 28) {
                                val classificationItem = item
                                if (context != null) {
                                    val actionIndex = classificationItem.c
                                    val classification: TextClassification = classificationItem.b

                                    // A negative index makes the classification itself the entry,
                                    // with its icon when getIcon() returns one; otherwise the
                                    // index picks one RemoteAction, whose icon shows for index 0
                                    // or when shouldShowIcon() is true.
                                    if (actionIndex < 0) {
                                        val label = N0.m_2(1, classification)
                                        val icon: Drawable? = classification.getIcon()
                                        val leadingIcon = if (icon != null) g1.c_2(N0_2(2, icon), -1123224187, true) else null
                                        t0.e_2.b(scope, label, leadingIcon, B0.j_2(14, context, classification), 6)
                                    } else {
                                        // actionIndex must be below the size of the
                                        // classification's action list, or this lookup throws.
                                        val action: RemoteAction = classification.actions[actionIndex]
                                        val isFirst = actionIndex == 0

                                        val label = N0.m_2(2, action)
                                        val leadingIcon = if (isFirst || action.shouldShowIcon()) g1.c_2(N0_2(3, action), -1261173016, true) else null

                                        t0.e_2.b(scope, label, leadingIcon, Ae.a_2(18, action), 6)
                                    }
                                }
                            }
                        } else if (item is L0.f_2) {
                            scope.a.add(t0.b_2.a)
                        }
                    }

                    unit
                }
                // Hands a pointer change to handler.s only when the manager's j() is true, its
                // text is non-empty and its field state has a layout result; only then is the
                // change consumed and consumed.a set to true.
                8 -> {
                    val handler = firstArg as P1_2
                    val adjustment = secondArg as T0.C_2
                    val consumed = extra as kotlin.jvm.internal.x_2
                    val change = value as D1.u_2

                    val position = change.c
                    val manager = handler.d as T0.g0_2

                    // Any failed condition leaves handled at 0, so the change and the flag stay
                    // untouched.
                    val handled = if (manager.j() && manager.m().a.b.length != 0) {
                        val fieldState = manager.d

                        if (fieldState != null && fieldState.d() != null) {
                            handler.s(manager.m(), position, false, adjustment)

                            1
                        } else {
                            0
                        }
                    } else {
                        0
                    }

                    if (handled == 1) {
                        change.a()
                        consumed.a = true
                    }

                    unit
                }
                // Builds the text context menu between two separators, adding Cut, Copy, Paste,
                // Select All and, on API 26 and above, Autofill, each only when its own condition
                // holds, always in that order.
                9 -> {
                    val manager = firstArg as T0.g0_2
                    val scope = secondArg as Ag.A_2
                    val context = extra as Context
                    val builder = value as K0.a_2

                    // items and entries are the same builder.a, so both separators and all entries
                    // land in one list, and the separators appear even when no entry passes.
                    val items = builder.a
                    val entries = builder.a
                    val separator = L0.f_2.b

                    items.a(separator)

                    val cutItem = I0.r0_2.Cut
                    // Cut needs S_2.c false on the selection and manager.l true; Copy below needs
                    // only the first.
                    val canCut = if (!S_2.c(manager.m().b) && manager.l.getValue() as Boolean) 1 else 0
                    val cutAction = l0_2(manager, null)
                    val cutLauncher = B0.j_2(scope, cutAction)
                    val resources: Resources = context.getResources()

                    // Each action is launched through B0.j_2 in scope and wrapped in an L0.d_2
                    // with the item's b(), its label from c(resources), and a().
                    val onCut = T0.k0_2(cutLauncher, null, 0)
                    if (canCut != 0) {
                        entries.a(L0.d_2(cutItem.b(), cutItem.c(resources), cutItem.a(), onCut))
                    }

                    val copyItem = I0.r0_2.Copy
                    val collapsed = S_2.c(manager.m().b)
                    val copyAction = m0_2(manager, null)
                    val copyLauncher = B0.j_2(scope, copyAction)
                    val resources1: Resources = context.getResources()

                    val onCopy = T0.k0_2(copyLauncher, null, 0)
                    if (!collapsed) {
                        entries.a(L0.d_2(copyItem.b(), copyItem.c(resources1), copyItem.a(), onCopy))
                    }

                    val pasteItem = I0.r0_2.Paste
                    val clip = if (manager.l.getValue() as Boolean) manager.w.getValue() as v0_2? else null
                    val canPaste = if (clip != null && clip.a.getDescription().hasMimeType("text/*")) 1 else 0
                    val pasteAction = n0_2(manager, null)
                    val pasteLauncher = B0.j_2(scope, pasteAction)
                    val resources2: Resources = context.getResources()

                    val onPaste = T0.k0_2(pasteLauncher, null, 0)
                    if (canPaste != 0) {
                        entries.a(L0.d_2(pasteItem.b(), pasteItem.c(resources2), pasteItem.a(), onPaste))
                    }

                    val selectAllItem = I0.r0_2.SelectAll
                    val selectionLength = S_2.d(manager.m().b)
                    val text = manager.m().a.b
                    // Select All is hidden once S_2.d of the selection equals the text length; for
                    // example 4 of 10 shows it, 10 of 10 hides it.
                    val canSelectAll = if (selectionLength != text.length) 1 else 0
                    val selectAllCheck = T0.j0_2(manager, 0)
                    val selectAllAction = T0.j0_2(manager, 1)
                    val resources3: Resources = context.getResources()

                    // Unlike the other entries, Select All passes selectAllCheck as the second
                    // argument instead of null.
                    val onSelectAll = T0.k0_2(selectAllAction, selectAllCheck, 0)
                    if (canSelectAll != 0) {
                        entries.a(L0.d_2(selectAllItem.b(), selectAllItem.c(resources3), selectAllItem.a(), onSelectAll))
                    }

                    if (Build.VERSION.SDK_INT >= 26) {
                        val autofillItem = I0.r0_2.Autofill
                        // Autofill needs manager.l true and S_2.c true on the selection, the
                        // opposite selection test from Copy.
                        val canAutofill = if (manager.l.getValue() as Boolean && S_2.c(manager.m().b)) 1 else 0
                        val autofillAction = T0.j0_2(manager, 2)
                        val resources4: Resources = context.getResources()

                        val onAutofill = T0.k0_2(autofillAction, null, 0)
                        if (canAutofill != 0) {
                            entries.a(L0.d_2(autofillItem.b(), autofillItem.c(resources4), autofillItem.a(), onAutofill))
                        }
                    }

                    entries.a(separator)
                    unit
                }
                // Places the anchor at 0,0 and then the menu relative to it, with its x capped on
                // the right and its y above the anchor by the menu height.
                10 -> {
                    val menuPlaceable = firstArg as H1.e0_2
                    val measureScope = secondArg as U_2
                    val anchorPlaceable = extra as H1.e0_2
                    val placementScope = value as H1.d0_2

                    // A menu wider than X0.g_2.e in pixels switches the insets to C_2.b and C_2.c;
                    // otherwise both insets use C_2.d.
                    val wide = if (menuPlaceable.a <= measureScope.H(X0.g_2.e)) 0 else 1
                    val horizontalInset = if (wide == 1) V0.C_2.b else V0.C_2.d
                    val verticalInset = if (wide == 1) V0.C_2.c else V0.C_2.d

                    H1.d0_2.r(placementScope, anchorPlaceable, 0, 0)

                    // x is the smaller of the anchor width minus the horizontal inset and the
                    // C_2.f bound minus the menu width; for example anchor 300, inset 16, bound
                    // 280 and menu 100 give min(284, 180) = 180.
                    val x = Math.min(anchorPlaceable.a - measureScope.H(horizontalInset), placementScope.b(V0.C_2.f, Float.POSITIVE_INFINITY).toInt() - menuPlaceable.a)
                    val negatedHeight = -menuPlaceable.b
                    // y is the larger of the vertical inset minus the menu height and the C_2.e
                    // bound; for example inset 8 and height 60 give -52 unless that bound is
                    // higher.
                    H1.d0_2.r(placementScope, menuPlaceable, x, Math.max(measureScope.H(verticalInset) + negatedHeight, placementScope.b(V0.C_2.e, Float.NEGATIVE_INFINITY).toInt()))

                    unit
                }
                // Launches h3_2 for the new float in scope through Ag.E_2.A and registers a3_2,
                // carrying state and onFinished, on the returned object through E, so onFinished
                // is not called here directly.
                11 -> {
                    val scope = firstArg as Ag.A_2
                    val state = secondArg as l4_2
                    val onFinished = extra as ef.a_2
                    val floatValue = value as Float
                    Ag.E_2.A(scope, null, null, h3_2(state, floatValue, null), 3).E(a3_2(state, onFinished, 1))
                    unit
                }
                12 -> {
                    drawSelectionBar(value)
                }
                // Records three values from new layout coordinates: the parent's size through
                // k5_2.a, the bounds from o0_2.e, and a position read back from those bounds.
                13 -> {
                    val sizeState = firstArg as d0_2
                    val boundsState = secondArg as d0_2
                    val positionState = extra as d0_2
                    val coordinates = value as H1.y_2

                    val parentCoordinates = coordinates.g()
                    // Without parent coordinates the stored size is built from 0L.
                    val size = if (parentCoordinates != null) k5_2.a(parentCoordinates.l()) else 0L
                    sizeState.setValue(g2.j_2(size))

                    boundsState.setValue(o0_2.e(coordinates))
                    // positionState reads boundsState back, so boundsState must be written on the
                    // line before; the position is the bounds' b().
                    val position = (boundsState.getValue() as q1.c_2).b()
                    positionState.setValue(q1.b_2(position))

                    unit
                }
                // Adds an observer wrapping the function to the owner's lifecycle and returns
                // H4.l_2 built from onDispose, owner and that observer with 1.
                14 -> {
                    val owner = secondArg as LifecycleOwner

                    val function = firstArg as Function1<Any?, Any?>
                    val onDispose = extra as ef.a_2

                    // The same observer instance is added to the lifecycle and passed to H4.l_2,
                    // so both refer to the one registered object.
                    val observer = J4.f_2(1, function)
                    owner.getLifecycle().a(observer)

                    H4.l_2(onDispose, owner, observer, 1)
                }
                15 -> {
                    addSemanticsProperty(value)
                }
                16 -> {
                    placeWithOffset(value)
                }
                17 -> {
                    buildErrorMap(value)
                }
                18 -> {
                    invokeNativeCall(value)
                }
                19 -> {
                    putUniqueKey(value)
                }
                20 -> {
                    showHelpCollectionDetails(value)
                }
                21 -> {
                    showHomeContent(value)
                }
                22 -> {
                    showConversationDestination(value)
                }
                23 -> {
                    showMultipleChoice(value)
                }
                24 -> {
                    collectTextAttributes(value)
                }
                25 -> {
                    cancelUnconsumedScroll(value)
                }
                26 -> {
                    updateSliderValue(value)
                }
                else -> {
                    // Handles every caseId outside 0 to 26: adds the change to the tracker, reads
                    // a velocity capped by the layout node's maximum in both axes, resets both
                    // axis trackers and tracker.a, and sends the result to scrollNode.G0 when it
                    // is non-null.
                    val tracker = firstArg as E1.f_2
                    val yTracker = tracker.c as E1.e_2
                    val xTracker = tracker.b as E1.e_2

                    val node = secondArg as D1.y_2
                    val scrollNode = extra as u0.J_2
                    val change = value as D1.u_2

                    // The change is added before the velocity is read, so the latest change is
                    // included.
                    t0_2.a(tracker, change, 0L)

                    val layoutNode = node as D1.O_2
                    // node must be a D1.O_2, and the one maximum read from it fills both
                    // components.
                    val maxVelocity = J1.f_2.x(layoutNode).L0.e()

                    val maximumVelocity = n5_2.a(maxVelocity, maxVelocity)

                    val maxX = g2.q_2.b(maximumVelocity)
                    var fallback = 0.0f
                    // A maximum that is not above zero in either axis makes the code pass G1.a_2.b
                    // a message naming the value.
                    if (!(maxX > 0.0f) || !(g2.q_2.c(maximumVelocity) > 0.0f)) {
                        G1.a_2.b("maximumVelocity should be a positive value. You specified=" + g2.q_2.f(maximumVelocity))
                    }

                    // Each axis tracker is asked for its velocity bounded by that axis's maximum,
                    // x first and y second.
                    val velocity = n5_2.a(xTracker.b(g2.q_2.b(maximumVelocity)), yTracker.b(g2.q_2.c(maximumVelocity)))

                    // Reset both trackers
                    Re.o_2.p(xTracker.d, null)
                    xTracker.e = 0

                    Re.o_2.p(yTracker.d, null)
                    yTracker.e = 0

                    // The resets come after the velocity read, so the value sent below still
                    // reflects the samples gathered before it.
                    tracker.a = 0L

                    // With no channel in scrollNode.G0 the velocity is computed and dropped,
                    // though the trackers are still reset.
                    val channel = scrollNode.G0
                    if (channel != null) {
                        // A NaN component becomes 0 before sending; for example (NaN, 120) is sent
                        // as (0, 120).
                        val sanitizedVelocity = n5_2.a(if (java.lang.Float.isNaN(g2.q_2.b(velocity))) 0.0f else g2.q_2.b(velocity), if (java.lang.Float.isNaN(g2.q_2.c(velocity))) fallback else g2.q_2.c(velocity))

                        channel.f(u0.t_2(sanitizedVelocity))
                    }

                    unit
                }
            }
        } catch (undeclared: Throwable) {
            throw undeclared
        }
    }

    /**
     * When the stored width is positive, draws the content under a clip band spanning the bar plus
     * a G3_2.a gap on each side, held within the canvas width and centred vertically on 0;
     * otherwise draws the content with no extra clip.
     */
    private fun drawSelectionBar(value: Any?): Any {
        val sizeState = firstArg as q0_2
        val padding = secondArg as e0_2
        val alignment = extra as k1.d_2
        val drawScope = value as t1.c_2

        // sizeState holds two float bit patterns packed into one Long: the high 32 bits give the
        // width and the low 32 the height.
        val packedSize = (sizeState.get() as q1.e_2).a
        val width = java.lang.Float.intBitsToFloat((packedSize shr 32).toInt())

        if (width > 0.0f) {
            val gapDp = G3_2.a

            val contentScope = drawScope as M
            val gap: Float = contentScope.m0(gapDp)

            val canvasScope = contentScope.a
            val startPadding = contentScope.m0(padding.c(contentScope.getLayoutDirection()))
            val endPadding = contentScope.m0(padding.b(contentScope.getLayoutDirection()))

            // left is where the alignment puts a bar of this width inside the canvas width minus
            // both paddings, shifted by the start padding; if the alignment returns 134 for a 400
            // canvas with paddings 16 and 16, left is 150.
            val left = alignment.a(gf.a_2.f(width), gf.a_2.f(java.lang.Float.intBitsToFloat((canvasScope.e() shr 32).toInt()) - startPadding - endPadding), contentScope.getLayoutDirection()) + startPadding

            val divisor = 2f
            val halfWidth = width / divisor

            // center minus halfWidth is left again, so the band runs from left minus the gap to
            // left plus the width plus the gap; for example left 150, width 100 and gap 8 give 142
            // to 258.
            val center = left + halfWidth
            val rawStart = center - halfWidth - gap
            // The start is clamped at 0 and the end at the canvas width, so a bar near an edge
            // gets a narrower band.
            val clipStart = if (rawStart < 0.0f) 0.0f else rawStart

            val rawEnd = center + halfWidth + gap
            val canvasWidth = java.lang.Float.intBitsToFloat((canvasScope.e() shr 32).toInt())
            val clipEnd = if (rawEnd > canvasWidth) canvasWidth else rawEnd

            val height = java.lang.Float.intBitsToFloat((packedSize and 0xffffffffL).toInt())
            // The vertical extent is the bar's height centred on 0, for example -10 to 10 for a
            // height of 20.
            val clipTop = -height / divisor

            val clipBottom = height / divisor

            val transform = canvasScope.b
            // The value from transform.A() is saved first and restored through o.d_2.z in the
            // finally block, so the restore runs even if drawing the content throws.
            val previousSize = transform.A()
            transform.y().o()

            // Cut the computed band out of the clip while the content is drawn
            try {
                (transform.b as W_2).c(clipStart, clipTop, clipEnd, clipBottom, 0)
                contentScope.a()
            } finally {
                o.d_2.z(transform, previousSize)
            }
        } else {
            (drawScope as M).a()
        }

        return Unit
    }

    /**
     * Stores in semantics, under key R1.j_2.c, an R1.a_2 that pairs the label with a B0.j_2 action
     * built from scope and state.
     */
    private fun addSemanticsProperty(value: Any?): Any {
        val label = firstArg as String
        val scope = secondArg as Ag.A_2
        val state = extra as H5_2
        val semantics = value as R1.k

        val action = B0.j_2(22, scope, state)

        val key = R1.j_2.c
        val accessibilityAction = R1.a_2(label, action)

        semantics.g(key, accessibilityAction)

        return Unit
    }

    /**
     * Places the placeable shifted only along the node's orientation: Horizontal uses the offset
     * for x, Vertical for y, and any other value places it at 0,0.
     */
    private fun placeWithOffset(value: Any?): Any {
        val measureScope = firstArg as U_2
        val node = secondArg as W0.U_2
        val placeable = extra as H1.e0_2
        val placementScope = value as H1.d0_2

        // When measureScope.D() is true the offset comes from node.X.h() applied to the current
        // value of node.X.h; otherwise from node.X.s().
        val offset: Float = if (measureScope.D()) {
            node.X.h().d(((node.X.h as F).getValue()))
        } else {
            node.X.s()
        }

        val orientation = node.Z
        val offsetX = if (orientation == k0_2.Horizontal) offset else 0.0f
        val offsetY = if (orientation == k0_2.Vertical) offset else 0.0f

        // placementScope.a is true only around this one placement call and is set back to false
        // right after it.
        placementScope.a = true
        placementScope.i(placeable, gf.a_2.f(offsetX), gf.a_2.f(offsetY), 0.0f)

        placementScope.a = false

        return Unit
    }

    /**
     * Writes an "error" map into the given WritableMap with the message, exception text, code and
     * printed stack trace, plus a nested "cause" map with the exception's class name, message and
     * one entry per stack frame.
     */
    private fun buildErrorMap(value: Any?): Any {
        val exception = firstArg as Exception
        val errorString = secondArg as String
        val errorCode = extra as String
        val map = value as WritableMap

        val map1 = Arguments.createMap()

        val writer = StringWriter()
        // The whole printed trace, including any chained causes that printStackTrace writes,
        // becomes one string.
        exception.printStackTrace(PrintWriter(writer))

        val stackTrace = writer.toString()

        map1.putString("errorString", errorString)
        map1.putString("errorException", exception.toString())
        map1.putString("errorCode", errorCode)

        map1.putString("errorStackTrace", stackTrace)

        val map2 = Arguments.createMap()

        map2.putString("name", exception.javaClass.simpleName)

        // The "message" key is omitted, not written as null, when the exception has no message.
        exception.message?.let {
            map2.putString("message", it)
        }

        val array: WritableArray = Arguments.createArray()

        // One map per frame, top frame first; fileName can be null and lineNumber negative when
        // the frame carries no such information.
        exception.stackTrace.forEach {
            val map3 = Arguments.createMap()
            map3.putString("className", it.className)
            map3.putString("fileName", it.fileName)
            map3.putInt("lineNumber", it.lineNumber)
            map3.putString("methodName", it.methodName)
            array.pushMap(map3)
        }

        map2.putArray("stackElements", array)

        // "cause" describes the exception itself, not its getCause().
        map1.putMap("cause", map2)

        // Only the "error" key of the caller's map is written; its other keys stay as they were.
        map.putMap("error", map1)

        return Unit
    }

    /**
     * Passes two strings, a NativeArray and the ReactInstance argument to ReactHostImpl.L and
     * returns its result.
     */
    private fun invokeNativeCall(value: Any?): Any? {
        return ReactHostImpl.L(firstArg as String, secondArg as String, extra as NativeArray, value as ReactInstance)
    }

    /**
     * Registers entry under the key held in secondArg, rejecting a key already present in
     * registry.b, and returns H4.l_2(registry, key, entry, 2).
     */
    private fun putUniqueKey(value: Any?): Any {
        val registry = firstArg as h1.d_2
        val entry = extra as h1.i_2

        val registered = registry.b

        // The duplicate check runs before any change, so a rejected key leaves both of the
        // registry's collections as they were.
        if (registered.b(secondArg)) {
            val key = secondArg
            // For example, registering "a" twice: the first call succeeds and the second throws
            // with "Key a was used multiple times ".
            throw IllegalArgumentException("Key $key was used multiple times ")
        }

        // The key is removed from registry.a before the entry is stored in registry.b.
        registry.a.remove(secondArg)

        registered.m(secondArg, entry)

        return H4.l_2(registry, secondArg, entry, 2)
    }

    /**
     * Passes extra first, then the two functions, then the A0.y_2 argument.
     */
    private fun showHelpCollectionDetails(value: Any?): Any? {
        return HelpCenterCollectionDetailsScreenKt.b(extra as d1_2, firstArg as Function1<Any?, Unit>, secondArg as Function1<Any?, Unit>, value as A0.y_2)
    }

    /**
     * Passes the three ef.a_2 values in field order with the SpaceItemType argument last.
     */
    private fun showHomeContent(value: Any?): Any? {
        return HomeContentScreenKt.f(firstArg as ef.a_2, secondArg as ef.a_2, extra as ef.a_2, value as SpaceItemType)
    }

    /**
     * Passes the owner, the view model and the context with the I_2 argument last.
     */
    private fun showConversationDestination(value: Any?): Any? {
        return ConversationDestinationKt.b(firstArg as LifecycleOwner, secondArg as ConversationViewModel, extra as Context, value as I_2)
    }

    /**
     * Passes secondArg before firstArg, so the Answer comes first and the function second, then
     * the String in extra and the String argument.
     */
    private fun showMultipleChoice(value: Any?): Any? {
        return MultipleChoiceQuestionKt.a(secondArg as Answer, firstArg as Function1<Any?, Unit>, extra as String, value as String)
    }

    /**
     * Passes the AttributeData, both d0_2 states and the String argument in field order.
     */
    private fun collectTextAttributes(value: Any?): Any? {
        return TextAttributeCollectorKt.c(firstArg as AttributeData, secondArg as d0_2, extra as d0_2, value as String)
    }

    /**
     * Applies a scroll delta through the scroll logic and cancels the job with a message when less
     * than the full delta was consumed.
     */
    private fun cancelUnconsumedScroll(value: Any?): Any {
        val node = firstArg as u0.j_2
        val job = secondArg as j0_2
        val scope = extra as O0_2

        val floatValue = value as Float

        // node.Z flips the sign both on the way in and on the way out, so consumed is compared in
        // the same direction as value; for example Z false and value 30 scroll -30, and a consumed
        // -20 comes back as 20.
        val sign = if (node.Z) 1f else -1f
        val delta = sign * floatValue
        val scrollState = node.Y

        // The delta passes through h and then e of scrollState before the scroll logic sees it,
        // and the result goes through e and then g on the way back.
        val scrollDelta = scrollState.e(scrollState.h(delta))
        val logic: R0_2 = scope.a

        val consumed = scrollState.g(scrollState.e(logic.c(logic.k, scrollDelta, 1))) * sign

        // Absolute values are compared, so for example a value of 30 with 20 consumed cancels the
        // job, while 30 consumed does not.
        if (Math.abs(consumed) < Math.abs(floatValue)) {
            job.d(Ag.E_2.a("Scroll animation cancelled because scroll was not consumed ($consumed < $floatValue)", null))
        }

        return Unit
    }

    /**
     * On each call scrolls by the change in the animated value since the previous call, records
     * the new value and velocity in the shared holders, and stops the animation when the scroll
     * fell short.
     */
    private fun updateSliderValue(value: Any?): Any {
        val lastValue = firstArg as kotlin.jvm.internal.y_2
        val scrollScope = secondArg as M0_2
        val velocity = extra as kotlin.jvm.internal.y_2
        val animationScope = value as q0.l_2

        val valueState = animationScope.e
        // delta is measured against lastValue, which is updated right after the scroll, so
        // successive calls each scroll only the new part; for example values 10 then 25, from a
        // start of 0, give deltas 10 and 15.
        val delta = (valueState.getValue() as Number).toFloat() - lastValue.a

        val consumed = scrollScope.a(delta)
        lastValue.a = (valueState.getValue() as Number).toFloat()

        val animation = animationScope.a

        // velocity is read from animation.b at animationScope.f and kept in the caller's holder
        // for use after the animation.
        velocity.a = (animation.b.invoke(animationScope.f) as Number).toFloat()

        // Stop when the scroll did not take the whole delta
        if (Math.abs(delta - consumed) > 0.5f) {
            // The threshold is a shortfall above 0.5; for example delta 15 with 14.8 consumed
            // keeps going, while 15 with 10 consumed calls animationScope.a().
            animationScope.a()
        }

        return Unit
    }
}
