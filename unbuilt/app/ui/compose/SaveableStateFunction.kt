/*
 * Serves as one two-argument callback whose integer kind picks the branch that runs. Some branches
 * are save functions that turn UI state into lists, plain values or a Bundle. Others are fold
 * steps over coroutine context elements. Each branch casts its arguments to the types it expects,
 * so a caller must pair a kind with matching arguments or the cast throws. Save branches take a
 * SaveScope first and often hand nested values to TextSavers.save with a specific saver. Fold
 * branches take an accumulator and one element and return the new accumulator.
 */
package app.ui.compose

import Ag.RecomposerOps
import B0.GridScrollState
import B0.SpanScope
import B0.SpanSize
import C0.StreamStateChange
import D0.StaggeredGridState
import E0.PagerStateHolder
import Fg.ContextState
import G4.BackStackEntry
import G4.BackStackEntryState
import G4.ExtensionType
import G4.NavStateOwner
import I0.CameraConfigHolder
import U1.PackedRange
import U1.StyleRange
import U1.StyledText
import U1.TaggedValue
import U1.TextSavers
import Y0.FloatCell
import Y1.WeightValue
import android.os.Bundle
import b2.Item
import b2.ItemList
import expo.modules.updates.db.entity.UpdateEntity
import expo.modules.updates.selectionpolicy.ReaperSelectionPolicyDevelopmentClient
import brush.FloatPair
import brush.IndentSpec
import brush.ScaleValue
import brush.TextShift
import g2.PackedUnit
import g2.UnitType
import h1.SaveScope
import kotlin.coroutines.CoroutineContext
import app.config.BundleFactory
import app.ui.SavedStateWriter
import q1.PackedOffset
import app.parcel.RangeUtils
import r1.PackedColor
import r1.ShadowSpec
import u0.ScrollAxis

