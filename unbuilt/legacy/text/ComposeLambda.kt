/*
 * Bundles eighteen composable bodies (kinds 0 to 17), one equality predicate (kind 18) and a
 * fallback body behind a single Function2, picking the body by `kind` and casting `captured` and
 * `extra` to whatever that body needs. In the composable kinds p1 is the composer and p2 is the
 * changed bit mask, and each body either skips its group or emits content and returns Unit.
 * Several kinds build a layout node by hand from a box or row policy, the current locals, the key
 * hash and a materialized modifier, then run the caller's content inside it. Kind 0 is the item
 * body that LambdaCache.getContent wraps: it re-resolves a CacheEntry's index against the live
 * item list before composing the item. A captured or extra value of the wrong type throws
 * ClassCastException at its cast.
 */
package legacy.text

import androidx.compose.foundation.layout.HorizontalAlignElement
import app.animation.AnimatedScope
import app.compose.ContentCalls
import app.compose.lambda.ContentLambda3
import app.config.StateProviders
import app.contextmenu.PositionProvider
import app.entries.Entry
import app.entries.EntryKey
import app.graphics.VectorImage
import app.ipc.ComposableLambda
import app.items.ItemScope
import app.labels.TextLambda
import app.layout.Arrangements
import app.layout.BoxLayout
import app.layout.Insets
import app.layout.RowLayout
import app.layout.RowScopeImpl
import app.links.PairLambda
import app.ui.compose.Holder
import app.navcompose.ComposeDestination
import app.navcompose.EntryContent
import app.navigation.BackStackEntry
import app.reflect.FunctionReference
import app.runtime.ComposeRuntime
import app.runtime.ComposerApi
import app.runtime.ComposerCore
import app.util.Helpers
import app.runtime.MutableValue
import app.runtime.ReadableState
import app.semantics.Semantics
import app.state.StateHolder
import app.textmenu.Anchor
import app.textmenu.MenuSession
import app.textmenu.ui.ContextMenuPopup
import app.tokens.TimeTokens
import app.ui.Alignments
import app.ui.EmptyModifier
import app.ui.ModifierMaterializer
import app.ui.node.NodeOps
import app.util.ExtensionRegistry
import app.visibility.StateLambda
import app.widgets.ClockColors
import app.widgets.ContentScope
import app.widgets.IconWidgets
import app.widgets.ItemData
import app.widgets.MenuPadding
import app.widgets.Palette
import app.widgets.Sizes
import app.widgets.TextStyles
import app.widgets.TextWidgets
import app.widgets.TimePickerParts
import app.widgets.TimeState

