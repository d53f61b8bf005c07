/*
 * Builds UI pieces for a text cursor and a segmented control from one TriFunction, with kind
 * picking the branch and the other four fields cast differently in each. Kind 0 takes a Modifier
 * and composer and returns either a draw modifier that paints the cursor or EmptyModifier when no
 * cursor should show. The draw modifier is built from a remembered CursorAnimation, a
 * RunJobCoroutine effect and a kind-0 DispatchLambda. Any other kind composes one segment: it
 * animates alpha and scale from the selection, adds semantics, emits a layout node and runs the
 * content lambda in it. Both branches read remembered slots in call order, so the sequence of
 * rememberedValue calls matters.
 */
package app.mapping

import actions.ActionLambda
import animation.Animatable
import animation.Animatables
import async.TaskScope
import box.BoxPolicies
import callbacks.Action
import callbacks.TriFunction
import calls.ContentInvoker
import cursor.CursorAnimation
import graphics.Brush
import graphics.SolidColor
import helpers.NodeHelpers
import labels.LabelLambda
import material.AlphaAnimationTask
import material.MotionSchemes
import material.ScaleAnimationTask
import material.SegmentController
import material.SegmentItem
import node.NodeSetters
import platform.Locals
import platform.WindowInfoImpl
import runtime.ComposeOps
import runtime.ComposerImpl
import runtime.ComposerKeys
import semantics.SemanticsModifiers
import text.TextRange
import textinput.OffsetMapping
import textinput.TextValue
import tokens.MotionToken
import ui.Alignments
import ui.EmptyModifier
import ui.Materializer
import ui.Modifier

/**
 * In kind 0, value is the Brush, target the TextFieldState, source the TextValue and tag the
 * OffsetMapping. Otherwise value is this segment's item, target the selected item, source the
 * SegmentController and tag the label.
 */
