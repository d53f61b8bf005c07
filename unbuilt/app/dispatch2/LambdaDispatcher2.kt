/*
 * Packs many small deferred actions into one callback object: an integer kind picks the branch,
 * and the two untyped values stored with it are cast to the types that branch needs only when
 * invoke runs. The branches build drawing helpers from a style state and a node's host config,
 * trim a navigation back stack, decode images, open links and text-classification intents, build
 * serialization descriptors and name tables, launch coroutine tasks, compute a magnifier center,
 * unregister accessibility listeners and report set reads to an observer. The dispatcher's own
 * fields are never written, so the same instance can be invoked repeatedly, and the secondary
 * constructors fix the kind for three cases.
 */
package app.dispatch2

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.accessibility.AccessibilityManager
import android.view.textclassifier.TextClassification
import app.accessibility.AccessibilityApi33
import app.accessibility.AccessibilityStateListener
import app.accessibility.DismissTask
import app.cache.ContextSupplier
import app.collections.CollectionUtil
import app.collections.EmptyLookup
import app.collections.ListUtil
import app.collections.MapUtil
import app.compat.AccessibilityOutline
import app.compat.ActivityOptionsOutline
import app.config.UiConfig
import app.content.ContentCallback
import app.content.ContentSource
import app.coroutine.CoroutineBuilders
import app.coroutine.StartMode
import app.coroutine.TaskScope
import app.density.DensityScope
import app.descriptor.Descriptor
import app.descriptor.SpecialKinds
import app.descriptor.StructureKinds
import app.descriptorbuild.DescriptorBuilder
import app.dimension.SizeSpec
import app.drag.DragEvent
import app.drag.DragNode
import app.drag.DragNodeImpl
import app.geometry.OffsetValue
import app.highlight.HighlightDrawer
import app.highlight.HighlightNode
import app.highlight.HighlightStyle
import app.imagedecode.BufferedImageSource
import app.imagedecode.DecodeListener
import app.imagedecode.DrawableDecoder
import app.imagedecode.ForwardingInput
import app.imagedecode.ImageSignatures
import app.imagedecode.ImageSource
import app.indication.IndicationDrawer
import app.indication.IndicationNode
import app.indication.IndicationStyle
import app.input.TextValue
import app.io.IoUtil
import app.ipc.ActionCallback
import app.json.AlternativeNames
import app.json.JsonFormat
import app.jsoninternal.NamingChecks
import app.material.DismissState
import app.material.EntryMatcher
import app.material.MessageEntry
import app.material.MessageQueue
import app.material.PartialExpandTask
import app.material.SheetState
import app.material.SheetValue
import app.math.MathUtil
import app.math.Rounding
import app.navhost.NavHostNavigator
import app.navigation.NavEntry
import app.navigation.NavigatorState
import app.platform.LinkOpener
import app.runtime.ObserverOwner
import app.runtime.ReadableState
import app.runtime.WritableState
import app.selection.Handle
import app.selection.TextTransformScope
import app.selection.TransformedTextCache
import app.serial.DeferredSerializer
import app.serial.DescriptorInit
import app.serial.SerialFormatException
import app.serialinternal.EnumValuesDescriptor
import app.serialinternal.EnumValuesSerializer
import app.serialinternal.GeneratedDescriptor
import app.sets.ElementSet
import app.suspend.SuspendBlock
import app.text.ObservableValue
import app.text.TextContentState
import app.textfield.SuspendInvoker
import app.textfield.TextFieldSelection
import app.textlayout.ClickableLink
import app.textlayout.LinkItem
import app.textlayout.LinkRange
import app.textlayout.StyledText
import app.textlayout.TextRangeUtil
import app.textlayout.UrlLink
import app.ui.data.UiConfigHolder
import app.unit.IntOffsetValue
import app.unit.IntSizeValue
import com.facebook.react.views.modal.ReactModalHostView
import com.zalbetia.dxa.ZalbetiaDXABuildConfig
import expo.modules.core.logging.PersistentFileLog
import expo.modules.kotlin.objects.ObjectDefinitionData
import io.intercom.android.sdk.blocks.ConversationRatingCard
import io.intercom.android.sdk.m5.conversation.utils.audio.AudioPermissionHandlerKt
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Nothing is checked at construction; a first or second value of the wrong type for its kind fails
 * with a ClassCastException only when invoke runs.
 */