// Several composable bodies share this class; `kind` selects which one runs.
class ComposeLambda(
    val kind: Int,
    val captured: Any?,
    val extra: Any?
) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The meaning of p1 and p2 depends on kind: for kinds 0 to 17 and the fallback they are
        // the composer and the changed mask, while for kind 18 they are the two Entry values being
        // compared.
        when (kind) {
            0 -> {
                val composer: ComposerApi? = p1 as ComposerApi?
                val changed = (p2 as Number).toInt()
                val cache = captured as LambdaCache
                val data = extra as CacheEntry
                // Only changed values whose low two bits equal 2 clear notSkipped; for example
                // changed = 6 gives 6 and 3 = 2, so notSkipped is false, and dirty (bit 0) is 0.
                val notSkipped = (changed and 3) != 2
                val dirty = changed and 1
                val composerImpl = composer as ComposerCore
                // Both flags go to shouldCompose, and a refusal leads to skipGroup; this same gate
                // repeats in every composable kind except 2, 3 and 4.
                if (composerImpl.shouldCompose(dirty, notSkipped)) {
                    // The item list is fetched through the cache's provider on every pass, so the
                    // index stored in data may lag behind insertions or removals.
                    val liveData = cache.itemProvider.invoke() as LiveDataOwner
                    var index = data.index
                    val key = data.key
                    // The cached index is stale when the item moved; look it up again by key.
                    if (index >= liveData.itemCount() || !liveData.keyAt(index).equals(key)) {
                        index = liveData.indexOf(key)
                        // A found index is written back so the next pass takes the fast path; a
                        // result of -1 leaves the stale index in data as it was.
                        if (index != -1) {
                            data.index = index
                        }
                    }
                    // Found and missing items open groups with different keys and each group is
                    // closed before the effect below; a missing key composes nothing inside its
                    // group.
                    if (index != -1) {
                        composerImpl.startGroup(-1664741271)
                        // The item is composed at the re-resolved index but with data.key, so the
                        // content follows the key even after the item has moved.
                        ItemComposables.itemContent(liveData, cache.stateHolder, index, data.key, composerImpl, 0)
                        composerImpl.endGroup(false)
                    } else {
                        composerImpl.startGroup(-1664505826)
                        composerImpl.endGroup(false)
                    }
                    // The Holder wrapping data is rebuilt when a different CacheEntry instance
                    // arrives or when the slot still holds Helpers.empty on first composition, and
                    // it is then passed to disposableEffect together with the item key.
                    val invalid = composerImpl.changedInstance(data)
                    var it = composerImpl.rememberedValue()
                    if (invalid || it === Helpers.empty) {
                        it = Holder(4, data)
                        composerImpl.updateRememberedValue(it)
                    }
                    ComposeRuntime.disposableEffect(key, it as Function1<Any?, Any?>, composerImpl)
                } else {
                    // On a skipped pass nothing else runs, so the index lookup and the remembered
                    // Holder above are left as they were.
                    composerImpl.skipGroup()
                }
                return Unit
            }

            // Forwards extra, cast to StreamStateChange, to the captured composable lambda under
            // the standard skip gate.
            1 -> {
                val composer: ComposerApi? = p1 as ComposerApi?
                val changed = (p2 as Number).toInt()
                val notSkipped = (changed and 3) != 2
                val dirty = changed and 1
                val composerImpl = composer as ComposerCore
                if (composerImpl.shouldCompose(dirty, notSkipped)) {
                    (captured as ComposableLambda).invoke(extra as StreamStateChange, composerImpl, 0)
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }

            // Kinds 2 to 4 use a different test from shouldCompose: they skip only when the low
            // bits equal 2 and the composer reports isSkipping, and compose in every other case.
            2 -> {
                val composer: ComposerApi? = p1 as ComposerApi?
                val changed = (p2 as Number).toInt()
                if ((changed and 3) == 2 && (composer as ComposerCore).isSkipping()) {
                    (composer as ComposerCore).skipGroup()
                } else {
                    (captured as EntryContent).content.invoke(extra as BackStackEntry, composer, 0)
                }
                return Unit
            }

            // Runs the composable lambda in extra through StateProviders.provide together with the
            // captured StateHolder.
            3 -> {
                val composer: ComposerApi? = p1 as ComposerApi?
                val changed = (p2 as Number).toInt()
                if ((changed and 3) == 2 && (composer as ComposerCore).isSkipping()) {
                    (composer as ComposerCore).skipGroup()
                } else {
                    StateProviders.provide(captured as StateHolder, extra as ComposableLambda, composer, 0)
                }
                return Unit
            }

            4 -> {
                val composer: ComposerApi? = p1 as ComposerApi?
                val changed = (p2 as Number).toInt()
                val entry = captured as BackStackEntry
                // The entry's destination must be a ComposeDestination; its content receives extra
                // as the AnimatedScope plus the entry itself, and any other destination type
                // throws at the cast.
                if ((changed and 3) == 2 && (composer as ComposerCore).isSkipping()) {
                    (composer as ComposerCore).skipGroup()
                } else {
                    val destination = entry.destination
                    (destination as ComposeDestination).content.invoke(extra as AnimatedScope, entry, composer, 0)
                }
                return Unit
            }

            // Shows a context menu popup for the MenuSession in extra, anchored by a state derived
            // from the captured PositionProvider.
            5 -> {
                val composer: ComposerApi? = p1 as ComposerApi?
                val changed = (p2 as Number).toInt()
                val notSkipped = (changed and 3) != 2
                val dirty = changed and 1
                val composerImpl = composer as ComposerCore
                if (composerImpl.shouldCompose(dirty, notSkipped)) {
                    // The derived state wrapping a reference to the provider's data() is
                    // remembered and rebuilt only when a different provider arrives or the slot is
                    // empty.
                    val anchorChanged = composerImpl.changed(captured as PositionProvider)
                    val anchor = captured as PositionProvider
                    var it = composerImpl.rememberedValue()
                    if (anchorChanged || it === Helpers.empty) {
                        it = ComposeRuntime.derivedState(
                            FunctionReference(
                                0,
                                anchor,
                                PositionProvider::class.java,
                                "data",
                                "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;",
                                0,
                                7
                            )
                        )
                        composerImpl.updateRememberedValue(it)
                    }
                    // The state's value is read during composition and cast to Anchor before it is
                    // handed to the popup.
                    val state = it as ReadableState
                    ContextMenuPopup.show(
                        extra as MenuSession,
                        state.getValue() as Anchor,
                        composerImpl,
                        0
                    )
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }

            // Builds a box around the side content in extra; captured is only tested for null,
            // giving start alignment when it is absent and centred alignment when it is present,
            // and it is never invoked.
            6 -> {
                val composer: ComposerApi? = p1 as ComposerApi?
                val changed = (p2 as Number).toInt()
                val notSkipped = (changed and 3) != 2
                val dirty = changed and 1
                val composerImpl = composer as ComposerCore
                if (composerImpl.shouldCompose(dirty, notSkipped)) {
                    val modifier = androidx.compose.foundation.layout.c_2.h(EmptyModifier.instance, Sizes.minSize)
                    val alignment =
                        if ((captured as Function2<*, *, *>?) == null) Alignments.start else Alignments.centerHorizontally
                    // The alignment element is chained after the minimum-size modifier, so both
                    // are materialized together below.
                    val aligned = modifier.then(HorizontalAlignElement(alignment))
                    val side = extra as Function2<Any?, Any?, Any?>
                    val density = BoxLayout.policy(Alignments.topStart, false)
                    // The key hash, the current locals and the materialized modifier are all read
                    // before startNode and written onto the node after it.
                    val compositeKeyHash = composerImpl.compositeKeyHash.hashCode()
                    val version = composerImpl.currentLocals()
                    val materialized = ModifierMaterializer.materialize(composerImpl, aligned)
                    val factory = NodeOps.factory
                    // startNode must come first: createNode builds a fresh node only while
                    // inserting, useNode reuses the existing one on recomposition, and the
                    // updateNode calls then target that node.
                    composerImpl.startNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeRuntime.updateNode(composerImpl, density, NodeOps.setPolicy)
                    ComposeRuntime.updateNode(composerImpl, version, NodeOps.setLocals)
                    val block = NodeOps.setKeyHash
                    // The key-hash setter runs on insertion or when the remembered value differs
                    // from the current hash, so an unchanged hash on recomposition triggers no
                    // update.
                    if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
                        ExtensionRegistry.updateKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, block)
                    }
                    ComposeRuntime.updateNode(composerImpl, materialized, NodeOps.setModifier)
                    // side is handed to ContentCalls.invokeAndEnd, which is the only place this
                    // kind ends its node; the other node-building kinds close the node with
                    // endGroup(true) directly.
                    ContentCalls.invokeAndEnd(0, side, composerImpl, true)
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }

            // Builds a row from the menu padding and the captured Insets, with centred arrangement
            // and vertical centring, then runs the content lambda in extra.
            7 -> {
                val composer: ComposerApi? = p1 as ComposerApi?
                val changed = (p2 as Number).toInt()
                val notSkipped = (changed and 3) != 2
                val dirty = changed and 1
                val composerImpl = composer as ComposerCore
                if (composerImpl.shouldCompose(dirty, notSkipped)) {
                    // The padding modifier is built on EmptyModifier first and passed as the base
                    // for the insets call.
                    val modifier = androidx.compose.foundation.layout.c_2.h(
                        androidx.compose.foundation.layout.d_2.a(
                            MenuPadding.horizontal,
                            MenuPadding.vertical,
                            EmptyModifier.instance
                        ),
                        captured as Insets
                    )
                    val arrangement = Arrangements.center
                    val alignment = Alignments.centerVertically
                    val content = extra as ContentLambda3
                    // RowLayout.policy takes the composer and a flags argument, unlike
                    // BoxLayout.policy in kinds 6, 12, 15 and 16.
                    val density = RowLayout.policy(arrangement, alignment, composerImpl, 54)
                    val compositeKeyHash = composerImpl.compositeKeyHash.hashCode()
                    val version = composerImpl.currentLocals()
                    val materialized = ModifierMaterializer.materialize(composerImpl, modifier)
                    val factory = NodeOps.factory
                    composerImpl.startNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeRuntime.updateNode(composerImpl, density, NodeOps.setPolicy)
                    ComposeRuntime.updateNode(composerImpl, version, NodeOps.setLocals)
                    val block = NodeOps.setKeyHash
                    if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
                        ExtensionRegistry.updateKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, block)
                    }
                    ComposeRuntime.updateNode(composerImpl, materialized, NodeOps.setModifier)
                    // The row content receives the RowScopeImpl singleton as its receiver and 6 as
                    // its changed flags.
                    content.invoke(RowScopeImpl.instance, composerImpl, 6)
                    composerImpl.endGroup(true)
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }

            // Shows the captured string as text, with a semantics modifier whose lambda pairs that
            // string with the segment in extra.
            8 -> {
                val composer: ComposerApi? = p1 as ComposerApi?
                val changed = (p2 as Number).toInt()
                val segment = extra as String
                val notSkipped = (changed and 3) != 2
                val dirty = changed and 1
                val composerImpl = composer as ComposerCore
                if (composerImpl.shouldCompose(dirty, notSkipped)) {
                    val href = captured as String
                    // `or` evaluates both changed checks on every pass, unlike ||, and the
                    // PairLambda is rebuilt when either string differs or the slot is empty.
                    val invalid = composerImpl.changed(href) or composerImpl.changed(segment)
                    val hrefValue = captured as String
                    var it = composerImpl.rememberedValue()
                    if (invalid || it === Helpers.empty) {
                        it = PairLambda(hrefValue, segment, 1)
                        composerImpl.updateRememberedValue(it)
                    }
                    val function = it as Function1<Any?, Any?>
                    // Text receives only the string and the modifier; every styling argument is
                    // left at zero, null or false.
                    TextWidgets.text(
                        href,
                        Semantics.modifier(EmptyModifier.instance, false, function),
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
                        composerImpl,
                        0,
                        0,
                        262140
                    )
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }

            9 -> {
                val composer: ComposerApi? = p1 as ComposerApi?
                val changed = (p2 as Number).toInt()
                val notSkipped = (changed and 3) != 2
                val dirty = changed and 1
                val composerImpl = composer as ComposerCore
                if (composerImpl.shouldCompose(dirty, notSkipped)) {
                    // Draws the captured VectorImage as an icon, passing the string in extra
                    // alongside it.
                    IconWidgets.icon(
                        captured as VectorImage,
                        extra as String,
                        null,
                        0L,
                        composerImpl,
                        0,
                        12
                    )
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }

            // Shows the captured username as text in the Palette's contentColor, under a semantics
            // modifier built from a TextLambda that is rebuilt whenever the username changes.
            10 -> {
                val username = captured as String
                val composer: ComposerApi? = p1 as ComposerApi?
                val changed = (p2 as Number).toInt()
                val notSkipped = (changed and 3) != 2
                val dirty = changed and 1
                val composerImpl = composer as ComposerCore
                if (composerImpl.shouldCompose(dirty, notSkipped)) {
                    val invalid = composerImpl.changed(username)
                    var it = composerImpl.rememberedValue()
                    if (invalid || it === Helpers.empty) {
                        it = TextLambda(username, 6)
                        composerImpl.updateRememberedValue(it)
                    }
                    val function = it as Function1<Any?, Any?>
                    TextWidgets.text(
                        username,
                        Semantics.modifier(EmptyModifier.instance, false, function),
                        (extra as Palette).contentColor,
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
                        composerImpl,
                        0,
                        0,
                        262136
                    )
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }

            // Provides the style of the captured TextStyles to the content lambda in extra.
            11 -> {
                val composer: ComposerApi? = p1 as ComposerApi?
                val changed = (p2 as Number).toInt()
                val notSkipped = (changed and 3) != 2
                val dirty = changed and 1
                val composerImpl = composer as ComposerCore
                if (composerImpl.shouldCompose(dirty, notSkipped)) {
                    TextWidgets.provideStyle(
                        (captured as TextStyles).style,
                        extra as Function2<Any?, Any?, Any?>,
                        composerImpl,
                        0
                    )
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }

            // Wraps the captured content in a top-start box and invokes it with the ContentScope
            // in extra as its receiver, using the same node sequence as kind 6.
            12 -> {
                val composer: ComposerApi? = p1 as ComposerApi?
                val changed = (p2 as Number).toInt()
                val notSkipped = (changed and 3) != 2
                val dirty = changed and 1
                val composerImpl = composer as ComposerCore
                if (composerImpl.shouldCompose(dirty, notSkipped)) {
                    val content = captured as ComposableLambda
                    val it = extra as ContentScope
                    val density = BoxLayout.policy(Alignments.topStart, false)
                    val compositeKeyHash = composerImpl.compositeKeyHash.hashCode()
                    val version = composerImpl.currentLocals()
                    // Only the bare EmptyModifier is materialized here, so the box adds no
                    // modifiers of its own.
                    val materialized = ModifierMaterializer.materialize(composerImpl, EmptyModifier.instance)
                    val factory = NodeOps.factory
                    composerImpl.startNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeRuntime.updateNode(composerImpl, density, NodeOps.setPolicy)
                    ComposeRuntime.updateNode(composerImpl, version, NodeOps.setLocals)
                    val block = NodeOps.setKeyHash
                    if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
                        ExtensionRegistry.updateKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, block)
                    }
                    ComposeRuntime.updateNode(composerImpl, materialized, NodeOps.setModifier)
                    content.invoke(it, composerImpl, 6)
                    composerImpl.endGroup(true)
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }

            13 -> {
                val composer: ComposerApi? = p1 as ComposerApi?
                val changed = (p2 as Number).toInt()
                val notSkipped = (changed and 3) != 2
                val dirty = changed and 1
                val composerImpl = composer as ComposerCore
                if (composerImpl.shouldCompose(dirty, notSkipped)) {
                    val content = captured as ContentLambda3
                    // item!! throws NullPointerException when extra is null, so this kind needs a
                    // non-null ItemData.
                    val item = extra as ItemData?
                    content.invoke(item!!, composerImpl, 0)
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }

            // Lays out an hour field, a separator and a minute field in one row; both fields share
            // the captured TimeState and ClockColors and differ only in their value and in the
            // selector index 0 or 1.
            14 -> {
                val composer: ComposerApi? = p1 as ComposerApi?
                val changed = (p2 as Number).toInt()
                val notSkipped = (changed and 3) != 2
                val dirty = changed and 1
                val composerImpl = composer as ComposerCore
                if (composerImpl.shouldCompose(dirty, notSkipped)) {
                    val it = captured as TimeState
                    val colors = extra as ClockColors
                    // Start arrangement with top alignment, and flags 0 instead of the 54 used by
                    // kind 7.
                    val density = RowLayout.policy(Arrangements.start, Alignments.top, composerImpl, 0)
                    val compositeKeyHash = composerImpl.compositeKeyHash.hashCode()
                    val version = composerImpl.currentLocals()
                    val modifier = EmptyModifier.instance
                    val materialized = ModifierMaterializer.materialize(composerImpl, modifier)
                    val factory = NodeOps.factory
                    composerImpl.startNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeRuntime.updateNode(composerImpl, density, NodeOps.setPolicy)
                    ComposeRuntime.updateNode(composerImpl, version, NodeOps.setLocals)
                    val block = NodeOps.setKeyHash
                    if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
                        ExtensionRegistry.updateKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, block)
                    }
                    ComposeRuntime.updateNode(composerImpl, materialized, NodeOps.setModifier)
                    val width = TimeTokens.fieldWidth
                    val height = TimeTokens.fieldHeight
                    // Hour shown in the field: 0-23 in 24-hour mode, otherwise 1-12.
                    TimePickerParts.timeSelector(
                        androidx.compose.foundation.layout.d_2.l(width, height, modifier),
                        if (it.is24Hour()) {
                            // % 24 keeps the value within 0 to 23 even if hour() returns 24 or
                            // more.
                            it.hour() % 24
                        } else if (it.hour() % 12 == 0) {
                            // Hour 0 and hour 12 both land here and show 12, since 0 % 12 and 12 %
                            // 12 are both 0.
                            12
                        } else if (TimePickerParts.isAfternoon(it)) {
                            // When isAfternoon reports true the hour is shifted down, so 15 shows
                            // 3; a morning hour such as 9 falls through to the next branch
                            // unchanged.
                            it.hour() - 12
                        } else {
                            it.hour()
                        },
                        it,
                        0,
                        colors,
                        composerImpl,
                        3078
                    )
                    // The separator takes its own width and the token separator height, sized from
                    // the same base modifier as the fields.
                    TimePickerParts.separator(
                        androidx.compose.foundation.layout.d_2.l(
                            TimePickerParts.separatorWidth,
                            TimeTokens.separatorHeight,
                            modifier
                        ),
                        composerImpl,
                        6
                    )
                    // The minute field shows the raw minute() value with selector index 1.
                    TimePickerParts.timeSelector(
                        androidx.compose.foundation.layout.d_2.l(width, height, modifier),
                        it.minute(),
                        it,
                        1,
                        colors,
                        composerImpl,
                        3078
                    )
                    composerImpl.endGroup(true)
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }

            // Puts the content in extra inside a box whose layout modifier comes from a
            // StateLambda over the captured MutableValue.
            15 -> {
                val composer: ComposerApi? = p1 as ComposerApi?
                val changed = (p2 as Number).toInt()
                val notSkipped = (changed and 3) != 2
                val dirty = changed and 1
                val composerImpl = composer as ComposerCore
                if (composerImpl.shouldCompose(dirty, notSkipped)) {
                    val isVisible = captured as MutableValue
                    var it = composerImpl.rememberedValue()
                    // The StateLambda is created only when the slot is empty and has no changed
                    // check, so it keeps the MutableValue seen on first composition.
                    if (it === Helpers.empty) {
                        it = StateLambda(isVisible, 7)
                        composerImpl.updateRememberedValue(it)
                    }
                    val function = it as Function1<Any?, Any?>
                    val modifier = androidx.compose.ui.layout.a_2.d(EmptyModifier.instance, function)
                    val content = extra as ComposableLambda
                    val density = BoxLayout.policy(Alignments.topStart, false)
                    val compositeKeyHash = composerImpl.compositeKeyHash.hashCode()
                    val version = composerImpl.currentLocals()
                    val materialized = ModifierMaterializer.materialize(composerImpl, modifier)
                    val factory = NodeOps.factory
                    composerImpl.startNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeRuntime.updateNode(composerImpl, density, NodeOps.setPolicy)
                    ComposeRuntime.updateNode(composerImpl, version, NodeOps.setLocals)
                    val block = NodeOps.setKeyHash
                    if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
                        ExtensionRegistry.updateKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, block)
                    }
                    ComposeRuntime.updateNode(composerImpl, materialized, NodeOps.setModifier)
                    // The content runs with changed 0 and no receiver, and endGroup(true) then
                    // closes the node opened by startNode.
                    content.invoke(composerImpl, 0)
                    composerImpl.endGroup(true)
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }

            // Puts the content in extra inside a box under a semantics modifier whose TextLambda
            // wraps the captured string; the lambda is rebuilt whenever that string changes.
            16 -> {
                val composer: ComposerApi? = p1 as ComposerApi?
                val changed = (p2 as Number).toInt()
                val href = captured as String
                val notSkipped = (changed and 3) != 2
                val dirty = changed and 1
                val composerImpl = composer as ComposerCore
                if (composerImpl.shouldCompose(dirty, notSkipped)) {
                    val invalid = composerImpl.changed(href)
                    var it = composerImpl.rememberedValue()
                    if (invalid || it === Helpers.empty) {
                        it = TextLambda(href, 14)
                        composerImpl.updateRememberedValue(it)
                    }
                    val function = it as Function1<Any?, Any?>
                    val modifier = Semantics.modifier(EmptyModifier.instance, false, function)
                    val content = extra as ComposableLambda
                    val density = BoxLayout.policy(Alignments.topStart, false)
                    val compositeKeyHash = composerImpl.compositeKeyHash.hashCode()
                    val version = composerImpl.currentLocals()
                    val materialized = ModifierMaterializer.materialize(composerImpl, modifier)
                    val factory = NodeOps.factory
                    composerImpl.startNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeRuntime.updateNode(composerImpl, density, NodeOps.setPolicy)
                    ComposeRuntime.updateNode(composerImpl, version, NodeOps.setLocals)
                    val block = NodeOps.setKeyHash
                    if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
                        ExtensionRegistry.updateKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, block)
                    }
                    ComposeRuntime.updateNode(composerImpl, materialized, NodeOps.setModifier)
                    content.invoke(composerImpl, 0)
                    composerImpl.endGroup(true)
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }

            // Invokes the captured lambda with extra as its ItemScope and 6 as its changed flags.
            17 -> {
                val composer: ComposerApi? = p1 as ComposerApi?
                val changed = (p2 as Number).toInt()
                val notSkipped = (changed and 3) != 2
                val dirty = changed and 1
                val composerImpl = composer as ComposerCore
                if (composerImpl.shouldCompose(dirty, notSkipped)) {
                    (captured as ContentLambda3).invoke(extra as ItemScope, composerImpl, 6)
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }

            // Not composable: p1 and p2 are Entry values and the result is a Boolean that is true
            // only when p1 equals captured and p2 equals extra; with captured A and extra B, (A,
            // B) gives true and (B, A) gives false.
            18 -> {
                val first = captured as EntryKey
                val second = extra as EntryKey
                val new = p1 as Entry
                val old = p2 as Entry
                return new == first && old == second
            }

            else -> {
                // Any kind outside 0 to 18 lands here and passes extra, cast to b_2, to the
                // captured composable lambda.
                val composer: ComposerApi? = p1 as ComposerApi?
                val changed = (p2 as Number).toInt()
                val notSkipped = (changed and 3) != 2
                val dirty = changed and 1
                val composerImpl = composer as ComposerCore
                if (composerImpl.shouldCompose(dirty, notSkipped)) {
                    (captured as ComposableLambda).invoke(
                        extra as androidx.compose.foundation.layout.b_2,
                        composerImpl,
                        0
                    )
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }
        }
    }
}
