/*
 * Provides one Comparator whose ordering is chosen by an integer mode, each mode casting both
 * arguments to its own type. Most modes compare one field; others break ties in stages, such as
 * rank then name then detail, or top then bottom edge. Some modes reverse the order by swapping
 * the operands. The list modes pick a best element with Collections.max, which builds further
 * MultiComparator instances, before comparing. Several modes subtract Int values, so their results
 * carry a magnitude as well as a sign.
 */
package app.comparators

import android.graphics.Rect
import android.view.View
import androidx.camera.core.impl.c_2
import app.catalog.NamedEntry
import app.keys.KeyedItem
import app.layout.LayerNode
import app.media.MediaEntry
import app.nodes.IndexedNode
import app.nodes.PriorityItem
import app.ordering.ChainStart
import app.ordering.CompareChain
import app.ranking.RankedEntry
import app.sampling.WeightedSample
import app.selection.CandidateInfo
import app.selection.CandidateSelector
import app.selection.ComparableCandidate
import app.selection.OrderedCandidate
import app.selection.VideoCandidate
import app.stack.StackItem
import app.storage.FileNames
import app.text.OffsetItem
import app.tracks.RankedKey
import app.ui.FocusOrder
import java.io.File
import java.util.Collections

/**
 * mode is read on every call. A mode not listed below falls through to the final else branch.
 */