class LambdaDispatcher2(val kind: Int,
                        val first: Any?,
                        val second: Any?
) : ActionCallback {

    /**
     * Kinds 0 to 28 each select one branch, and any other kind, negatives included, falls through
     * to the final else branch; the return value is Unit for pure side-effect branches.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val state = first as ReadableState
                val selectedTile = second as TileNode
                // The style is read from the state at the moment of invoking, so every invoke
                // builds the helper from the newest style rather than one captured when the
                // dispatcher was made.
                val configState = state.value as TileStyle
                val terminalState = selectedTile.host.config.value as UiConfig
                // The holder pairs the host's current UiConfig with that style; branches 2 and 3
                // build the same pairing for their own node types.
                val tileConfig = UiConfigHolder(terminalState, configState)
                return ViewRectOffset(
                    selectedTile,
                    configState,
                    tileConfig
                )
            }
            1 -> {
                val contentProvider = first as ContentSource
                val callback = second as ContentCallback
                // EmptyLookup is passed as the middle argument, so the content state starts with
                // no lookup entries of its own.
                return TextContentState(contentProvider, EmptyLookup, callback)
            }
            2 -> {
                val state = first as ReadableState
                val config = second as IndicationNode
                val configState = state.value as IndicationStyle
                // Unlike branch 0, the host's settings must be an ObservableValue whose value is a
                // UiConfig, otherwise the cast throws.
                val terminalState = (config.host.settings as ObservableValue).value as UiConfig
                val tileConfig = UiConfigHolder(terminalState, configState)
                return IndicationDrawer(
                    config,
                    configState,
                    tileConfig
                )
            }
            3 -> {
                val state = first as ReadableState
                val config = second as HighlightNode
                val configState = state.value as HighlightStyle
                val terminalState = (config.host.config as ObservableValue).value as UiConfig
                val tileConfig = UiConfigHolder(terminalState, configState)
                return HighlightDrawer(
                    config,
                    configState,
                    tileConfig
                )
            }
            4 -> {
                val delegate = first as NavigatorState
                val listener = second as NavEntry
                // Reading and replacing the back stack under the navigator's lock keeps another
                // holder of that lock from changing it between the read and the update.
                synchronized(delegate.lock) {
                    val backStack = delegate.backStack
                    val entries = backStack.value as Iterable<NavEntry>
                    // Keep only the entries that come before the given one
                    val list = ArrayList<NavEntry>()
                    for (entry in entries) {
                        // Example: for the stack [A, B, C, D] and the entry C, the loop copies A
                        // and B and stops, so C and everything above it is dropped; if the entry
                        // is absent, every entry is copied and the stack is unchanged.
                        if (entry == listener) {
                            break
                        }
                        list.add(entry)
                    }
                    // The new list replaces the stored value in a single update, so observers see
                    // the trimmed stack at once rather than one removal at a time.
                    backStack.updateState(null, list)
                }
                return Unit
            }
            5 -> {
                val src = first as DrawableDecoder
                val callback = second as kotlin.jvm.internal.x_2
                val bitmapReference = kotlin.jvm.internal.B_2(0)
                var source: ImageSource = src.source
                val input = source.bufferedInput()
                // Both signatures are compared at byte offset 0 of the buffered input; only when
                // either one matches is the source rebuilt around a fresh forwarding input.
                if (input.rangeEquals(0L, ImageSignatures.primarySignature)
                    || input.rangeEquals(0L, ImageSignatures.secondarySignature)
                ) {
                    val buffered = IoUtil.buffer(ForwardingInput(source.bufferedInput()))
                    val context = src.options.context
                    // The replacement source keeps the decoder's context available through a
                    // ContextSupplier, and the original source variable is overwritten so the
                    // finally block closes the one actually decoded.
                    source = BufferedImageSource(
                        buffered,
                        ContextSupplier(context, 3),
                        null
                    )
                }
                try {
                    val imageDecoderSource = src.createSource(source)
                    return ImageDecoder.decodeDrawable(
                        imageDecoderSource,
                        DecodeListener(
                            bitmapReference,
                            src,
                            callback
                        )
                    )
                } finally {
                    (bitmapReference.a as ImageDecoder?)?.close()
                    source.close()
                }
            }
            6 -> {
                val scope = first as NavHostNavigator
                val config = second as NavEntry
                scope.completeTransition(config, false)
                return Unit
            }
            7 -> {
                val state = first as TextValue
                val parentState = second as WritableState<TextValue>
                // The write-back happens only when the selection range or the composition differs;
                // equal values for both leave the parent state untouched, which avoids a state
                // write on every call.
                if (!TextRangeUtil.isSame(state.selection, parentState.value.selection)
                    || state.composition != parentState.value.composition
                ) {
                    parentState.value = state
                }
                return Unit
            }
            8 -> {
                val default = first as TransformedTextCache?
                val modifier = second as StyledText
                // With a null cache the given text is returned as is; otherwise the transforms are
                // applied and stored before anything is returned.
                return if (default != null) {
                    val mods = default.transforms
                    default.text = if (mods.isEmpty()) {
                        default.text
                    } else {
                        // The transforms run in list order on one shared scope, each seeing the
                        // previous one's output; for example, with two transforms the second reads
                        // the text the first produced, and builder.text after the loop is the
                        // final result.
                        val builder = TextTransformScope(default.text)
                        val size = mods.size
                        var index = 0
                        while (index < size) {
                            (mods[index] as Function1<TextTransformScope, *>).invoke(builder)
                            ++index
                        }
                        builder.text
                    }
                    // The cache's text is returned when present, and the given text only when it
                    // is null.
                    default.text ?: modifier
                } else {
                    modifier
                }
            }
            9 -> {
                val action = first as LinkRange
                val callback = second as LinkOpener
                when (val das = action.item as LinkItem) {
                    is UrlLink -> {
                        val ca = das.listener
                        // A link's own listener takes precedence; the system view intent is used
                        // only when the listener is null.
                        if (ca != null) {
                            ca.a(das)
                        } else {
                            try {
                                val url = das.url
                                val context = callback.context
                                try {
                                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                } catch (exception: ActivityNotFoundException) {
                                    // The missing-activity error is rethrown as
                                    // IllegalArgumentException so the outer catch handles it
                                    // together with any IllegalArgumentException from starting the
                                    // activity, and in both cases the click simply does nothing.
                                    throw IllegalArgumentException("Can't open ${url}.", exception)
                                }
                            } catch (ignored: IllegalArgumentException) {
                            }
                        }
                    }
                    is ClickableLink -> {
                        val ca = das.listener
                        // A clickable link with no listener does nothing, and link items of any
                        // other type fall through without action.
                        ca?.a(das)
                    }
                }
                return Unit
            }
            10 -> {
                val string = first as String
                val decoder = second as DeferredSerializer
                // Builds a contextual descriptor named by the given string with no type
                // parameters; the deferred serializer is handed to the init block together with
                // the number 0.
                return DescriptorBuilder.build(
                    string,
                    SpecialKinds.CONTEXTUAL,
                    emptyArray<Descriptor>(),
                    DescriptorInit(decoder, 0)
                )
            }
            11 -> {
                val reference = first as kotlin.jvm.internal.B_2
                val callback = second as ActionCallback
                // The callback runs immediately and its result replaces whatever the first value's
                // field held, so the last invocation wins.
                reference.a = callback.invoke()
                return Unit
            }
            12 -> {
                val delegate = first as DragNode
                val clientState = second as DragEvent
                (delegate as DragNodeImpl).onDragEvent.invoke(clientState)
                return Unit
            }
            13 -> {
                val scope = first as DensityScope
                val callback = second as ActionCallback
                // The size comes from calling the callback on each invoke, is converted to pixels
                // with the scope's density and rounded into a packed integer pair that becomes the
                // returned offset.
                val function = Rounding.roundPacked(
                    scope.toPixels(
                        callback.invoke() as SizeSpec
                    )
                )
                val mark = IntOffsetValue(function)
                return mark
            }
            14 -> {
                val context = first as Context
                val classification = second as TextClassification
                val text = classification.text

                // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this intent's
                // extras, and FLAG_IMMUTABLE stops senders from changing them.
                val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                // The request code is the text's hash code, or 0 when there is no text, so
                // classifications of equal text share one PendingIntent slot.
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    text?.hashCode() ?: 0,
                    classification.intent, flags
                )

                // On API 34 and later the intent is sent with a basic ActivityOptions bundle and a
                // cancelled intent is only logged; on earlier versions send runs without options
                // and a CanceledException propagates to the caller.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    try {
                        pendingIntent.send(ActivityOptionsOutline.configure(ActivityOptions.makeBasic()).toBundle())
                    } catch (e: PendingIntent.CanceledException) {
                        Log.e("TextClassification", "error sending pendingIntent: $pendingIntent error: $e")
                    }
                } else {
                    pendingIntent.send()
                }
                return Unit
            }
            15 -> {
                val scope = first as EnumValuesSerializer
                val suffix = second as String
                val elementNames = scope.values
                // The descriptor takes the suffix as its name and is sized to the number of enum
                // values before any element is added.
                val renamed: GeneratedDescriptor = EnumValuesDescriptor(suffix, elementNames.size)
                for (element in elementNames) {
                    // Each enum constant's name becomes one element, added in the order the values
                    // array lists them, each with false as the second argument.
                    renamed.addElement(element.name, false)
                }
                return renamed
            }
            16 -> {
                val enum = first as Descriptor
                val context = second as JsonFormat
                val builder = LinkedHashMap<String, Int>()
                val suggestedNames = context.configuration
                // Naming checks run before any table is built, so an exception from them leaves no
                // partial table behind.
                NamingChecks.verify(enum, context)
                val count = enum.elementCount()
                for (id in 0 until count) {
                    val names = enum.elementAnnotations(id)
                    // Only the first AlternativeNames annotation of an element is used; elements
                    // without one add nothing.
                    val suggestedName =
                        CollectionUtil.elementOrNull(names.filterIsInstance<AlternativeNames>()) as AlternativeNames?
                    suggestedName?.names?.forEach { name ->
                        val actual = if (enum.kind == StructureKinds.ENUM) "enum value" else "property"
                        // A name may map to only one element; example: element 0 suggests "id" and
                        // element 2 also suggests "id", so the second insert finds "id" already
                        // mapped to 0 and throws, naming elements 2 and 0; a name repeated within
                        // one element's list throws the same way.
                        if (builder.containsKey(name)) {
                            val original =
                                "The suggested name '$name' for $actual ${enum.elementName(id)} is already one of the names for $actual ${enum.elementName(
                                    (MapUtil.valueOf(name, builder) as Number).toInt()
                                )} in $enum"
                            throw SerialFormatException(original)
                        }
                        builder[name] = id
                    }
                }
                // An empty table is replaced by EmptyLookup, so descriptors with no alternative
                // names all return that same object.
                return if (builder.isEmpty()) {
                    EmptyLookup
                } else builder
            }
            17 -> {
                val scope = first as TaskScope
                val callback = second as SuspendBlock
                // Launched undispatched, so the block starts running in the caller's thread before
                // launch returns, up to its first suspension.
                CoroutineBuilders.launch(
                    scope,
                    null,
                    StartMode.UNDISPATCHED,
                    SuspendInvoker(callback as Function1<*, *>, null),
                    1
                )
                return Unit
            }
            18 -> {
                val textFieldState = first as TextFieldSelection
                val magnifierSize = ((second as WritableState<*>).value as IntSizeValue).packedValue
                // Both coordinates NaN: no position to show
                var center = 9205357640488583168L
                val dragPosition = textFieldState.dragPosition()
                // Each later condition that fails leaves center at the unset value, so the result
                // is unset when there is no drag, no visible text, no dragged handle or no layout.
                if (dragPosition != null) {
                    val position = dragPosition.packedValue
                    val visibleText = textFieldState.visibleText()
                    if (visibleText != null && visibleText.text.length != 0) {
                        val handle = textFieldState.draggingHandle.value as Handle?
                        if (handle != null) {
                            // Start offset sits in the high 32 bits of the packed selection, end offset in the low ones
                            val rawOffset = when (handle) {
                                Handle.Cursor, Handle.SelectionStart -> textFieldState.currentValue().selection shr 32
                                Handle.SelectionEnd -> textFieldState.currentValue().selection and 0xffffffffL
                            }.toInt()
                            val layoutState = textFieldState.layoutState
                            if (layoutState != null) {
                                val snapshot = layoutState.snapshot()
                                if (snapshot != null) {
                                    val latestState = textFieldState.layoutState
                                    if (latestState != null) {
                                        val currentText = latestState.delegate.text
                                        if (currentText != null) {
                                            // The raw selection offset is mapped into transformed
                                            // text and clamped to its length; example: raw offset
                                            // 12 mapping to 15 in a 10-character text gives 10.
                                            val offset = MathUtil.clampInt(
                                                textFieldState.offsetMapping.toTransformed(rawOffset),
                                                0,
                                                currentText.text.length
                                            )
                                            // Only the x coordinate of the drag position, held in
                                            // the high 32 bits of the packed layout position, is
                                            // used; the y coordinate comes from the line instead.
                                            val x = Float.fromBits((snapshot.toLayoutPosition(position) shr 32).toInt())
                                            val result = snapshot.result
                                            val paragraphs = result.paragraphs
                                            val line = paragraphs.lineOf(offset)
                                            val lineLeft = result.lineLeft(line)
                                            val lineRight = result.lineRight(line)
                                            // Min and max are taken because a right-to-left line
                                            // can report its left edge greater than its right
                                            // edge.
                                            val clampedX = MathUtil.clampFloat(
                                                x,
                                                Math.min(lineLeft, lineRight),
                                                Math.max(lineLeft, lineRight)
                                            )
                                            // A zero magnifier size always accepts the clamped x;
                                            // otherwise the drag may stray past the line ends by
                                            // at most half the magnifier width, held in the high
                                            // 32 bits of the packed size; example: width 100 and a
                                            // line spanning 20 to 200, so x 240 clamps to 200 and
                                            // is kept, while x 260 is 60 away and leaves center
                                            // unset.
                                            if (IntSizeValue.isEqual(magnifierSize, 0L)
                                                || !(Math.abs(x - clampedX) > (magnifierSize shr 32).toInt() / 2)
                                            ) {
                                                val top = paragraphs.lineTop(line)
                                                // The vertical center is the line's midpoint;
                                                // example: top 30 and bottom 50 give 40.
                                                val centerY = (paragraphs.lineBottom(line) - top) / 2 + top
                                                center = (clampedX.toRawBits().toLong() shl 32) or
                                                        (centerY.toRawBits().toLong() and 0xffffffffL)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return OffsetValue(center)
            }
            19 -> {
                val delegate = first as SheetState
                val scope = second as TaskScope
                // The sheet's confirmChange callback decides whether the partially expanded value
                // is allowed; when it refuses, nothing is launched.
                val value =
                    (delegate.draggable.confirmChange as Function1<Any?, Any?>).invoke(SheetValue.PartiallyExpanded) as Boolean
                if (value) {
                    CoroutineBuilders.launch(
                        scope,
                        null,
                        null,
                        PartialExpandTask(delegate, null),
                        3
                    )
                }
                // True is returned whether or not the expansion was started.
                return true
            }
            20 -> {
                val oldValue = first as MessageEntry
                val delegate = second as MessageQueue
                // The entry currently shown is never removed here; for any other entry, matching
                // entries are dropped and the queue's scope is invalidated so readers recompose.
                if (oldValue != delegate.current) {
                    ListUtil.removeMatching(delegate.entries, EntryMatcher(3, oldValue))
                    val scope = delegate.scope
                    if (scope != null) {
                        scope.owner?.invalidate(scope, null)
                    }
                }
                return Unit
            }
            21 -> {
                val listener = first as AccessibilityStateListener
                val manager = second as AccessibilityManager
                // Listeners are removed from the same manager they were registered on; the touch
                // listener and the services listener are optional and skipped when null.
                manager.removeAccessibilityStateChangeListener(listener)
                val touchStateListener = listener.touchListener
                if (touchStateListener != null) {
                    manager.removeTouchExplorationStateChangeListener(touchStateListener)
                }
                // The services listener exists only on API 33 and later, so on older versions it
                // is left alone.
                if (Build.VERSION.SDK_INT >= 33) {
                    val serviceListsListener = listener.servicesListener
                    if (serviceListsListener != null) {
                        AccessibilityApi33.removeServicesListener(
                            manager,
                            AccessibilityOutline.toStateListener(
                                serviceListsListener
                            )
                        )
                    }
                }
                return Unit
            }
            22 -> {
                val scope = first as TaskScope
                val manager = second as DismissState
                CoroutineBuilders.launch(
                    scope,
                    null,
                    null,
                    DismissTask(manager, null),
                    3
                )
                return true
            }
            23 -> {
                val builder = first as ElementSet
                val collection = second as ObserverOwner
                val ctrl = builder.metadata
                val elements = builder.elements
                // The last metadata word is excluded from the scan, and a table with fewer than
                // two words skips it entirely.
                val size = ctrl.size - 2
                // Each metadata word covers 8 slots; a byte below 0x80 marks an occupied slot
                if (size >= 0) {
                    for (i in 0..size) {
                        val value = ctrl[i]
                        if (value.inv().shl(7).and(value).and(-0x7f7f7f7f7f7f7f80L) != 0x8080808080808080U.toLong()) {
                            // Every word before the final scanned one covers all 8 slots; for the
                            // final one, i minus size is 0, its inverse is -1, and the shift gives
                            // 1, so only 7 slots are checked and the loop then stops.
                            val capacity = 8 - (i - size).inv().ushr(31)
                            for (j in 0..<capacity) {
                                // Slot j's byte sits j times 8 bits up the word; example: i 2 and
                                // j 5 read bits 40 to 47 and report elements[21] as read.
                                if ((value.shr(j shl 3) and 0xFF) < 128) {
                                    collection.recordRead(elements[(i shl 3) + j])
                                }
                            }
                            if (capacity != 8) break
                        }
                        if (i == size) break
                    }
                }
                return Unit
            }
            // This and the following branches pass both values, cast to the helper's parameter
            // types, to one static helper each and return its result unchanged.
            24 -> return ReactModalHostView.a(
                first as ReactModalHostView,
                second as androidx.activity.m_2
            )

            25 -> return com.zalbetia.dxa.a_2.a(
                first as ZalbetiaDXABuildConfig,
                second as Context
            )

            26 -> return PersistentFileLog.c(
                first as PersistentFileLog,
                second as Function1<*, *>
            )

            27 -> return ObjectDefinitionData.a(
                first as ObjectDefinitionData,
                second as ObjectDefinitionData
            )

            28 -> return ConversationRatingCard.a(
                first as ConversationRatingCard,
                second as Context
            )

            else -> return AudioPermissionHandlerKt.d(
                first as ActionCallback,
                second as WritableState<*>
            )
        }
    }

    /**
     * Fixes the kind to 17, so invoking later launches the given suspend function in the given
     * scope.
     */
    constructor(
        scope: TaskScope,
        function: Function1<*, *>
    ) : this(
        17,
        first = scope,
        second = function as SuspendBlock
    )

    /**
     * Fixes the kind to 4, so invoking later trims the navigator's back stack to the entries
     * before the given entry.
     */
    constructor(navigator: NavigatorState, entry: NavEntry, flag: Boolean) : this(4, navigator, entry)

    /**
     * Fixes the kind to 9 with the range and opener, so invoking later handles a click on that
     * link.
     */
    constructor(cache: TransformedTextCache, range: LinkRange, opener: LinkOpener) : this(9, range, opener)
}
