/*
 * Routes one callback through an integer kind code. invoke switches on kind, casts the stored
 * target and arg to the types that branch expects, and calls the matching function, returning its
 * result. Most branches are a single forwarding call. Kind 12 searches a composer's slot table for
 * a key and gathers the group holding it, while kinds 16 to 18 change the target in place and
 * return Unit.
 */
package io.intercom.android.sdk.m5.conversation.utils.audio

import samples.SequentialSamples
import config.ConfigDefaults
import extensions.ExtensionDescriptor
import extensions.ExtensionResolver
import state.MutableState
import state.SlotAnchor
import state.SlotTableUtils
import state.StateHolder
import android.content.Context
import android.view.Window
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import media.RandomAccessSamples
import slots.SlotGroupsCollector
import com.zalbetia.dxa.core.observers.RecyclerScrollEventsFlow
import com.zalbetia.dxa.core.observers.ScrollableItemsListener.ScrollEventsPagerCallback
import com.zalbetia.dxa.core.observers.ScrollableItemsListener.ScrollEventsRecyclerCallback
import com.zalbetia.dxa.core.observers.ScrollableItemsListener.ScrollStateCallback
import com.zalbetia.dxa.core.observers.ViewPagerScrollEventsFlow
import com.zalbetia.dxa.core.observers.ViewPagerScrollStateFlow
import callbacks.ActionCallback
import expo.modules.kotlin.sharedobjects.ClassRegistry
import io.intercom.android.sdk.helpcenter.search.ArticleSearchResultRow
import io.intercom.android.sdk.m5.conversation.states.AttributeData
import io.intercom.android.sdk.m5.helpcenter.states.CollectionDetailsRow
import io.intercom.android.sdk.m5.helpcenter.states.CollectionRowData
import io.intercom.android.sdk.m5.helpcenter.ui.components.ArticleResultRow
import io.intercom.android.sdk.m5.helpcenter.ui.components.ArticleRow
import io.intercom.android.sdk.m5.helpcenter.ui.components.CollectionRow
import io.intercom.android.sdk.m5.home.ui.openPoweredBy
import io.intercom.android.sdk.m5.home.ui.updateWindow
import io.intercom.android.sdk.models.CountryAreaCode
import io.intercom.android.sdk.models.PoweredBy
import io.intercom.android.sdk.survey.model.SurveyData
import io.intercom.android.sdk.survey.ui.questiontype.choice.ChoicePill
import io.intercom.android.sdk.survey.ui.questiontype.choice.SingleChoiceQuestion
import io.intercom.android.sdk.survey.ui.questiontype.numericscale.EmojiQuestion
import io.intercom.android.sdk.ui.coil.PdfDecoder
import io.intercom.android.sdk.ui.component.MediaPickerButton
import io.intercom.android.sdk.views.compose.TextAttributeCollector
import composition.ComposerHolder
import composition.SlotLocation
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.ResultRef
import drawing.DrawModifierNode
import drawing.ExtensionType

/**
 * target and arg are held as Any?, so nothing checks at construction that they suit kind; a
 * mismatch only surfaces as a ClassCastException when invoke runs.
 */