/** Save and fold callbacks of two arguments, picked by [kind]. */
class SaveableStateFunction(val kind: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Dispatches on kind. Any kind outside 0 to 28 falls to the last branch, which saves an item
     * list.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as SaveScope
                val state = p2 as ScrollListState
                // Saves the index, then the scroll offset, as a two-element list of ints.
                return listOf<Int>(state.position.index.getIntValue(), state.position.scrollOffset.getIntValue())
            }
            1 -> {
                val value = p1 as Boolean
                val element = p2 as CoroutineContext.Element
                // Fold step that ignores the element and passes the boolean accumulator through
                // unchanged.
                return value
            }
            2 -> {
                val context = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                // Fold step that merges each element into the accumulated context with plus.
                return context.plus(element)
            }
            3 -> {
                val context = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                // Performs the same merge as kind 2.
                return context.plus(element)
            }
            4 -> {
                val spanScope = p1 as SpanScope
                p2 as Int
                // Every item gets a span size of 1 whatever its index; the index is cast but not
                // used.
                return SpanSize(1)
            }
            5 -> {
                val scope = p1 as SaveScope
                val state = p2 as GridScrollState
                // Same layout as kind 0, read from grid state: index first, then scroll offset.
                return listOf<Int>(state.position.index.getIntValue(), state.position.scrollOffset.getIntValue())
            }
            6 -> {
                val scope = p1 as SaveScope
                val change = p2 as StreamStateChange
                val map = change.toMap()
                // An empty map yields null, so nothing is stored when there are no entries.
                return if (map.isEmpty()) null else map
            }
            7 -> {
                val scope = p1 as SaveScope
                val position = (p2 as StaggeredGridState).scrollPosition
                // Saves the index and offset arrays as two IntArrays, indices first.
                return listOf<IntArray>(position.indices as IntArray, position.offsets as IntArray)
            }
            8 -> {
                val first = p1 as UpdateEntity
                val second = p2 as UpdateEntity
                // Compares two update entities by delegating to the selection policy's a method.
                return ReaperSelectionPolicyDevelopmentClient.a(first, second)
            }
            9 -> {
                // Plain equality of the two arguments, so two nulls give true.
                return p1 == p2
            }
            10 -> {
                val scope = p1 as SaveScope
                val pager = p2 as PagerStateHolder
                // Saves current page, page offset and page count in that order. The offset is
                // clamped to the range -0.5 to 0.5, so 0.8 is stored as 0.5 and -0.7 as -0.5.
                val values = arrayOf<Any?>(
                    pager.currentPage(),
                    RangeUtils.clamp((pager.position.pageOffset as FloatCell).getFloatValue(), -0.5f, 0.5f),
                    pager.pageCount()
                )
                return listOf(*values)
            }
            11 -> {
                val count = p1 as Int
                val element = p2 as CoroutineContext.Element
                // Counting fold in which each element adds one, so folding three elements from 0
                // gives 3.
                return count + 1
            }
            12 -> {
                val element = p2 as CoroutineContext.Element
                // Only RecomposerOps elements change the accumulator. A non-Int accumulator counts
                // as 1. An accumulator of 0 is replaced by the element itself, and any other count
                // is incremented. So a second match after the element was stored yields 2.
                if (element is RecomposerOps) {
                    val count = (p1 as? Int) ?: 1
                    return if (count == 0) element else count + 1
                }
                return p1
            }
            13 -> {
                var found = p1 as RecomposerOps?
                val element = p2 as CoroutineContext.Element
                // Keeps the first RecomposerOps seen. Once found is non-null, later elements are
                // ignored, and elements that don't match leave null.
                if (found == null) {
                    found = element as? RecomposerOps
                }
                return found
            }
            14 -> {
                val state = p1 as ContextState
                val element = p2 as CoroutineContext.Element
                // Fold step that returns the state unchanged and ignores the element.
                return state
            }
            15 -> {
                val scope = p1 as SaveScope
                val owner = p2 as NavStateOwner
                // Builds the saved Bundle lazily, since each section creates it only when it has
                // data. Null is returned when there is no navigator state, no back queue, no back
                // stack map, no back stack states and no handled deep link.
                val controller = owner.impl
                val backStackStates = controller.backStackStates
                val backQueue = controller.backQueue
                val backStackMap = controller.backStackMap
                val navigatorNames = ArrayList<String>()
                val navigatorState = BundleFactory.create()
                // Records only navigators whose onSaveState returns non-null, listing their names
                // beside their bundles, which are keyed by name.
                for (entry in controller.navigatorProvider.navigators.toMap().entries) {
                    val name = entry.key as String
                    val navigator = entry.value as ExtensionType
                    val savedState = navigator.onSaveState()
                    if (savedState != null) {
                        navigatorNames.add(name)
                        SavedStateWriter.putBundle(navigatorState, name, savedState)
                    }
                }
                var bundleCreate: Bundle?
                if (!navigatorNames.isEmpty()) {
                    bundleCreate = BundleFactory.create()
                    // The names list goes inside the navigator state bundle, which is then nested
                    // under its own key.
                    SavedStateWriter.putStringList(navigatorState, "android-support-nav:controller:navigatorState:names", navigatorNames)
                    SavedStateWriter.putBundle(bundleCreate, "android-support-nav:controller:navigatorState", navigatorState)
                } else {
                    bundleCreate = null
                }
                if (!backQueue.isEmpty()) {
                    if (bundleCreate == null) {
                        bundleCreate = BundleFactory.create()
                    }
                    val backStack = ArrayList<Bundle>()
                    // Turns each back queue entry into a bundle holding its id, destination id,
                    // arguments and saved state.
                    for (item in backQueue) {
                        val backStackEntry = item as BackStackEntry
                        val destinationId = backStackEntry.destination.node.id
                        val entryId = backStackEntry.id
                        val entryState = backStackEntry.state
                        var args = entryState.getArguments()
                        val savedState = BundleFactory.create()
                        // The entry's saved state registry writes into a fresh bundle, which is
                        // stored next to the arguments.
                        entryState.savedStateRegistry.save(savedState)
                        val entryBundle = BundleFactory.create()
                        SavedStateWriter.putString(entryBundle, "nav-entry-state:id", entryId)
                        entryBundle.putInt("nav-entry-state:destination-id", destinationId)
                        // Stores missing arguments as an empty bundle, so the args key is always
                        // written.
                        if (args == null) {
                            args = BundleFactory.create()
                        }
                        SavedStateWriter.putBundle(entryBundle, "nav-entry-state:args", args)
                        SavedStateWriter.putBundle(entryBundle, "nav-entry-state:saved-state", savedState)
                        backStack.add(entryBundle)
                    }
                    bundleCreate.putParcelableArrayList("android-support-nav:controller:backStack", backStack)
                }
                if (!backStackMap.isEmpty()) {
                    if (bundleCreate == null) {
                        bundleCreate = BundleFactory.create()
                    }
                    // Writes destination ids and back stack ids as two parallel arrays in the
                    // map's iteration order, so position i in one pairs with position i in the
                    // other. A null id is stored as an empty string.
                    val destinationIds = IntArray(backStackMap.size)
                    val backStackIds = ArrayList<String>()
                    var index = 0
                    for (entry in backStackMap.entries) {
                        val destinationId = (entry.key as Number).toInt()
                        val backStackId = entry.value as String?
                        val next = index + 1
                        destinationIds[index] = destinationId
                        backStackIds.add(backStackId ?: "")
                        index = next
                    }
                    bundleCreate.putIntArray("android-support-nav:controller:backStackDestIds", destinationIds)
                    SavedStateWriter.putStringList(bundleCreate, "android-support-nav:controller:backStackIds", backStackIds)
                }
                if (!backStackStates.isEmpty()) {
                    if (bundleCreate == null) {
                        bundleCreate = BundleFactory.create()
                    }
                    // Stores each saved back stack under a key that ends with its id, and collects
                    // the ids in a list written after the loop.
                    val stateIds = ArrayList<String>()
                    for (entry in backStackStates.entries) {
                        val stateId = entry.key as String
                        val states = entry.value as ArrayDeque<*>
                        stateIds.add(stateId)
                        val stateBundles = ArrayList<Bundle>()
                        for (item in states) {
                            val entryState = (item as BackStackEntryState).state
                            val entryBundle = BundleFactory.create()
                            SavedStateWriter.putString(entryBundle, "nav-entry-state:id", entryState.id)
                            entryBundle.putInt("nav-entry-state:destination-id", entryState.destinationId)
                            var args = entryState.args
                            if (args == null) {
                                args = BundleFactory.create()
                            }
                            SavedStateWriter.putBundle(entryBundle, "nav-entry-state:args", args)
                            SavedStateWriter.putBundle(entryBundle, "nav-entry-state:saved-state", entryState.savedState)
                            stateBundles.add(entryBundle)
                        }
                        // For example, an id of a is stored under the backStackStates key followed
                        // by :a.
                        bundleCreate.putParcelableArrayList("android-support-nav:controller:backStackStates:$stateId", stateBundles)
                    }
                    SavedStateWriter.putStringList(bundleCreate, "android-support-nav:controller:backStackStates", stateIds)
                }
                // Writes the flag only when it is true.
                if (owner.deepLinkHandled) {
                    if (bundleCreate == null) {
                        bundleCreate = BundleFactory.create()
                    }
                    bundleCreate.putBoolean("android-support-nav:controller:deepLinkHandled", owner.deepLinkHandled)
                }
                return bundleCreate
            }
            16 -> {
                val scope = p1 as SaveScope
                val holder = p2 as CameraConfigHolder
                // Saves the offset and whether the orientation equals Vertical, as a two-element
                // list.
                return listOf<Any?>(holder.offset.getFloatValue(), (holder.orientationState.value as ScrollAxis) == ScrollAxis.Vertical)
            }
            17 -> {
                val scope = p1 as SaveScope
                val styled = p2 as StyledText
                // Saves the raw text plus its style list, which is run through the styles saver.
                val values = arrayOf<Any?>(styled.text, TextSavers.save(styled.styles, TextSavers.stylesSaver, scope))
                return arrayListOf(*values)
            }
            18 -> {
                val scope = p1 as SaveScope
                // Stored as its underlying value.
                return (p2 as TextShift).value
            }
            19 -> {
                val scope = p1 as SaveScope
                val pair = p2 as FloatPair
                // Saves both floats, first then second.
                return arrayListOf<Float?>(pair.first, pair.second)
            }
            20 -> {
                val scope = p1 as SaveScope
                val indent = p2 as IndentSpec
                val unitSaver = TextSavers.unitSaver
                // Wraps each indent as a packed unit and saves it with the unit saver, first line
                // before rest line.
                val values = arrayOf<Any?>(
                    TextSavers.save(PackedUnit(indent.firstLine), unitSaver, scope),
                    TextSavers.save(PackedUnit(indent.restLine), unitSaver, scope)
                )
                return arrayListOf(*values)
            }
            21 -> {
                val scope = p1 as SaveScope
                return (p2 as WeightValue).value
            }
            22 -> {
                val scope = p1 as SaveScope
                val tagged = p2 as TaggedValue
                // Saves the tag, then the item run through the item saver.
                val values = arrayOf<Any?>(tagged.tag, TextSavers.save(tagged.item, TextSavers.itemSaver, scope))
                return arrayListOf(*values)
            }
            23 -> {
                val scope = p1 as SaveScope
                return (p2 as ScaleValue).value
            }
            24 -> {
                val scope = p1 as SaveScope
                val ranges = p2 as List<*>
                // Saves each range through the range saver in list order, so an empty list gives
                // an empty list.
                val saved = ArrayList<Any?>(ranges.size)
                val size = ranges.size
                for (i in 0 until size) {
                    saved.add(TextSavers.save(ranges[i] as StyleRange, TextSavers.rangeSaver, scope))
                }
                return saved
            }
            25 -> {
                val scope = p1 as SaveScope
                val range = p2 as PackedRange
                // Splits the packed value into its high and low 32 bits. For example,
                // 0x0000000300000007 becomes [3, 7].
                return arrayListOf<Int?>((range.packedValue shr 32).toInt(), (range.packedValue and 0xffffffffL).toInt())
            }
            26 -> {
                val scope = p1 as SaveScope
                val shadow = p2 as ShadowSpec
                // Saves color and offset through their savers after wrapping them, and stores the
                // blur radius as is.
                return arrayListOf<Any?>(
                    TextSavers.save(PackedColor(shadow.color), TextSavers.colorSaver, scope),
                    TextSavers.save(PackedOffset(shadow.offset), TextSavers.offsetSaver, scope),
                    shadow.blurRadius
                )
            }
            27 -> {
                val scope = p1 as SaveScope
                // A specified unit is saved as its numeric value plus a UnitType, both read from
                // the packed bits.
                val unit = p2 as PackedUnit?
                val unspecified = PackedUnit.UNSPECIFIED
                // The unspecified unit is stored as false.
                return if (if (unit == null) false else PackedUnit.isSame(unit.packedValue, unspecified))
                    false
                else
                    arrayListOf<Any?>(PackedUnit.unitValue(unit!!.packedValue), UnitType(PackedUnit.unitType(unit.packedValue)))
            }
            28 -> {
                val scope = p1 as SaveScope
                // For example, a high half of 0x3F800000 and a low half of 0x40000000 give [1.0,
                // 2.0].
                val offset = p2 as PackedOffset?
                // The unspecified offset is stored as false; otherwise x and y are unpacked from the bits.
                return if (if (offset == null) false else PackedOffset.isSame(offset.packedValue, 9205357640488583168L))
                    false
                else
                    arrayListOf<Float?>(
                        Float.fromBits((offset!!.packedValue shr 32).toInt()),
                        Float.fromBits((offset.packedValue and 0xffffffffL).toInt())
                    )
            }
            else -> {
                val scope = p1 as SaveScope
                val items = (p2 as ItemList).items
                val saved = ArrayList<Any?>(items.size)
                val size = items.size
                for (i in 0 until size) {
                    // Saves each item through the entry saver in list order.
                    saved.add(TextSavers.save(items[i] as Item, TextSavers.entrySaver, scope))
                }
                return saved
            }
        }
    }
}