class ComposeLambda(
    @JvmField val value: Any?,
    @JvmField val target: Any?,
    @JvmField val source: Any?,
    @JvmField val tag: Any?,
    @JvmField val kind: Int
) : TriFunction {

    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        when (kind) {
            0 -> {
                val modifier = o1 as Modifier
                val composer = o2 as ComposerImpl
                val state = target as TextFieldState
                val brush = value as Brush?
                val textValue = source as TextValue
                // This group is closed by the end call just before the return, after whichever
                // inner group ran has opened and closed its own, so both paths leave the groups
                // balanced.
                composer.startReplaceGroup(-84507373)
                val blinkEnabled = composer.consume(Locals.cursorBlinkEnabled) as Boolean
                val blinkChanged = composer.changedFlag(blinkEnabled)
                var rememberedAnimation = composer.rememberedValue()
                val empty = ComposerKeys.Empty
                // The animation is rebuilt only when the blink setting flips or the slot is still
                // empty, so it survives ordinary recompositions.
                if (blinkChanged || rememberedAnimation === empty) {
                    rememberedAnimation = CursorAnimation(blinkEnabled)
                    composer.updateRememberedValue(rememberedAnimation)
                }
                val animation = rememberedAnimation as CursorAnimation
                // Only a SolidColor whose value is exactly 16L counts as invisible; null and every
                // other brush let the cursor draw.
                val brushVisible = !(brush is SolidColor && brush.value == 16L)
                val result: Modifier
                // Window focus, field focus, a collapsed selection and a visible brush must all
                // hold; if any fails, no cursor effect is launched.
                if ((composer.consume(Locals.windowInfo) as WindowInfoImpl).focusState.value as Boolean &&
                    state.hasFocus() && TextRange.isCollapsed(textValue.selection) && brushVisible
                ) {
                    composer.startReplaceGroup(-707487962)
                    val text = textValue.text
                    val selectionRange = textValue.selection
                    val range = TextRange(selectionRange)
                    val animationChanged = composer.changedInstance(animation)
                    var blinkJob = composer.rememberedValue()
                    if (animationChanged || blinkJob === empty) {
                        blinkJob = RunJobCoroutine(animation)
                        composer.updateRememberedValue(blinkJob)
                    }
                    // The effect is keyed on the text and selection range as well as the job, so
                    // edits and cursor moves give it new keys; the job itself is renewed only with
                    // a new CursorAnimation.
                    ComposeOps.launchedEffectWithKeys(text, range, blinkJob as suspend TaskScope.() -> Unit, composer)
                    // The non-short-circuit or makes every changed check run on each pass,
                    // whatever an earlier one returned.
                    val keysChanged = composer.changedInstance(animation) or composer.changedInstance(tag as OffsetMapping)
                    val stateChanged = composer.changed(textValue) or keysChanged or composer.changedInstance(state)
                    val anyChanged = composer.changed(brush) or stateChanged
                    val offsetMapping = tag as OffsetMapping
                    val currentValue = source as TextValue
                    val currentBrush = value as Brush?
                    var drawBlock = composer.rememberedValue()
                    if (anyChanged || drawBlock === empty) {
                        // The draw block captures the animation, mapping, value, state and brush,
                        // so it is rebuilt whenever any of them changes.
                        val cursorDraw = DispatchLambda(animation, offsetMapping, currentValue, state, currentBrush, 0)
                        composer.updateRememberedValue(cursorDraw)
                        drawBlock = cursorDraw
                    }
                    result = androidx.compose.ui.draw.a_2.c(modifier, drawBlock as (Any?) -> Any?)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-705473241)
                    composer.end(false)
                    result = EmptyModifier.instance
                }
                composer.end(false)
                return result
            }

            else -> {
                val content = o1 as Function2<*, *, *>
                val composer = o2 as ComposerImpl
                var changedFlags = (o3 as Number).toInt()
                val label = tag as String?
                val controller = source as SegmentController
                val item = value as SegmentItem?
                if (changedFlags and 6 == 0) {
                    changedFlags = changedFlags or if (composer.changedInstance(content)) 4 else 2
                }
                // Worked case: o3 = 16 with unchanged content gives 18, and 18 and 0x13 is 18, so
                // shouldRun is false; o3 = 17 gives 19, which runs with skipBit 1.
                val shouldRun = changedFlags and 0x13 != 18
                val skipBit = changedFlags and 1
                if (composer.shouldExecute(skipBit, shouldRun)) {
                    // A null item equals a null target, so it reads as selected when nothing is
                    // selected.
                    val selected = item == (target as SegmentItem?)
                    val fadeSpec = MotionSchemes.spec(MotionToken.FastEffects, composer)
                    val selectChanged = composer.changed(item) or composer.changedInstance(controller)
                    var rememberedAction = composer.rememberedValue()
                    val empty = ComposerKeys.Empty
                    if (selectChanged || rememberedAction === empty) {
                        rememberedAction = ActionLambda(20, item, controller)
                        composer.updateRememberedValue(rememberedAction)
                    }
                    val onSelect = rememberedAction as Action
                    var rememberedAlpha = composer.rememberedValue()
                    // The starting alpha (1 when unselected, 0 when selected) is used only when
                    // the slot is first filled; later selection changes are left to the alpha
                    // task, which also receives the select action.
                    if (rememberedAlpha === empty) {
                        rememberedAlpha = Animatables.create(if (!selected) 1.0f else 0.0f)
                        composer.updateRememberedValue(rememberedAlpha)
                    }
                    val alpha = rememberedAlpha as Animatable
                    val alphaChanged = composer.changedInstance(alpha) or composer.changedFlag(selected) or
                        composer.changedInstance(fadeSpec) or composer.changed(onSelect)
                    var alphaTask = composer.rememberedValue()
                    if (alphaChanged || alphaTask === empty) {
                        alphaTask = AlphaAnimationTask(alpha, selected, fadeSpec, onSelect, null)
                        composer.updateRememberedValue(alphaTask)
                    }
                    ComposeOps.launchedEffect(composer, selected, alphaTask as suspend TaskScope.() -> Unit)
                    val alphaState = alpha.state
                    val scaleSpec = MotionSchemes.spec(MotionToken.FastSpatial, composer)
                    var rememberedScale = composer.rememberedValue()
                    if (rememberedScale === empty) {
                        // Scale follows the same first-fill rule (1 when unselected, 0.8 when
                        // selected), and after that the scale task launched below drives it.
                        rememberedScale = Animatables.create(if (!selected) 1.0f else 0.8f)
                        composer.updateRememberedValue(rememberedScale)
                    }
                    val scale = rememberedScale as Animatable
                    val scaleChanged = composer.changedInstance(scale) or composer.changedFlag(selected) or
                        composer.changedInstance(scaleSpec)
                    var scaleTask = composer.rememberedValue()
                    if (scaleChanged || scaleTask === empty) {
                        scaleTask = ScaleAnimationTask(scale, selected, scaleSpec, null)
                        composer.updateRememberedValue(scaleTask)
                    }
                    ComposeOps.launchedEffect(composer, selected, scaleTask as suspend TaskScope.() -> Unit)
                    val scaleState = scale.state
                    // scaleX and scaleY read one animated value, so the segment always scales
                    // uniformly.
                    val scaleX = (scaleState.valueState.value as Number).toFloat()
                    val scaleY = (scaleState.valueState.value as Number).toFloat()
                    val alphaValue = (alphaState.valueState.value as Number).toFloat()
                    val layer = androidx.compose.ui.graphics.a_2.b(
                        EmptyModifier.instance, scaleX, scaleY, alphaValue,
                        0.0f, null, 131064
                    )
                    val labelChanged = composer.changedFlag(selected) or composer.changed(item) or composer.changed(label)
                    var semanticsBlock = composer.rememberedValue()
                    if (labelChanged || semanticsBlock === empty) {
                        semanticsBlock = LabelLambda(label, item, selected, 2)
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    val withSemantics = SemanticsModifiers.semantics(layer, false, semanticsBlock as (Any?) -> Any?)
                    val measurePolicy = BoxPolicies.measurePolicy(Alignments.topStart, false)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val locals = composer.currentLocals()
                    val materialized = Materializer.materialize(composer, withSemantics)
                    val factory = NodeSetters.constructor
                    // While inserting, a node is created from the factory; otherwise the existing
                    // one is taken up again, and the setters below refresh its policy, locals, key
                    // hash and modifier.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeOps.updateNode(composer, measurePolicy, NodeSetters.setMeasurePolicy)
                    ComposeOps.updateNode(composer, locals, NodeSetters.setLocals)
                    val setKeyHash = NodeSetters.setCompositeKeyHash
                    // The key hash is written on insertion or when the remembered slot holds a
                    // different value.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        NodeHelpers.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeOps.updateNode(composer, materialized, NodeSetters.setModifier)
                    // Only bits in mask 0xe reach the content: flags 18 and 19 both pass 2, and
                    // flags 20 passes 4.
                    ContentInvoker.invokeAndEnd(changedFlags and 0xe, content, composer, true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