class DispatchCallable(
    val kind: Int,
    val target: Any?,
    val arg: Any?,
) : ActionCallback {
    /**
     * Builds kind 5 with the Context as target and the PoweredBy as arg, the order branch 5 casts
     * them in.
     */
    constructor(poweredBy: PoweredBy, context: Context) : this(5, context, poweredBy)

    /**
     * Any kind outside 0 to 18, negative ones included, falls to the else branch and is treated as
     * a ClassRegistry lookup of arg in target.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> requestAudioPermission(target as Context, arg as MutableState<Boolean>)
        1 -> ArticleResultRow(target as Function1<Any, Unit>, arg as ArticleSearchResultRow.ArticleResultRow)
        2 -> ArticleRow(target as Function1<Any, Unit>, arg as CollectionDetailsRow.ArticleRow)
        3 -> CollectionRow(target as Function1<Any, Unit>, arg as CollectionRowData)
        4 -> updateWindow(target as Window, arg as StateHolder)
        5 -> openPoweredBy(arg as PoweredBy, target as Context)
        6 -> ChoicePill(arg as String, target as Function1<Any, Unit>)
        7 -> SingleChoiceQuestion(arg as MutableState<String>, target as Function1<Any, Unit>)
        8 -> EmojiQuestion(
            target as Function1<Any, Unit>,
            arg as SurveyData.Step.Question.NumericRatingQuestionModel.RatingOption.EmojiRatingOption,
        )
        9 -> PdfDecoder.decodeInto(target as PdfDecoder, arg as ResultRef)
        10 -> MediaPickerButton(target as ActionCallback, arg as RandomAccessSamples)
        11 -> TextAttributeCollector(target as AttributeData, arg as CountryAreaCode)
        12 -> {
            val composer = (target as ComposerHolder).composer
            val table = composer.slotTable
            val key = arg
            // With inspection disabled the search is skipped and the result is an empty list;
            // otherwise groups are scanned from 0 upward and the first match wins.
            val result: Collection<Any?> = if (!composer.inspectionEnabled) emptyList() else {
                // Find the group, and the slot inside it if any, that holds the key
                var loc: SlotLocation? = null
                val reader = table.openReader()
                try {
                    var g = 0
                    while (g < table.groupCount) {
                        // A group's node is checked before its slots, and a node match is recorded
                        // with a null slot; matching is by identity, on the object itself or on a
                        // SlotAnchor whose owner is the key.
                        if (reader.isNode(g) &&
                            reader.node(g).let { it === key || (it as? SlotAnchor)?.owner === key }
                        ) {
                            loc = SlotLocation(g, null); break
                        }
                        // A group's slots run up to the next group's data index, or to the end of the slots
                        val groups = reader.groups
                        val start = SlotTableUtils.dataIndex(g, groups)
                        val next = g + 1
                        // For example, with start 10 and the next group's data index 14, size is 4
                        // and slots 0 to 3 are read; for the last group with slotsSize 20 and
                        // start 17, size is 3.
                        val size = (if (next < reader.groupsSize) groups[next * 5 + 4] else reader.slotsSize) - start
                        for (s in 0 until size) {
                            val o = reader.slot(g, s)
                            if (o === key || (o as? SlotAnchor)?.owner === key) {
                                loc = SlotLocation(g, s); break
                            }
                        }
                        // The inner break only leaves the slot loop, so this check is what stops
                        // the group scan once a slot matched.
                        if (loc != null) break
                        g++
                    }
                } finally {
                    // Closing in finally releases the reader even when a cast or slot read throws
                    // during the scan.
                    reader.close()
                }
                val found = loc
                if (found == null) emptyList() else {
                    var collected: Collection<Any?> = emptyList()
                    // inspectionEnabled is read again before collecting; if it is false by now,
                    // the result holds only the composer's trailing items.
                    if (composer.inspectionEnabled) {
                        val groupReader = table.openReader()
                        try {
                            collected = SlotGroupsCollector.collectGroup(groupReader, found.group, found.slot)
                        } finally {
                            groupReader.close()
                        }
                    }
                    collected + composer.trailingItems()
                }
            }
            result
        }
        13 -> ViewPagerScrollEventsFlow.scrollEvents(target as ViewPager, arg as ScrollEventsPagerCallback)
        14 -> RecyclerScrollEventsFlow.scrollEvents(target as RecyclerView, arg as ScrollEventsRecyclerCallback)
        15 -> ViewPagerScrollStateFlow.scrollStateEvents(target as ViewPager, arg as ScrollStateCallback)
        // Kinds 16 to 18 act by side effect and return Unit explicitly so the branch still yields
        // a value for the Any? result.
        16 -> {
            (target as SequentialSamples).emit(arg)
            Unit
        }

        17 -> {
            val mod = target as DrawModifierNode
            val params = arg as ExtensionDescriptor
            val layoutDirection = params.getLayoutDirection()
            val density = params.size
            // The outline is rebuilt from the current size and layout direction on each run and
            // replaces whatever mod held before.
            mod.outline = mod.outlineFactory.createOutline_Pq9zytI(density.getSize(), layoutDirection, params)
            Unit
        }
        // The resolved extension is passed back through the ObjectRef's element rather than the
        // return value, so it stays readable through the ref after invoke returns.
        18 -> {
            (target as Ref.ObjectRef<Any?>).element = ExtensionResolver.resolve(
                arg as ExtensionType,
                ConfigDefaults.default,
            )
            Unit
        }
        else -> ClassRegistry.lookup(target as ClassRegistry, arg as Class<Any>)
    }
}