class MultiComparator(val mode: Int) : Comparator<Object> {
    override fun compare(o: Object, o2: Object): Int {
        when (mode) {
            0 -> return ((o as LeadIdContinuation).lead.id.compareTo((o2 as LeadIdContinuation).lead.id))
            1 -> return ((o as ConfigApplyContinuation).sequence.compareTo((o2 as ConfigApplyContinuation).sequence))
            // The operands are swapped, so a higher priority sorts first.
            2 -> return ((o2 as PriorityItem).priority.compareTo((o as PriorityItem).priority))
            3 -> return ((o as IndexedNode).getIndex().compareTo((o2 as IndexedNode).getIndex()))
            4 -> {
                val first = o as RankedKey
                val second = o2 as RankedKey
                // Sorts by rank, and ties are broken by key, both ascending.
                val rankCompare = first.rank.compareTo(second.rank)
                if (rankCompare != 0) return rankCompare
                return first.key.compareTo(second.key)
            }
            5 -> {
                val entry = o as RankedEntry
                val entry2 = o2 as RankedEntry
                // secondaryRank sorts descending, then name and then detail ascending. For
                // example, ranks 5 and 3 give a negative result, so the rank-5 entry sorts first.
                var n = entry2.secondaryRank.compareTo(entry.secondaryRank)
                if (n == 0) {
                    n = entry.name.compareTo(entry2.name)
                    if (n == 0) n = entry.detail.compareTo(entry2.detail)
                }
                return n
            }
            6 -> {
                val entry3 = o as RankedEntry
                val entry4 = o2 as RankedEntry
                // Every stage swaps its operands, so primaryRank, name and detail all sort
                // descending, unlike mode 5.
                var n2 = entry4.primaryRank.compareTo(entry3.primaryRank)
                if (n2 == 0) {
                    n2 = entry4.name.compareTo(entry3.name)
                    if (n2 == 0) n2 = entry4.detail.compareTo(entry3.detail)
                }
                return n2
            }
            7 -> {
                val bytes = o as ByteArray
                val bytes2 = o2 as ByteArray
                // Shorter arrays sort first whatever their content. Equal lengths compare byte by
                // byte as signed values, so -1 sorts before 1.
                if (bytes.size != bytes2.size) return bytes.size - bytes2.size
                for (i in bytes.indices) {
                    val left = bytes[i]
                    val right = bytes2[i]
                    if (left != right) return left - right
                }
                return 0
            }
            8 -> return ((o as NamedEntry).name.compareTo((o2 as NamedEntry).name))
            9 -> {
                val node = o as LayerNode
                val node2 = o2 as LayerNode
                val state = node.layer.owner.zIndex
                val state2 = node2.layer.owner.zIndex
                // zIndex orders the nodes first. drawOrder is consulted only when two nodes share
                // a zIndex.
                if (state == state2) return node.drawOrder().compareTo(node2.drawOrder())
                return state.compareTo(state2)
            }
            // The newest file by lastModified sorts first.
            10 -> return ((o2 as File).lastModified().compareTo((o as File).lastModified()))
            11 -> return ((o as KeyedItem).key.compareTo((o2 as KeyedItem).key))
            12 -> {
                val view = o as View
                val view2 = o2 as View
                if (view === view2) return 0
                val bounds = FocusOrder.boundsByView
                // Both views must be keys in FocusOrder.boundsByView, or the !! operator throws.
                // Views sort by top edge, then by bottom edge, ascending.
                val rect = bounds.get(view)!! as Rect
                val rect2 = bounds.get(view2)!! as Rect
                val i2 = rect.top - rect2.top
                if (i2 == 0) return rect.bottom - rect2.bottom
                return i2
            }
            13 -> {
                val view = o as View
                val view2 = o2 as View
                if (view === view2) return 0
                val bounds = FocusOrder.boundsByView
                val rect3 = bounds.get(view)!! as Rect
                val rect4 = bounds.get(view2)!! as Rect
                val i3 = rect3.left - rect4.left
                // FocusOrder.directionSign scales both the left-edge and right-edge differences. A
                // sign of -1 flips the order, so the view furthest to the right comes first.
                if (i3 == 0) return (rect3.right - rect4.right) * FocusOrder.directionSign
                return FocusOrder.directionSign * i3
            }
            // File names sort descending.
            14 -> return ((o2 as File).getName().compareTo((o as File).getName()))
            15 -> {
                val file = o as File
                val file2 = o2 as File
                val prefixLength = FileNames.PREFIX_LENGTH
                // Only the first PREFIX_LENGTH characters are compared. A name shorter than that
                // makes substring throw.
                val substring = file.getName().substring(0, prefixLength)
                return substring.compareTo(file2.getName().substring(0, prefixLength))
            }
            // A higher rank sorts first.
            16 -> return ((o2 as MediaEntry).rank - (o as MediaEntry).rank)
            17 -> {
                val first = o as Int
                val second = o2 as Int
                // -1 sorts before every other value
                var result = -1
                if (first == -1) {
                    if (second == -1) result = 0
                } else {
                    // Two values other than -1 compare by subtraction. For example, 7 and 3 give
                    // 4.
                    result = if (second == -1) 1 else first - second
                }
                return result
            }
            18 -> {
                val list = o as List<Object>
                val list2 = o2 as List<Object>
                val info = list.get(0) as CandidateInfo
                val info2 = list2.get(0) as CandidateInfo
                // Each list is ranked by the rank of its first element, so an empty list throws.
                return info.rank.compareTo(info2.rank)
            }
            19 -> {
                val list3 = o as List<Object>
                val list4 = o2 as List<Object>
                // Each list's best element under mode 22 is compared first. List size and then
                // each list's best element under mode 23 are chained after it.
                val best = Collections.max(list3, MultiComparator(22)) as VideoCandidate
                val best2 = Collections.max(list4, MultiComparator(22)) as VideoCandidate
                return CompareChain.fromResult(VideoCandidate.compareDefaults(best, best2))
                    .compareInts(list3.size, list4.size)
                    .compareWith(Collections.max(list3, MultiComparator(23)) as VideoCandidate, Collections.max(list4, MultiComparator(23)) as VideoCandidate, MultiComparator(23))
                    .result()
            }
            20 -> {
                val list5 = o as List<ComparableCandidate>
                val list6 = o2 as List<ComparableCandidate>
                // Each list's maximum by natural order is found, and the two maxima are compared
                // with compareQuality.
                return (Collections.max(list5).compareQuality(Collections.max(list6)))
            }
            21 -> {
                val list7 = o as List<Object>
                val list8 = o2 as List<Object>
                // Only the first element of each list takes part in the comparison.
                return (list7.get(0) as OrderedCandidate).compareOrder(list8.get(0) as OrderedCandidate)
            }
            22 -> {
                return VideoCandidate.compareDefaults(o as VideoCandidate, o2 as VideoCandidate)
            }
            23 -> {
                val candidate = o as VideoCandidate
                val candidate2 = o2 as VideoCandidate
                val preferred = candidate.isPreferred
                val score = candidate.score
                // The order comes only from the first candidate's flags. If it is both preferred
                // and supported, DEFAULT_ORDER is used; otherwise the reversed order is used, for
                // both weight and score.
                val order = if (preferred && candidate.isSupported) CandidateSelector.DEFAULT_ORDER else CandidateSelector.DEFAULT_ORDER.reverse()
                val weight = candidate.weight
                val weight2 = candidate2.weight
                // Weight is compared first, then score, both in the order chosen above.
                return ChainStart.chain.compareWith(weight, weight2, order).compareWith(score, candidate2.score, order).result()
            }
            // Ascending by index, with the result being the difference itself.
            24 -> return (o as WeightedSample).index - (o2 as WeightedSample).index
            25 -> return ((o as WeightedSample).value.compareTo((o2 as WeightedSample).value))
            26 -> {
                val item = o as StackItem
                val item2 = o2 as StackItem
                val primary = item.isPrimary
                // Items that are both primary, or both secondary, sort by descending position.
                // Otherwise primary beats non-primary, and among items that are neither primary, a
                // secondary item wins. Two items that are neither primary nor secondary tie at 0.
                if (!primary || !item2.isPrimary) {
                    val secondary = item.isSecondary
                    if (!secondary || !item2.isSecondary) {
                        if (!primary) {
                            if (!item2.isPrimary) {
                                if (secondary) return -1
                                if (!item2.isSecondary) return 0
                            }
                            return 1
                        }
                        return -1
                    }
                }
                // Swapping the operands gives descending position. For example, positions 2 and 5
                // give signum(3) = 1, so the item at position 5 sorts first.
                return Integer.signum(item2.position - item.position)
            }
            27 -> {
                val pair = o as Pair<*, *>
                val pair2 = o2 as Pair<*, *>
                // Each pair is measured by second minus first, and pairs sort ascending by that
                // span. For example, (1,4) against (2,3) gives 3 - 1 = 2.
                return (pair.second as Number).toInt() - (pair.first as Number).toInt() -
                    ((pair2.second as Number).toInt() - (pair2.first as Number).toInt())
            }
            // Ascending by offset.
            28 -> return ((o as OffsetItem).offset.compareTo((o2 as OffsetItem).offset))
            else -> return ((o as c_2).a.compareTo((o2 as c_2).a))
        }
    }
}
