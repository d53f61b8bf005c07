/*
 * Accessibility helpers for semantics nodes. applyCollectionInfo sets a node's collection-item
 * info, either copied from the node's own item info or, for a selectable node in a selectable
 * group, derived by counting the selectable siblings that come before it. isRangeOrdered, with
 * dOffsetOrSum, reduces the gaps between those siblings to choose whether that count becomes a row
 * or a column index.
 */
package app.config;

import accessibility.CollectionInfoFactory;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import checks.Preconditions2;
import collections.ArraysKt;
import collections.CollectionsKt;
import collections.EmptyListHolder;
import geometry.PackedOffset;
import semantics.CollectionItemInfo;
import semantics.RangeInfo;
import semantics.SemanticsNode;
import semantics.SemanticsProperties;

import java.util.ArrayList;
import java.util.List;

public abstract class NodeRangeUtils {
    /**
     * Returns true for fewer than two nodes. Otherwise it takes the absolute gaps between
     * neighbouring bounds positions, reduces them to one packed value, and returns true only when
     * that value's second component is strictly below its first; equal or NaN components give
     * false.
     */
    public static final boolean isRangeOrdered(ArrayList nodes) {
        boolean withinBounds = nodes.size() >= 2;
        if (!withinBounds) {
            return true;
        }
        boolean changeOfDirection = false;
        List<PackedOffset> differences = nodes.size() <= 1 ? EmptyListHolder.INSTANCE : new ArrayList<>();
        SemanticsNode previous = (SemanticsNode) nodes.get(0);
        int i = 0;
        for (int lastIndex = ArraysKt.lastIndex(nodes); i < lastIndex; ) {
            i++;
            SemanticsNode node = (SemanticsNode) nodes.get(i);
            // Each packed long holds two floats, the first in the high 32 bits and the second in
            // the low 32 bits. Both are unpacked, subtracted, made absolute and repacked, so nodes
            // at (0, 0) and (100, 10) give the gap (100, 10).
            long dOffset = ((long) Float.floatToRawIntBits(Math.abs(Float.intBitsToFloat((int) (previous.bounds().position() >> 32)) - Float.intBitsToFloat((int) (node.bounds().position() >> 32)))) << 32) | (Float.floatToRawIntBits(Math.abs(Float.intBitsToFloat((int) (previous.bounds().position() & 4294967295L)) - Float.intBitsToFloat((int) (node.bounds().position() & 4294967295L)))) & 4294967295L);
            differences.add(new PackedOffset(dOffset));
            previous = node;
        }
        long firstRelativeOffset;
        // With exactly two nodes the single gap is used directly, so (100, 10) returns true
        // because 10 < 100. Longer lists are folded with PackedOffset.combine.
        if (differences.size() == 1) {
            firstRelativeOffset = ((PackedOffset) CollectionsKt.first(differences)).packedValue;
        } else {
            if (differences.isEmpty()) {
                Preconditions2.fail("Empty collection can't be reduced.");
            }
            firstRelativeOffset = dOffsetOrSum(CollectionsKt.first(differences), differences);
        }
        if (!(Float.intBitsToFloat((int) (firstRelativeOffset & 4294967295L)) < Float.intBitsToFloat((int) (firstRelativeOffset >> 32)))) {
            changeOfDirection = true;
        }
        return !changeOfDirection;
    }

    /**
     * Folds offsets from index 1 onward into initial, in list order. For a list d0, d1, d2 with
     * initial d0 the result is combine(combine(d0, d1), d2); a one-element list returns initial
     * unchanged.
     */
    private static long dOffsetOrSum(Object initial, List offsets) {
        int i = 1;
        Object dOffset = initial;
        int lastIndex = ArraysKt.lastIndex(offsets);
        if (1 <= lastIndex) {
            while (true) {
                dOffset = new PackedOffset(PackedOffset.combine(((PackedOffset) dOffset).packedValue, ((PackedOffset) offsets.get(i)).packedValue));
                if (i == lastIndex) {
                    break;
                }
                i++;
            }
        }
        return ((PackedOffset) dOffset).packedValue;
    }

    public static final void applyCollectionInfo(SemanticsNode node, AccessibilityNodeInfoCompat info) {
        // A node carrying its own item info reports that info, with its own selected state.
        CollectionItemInfo itemInfo = (CollectionItemInfo) node.config().properties.get(SemanticsProperties.ITEM_INFO);
        if (itemInfo != null) {
            Object itemSelected = node.config().properties.get(SemanticsProperties.SELECTED);
            info.setCollectionItemInfo(CollectionInfoFactory.obtain(itemInfo.rowIndex, itemInfo.rowSpan,
                    itemInfo.columnIndex, itemInfo.columnSpan, itemSelected == null ? Boolean.FALSE : (Boolean) itemSelected));
            return;
        }
        // Without its own item info, a node gets collection info only when its parent is a
        // selectable group, the parent's range info is absent or has a non-negative start and end,
        // and the node carries a SELECTED entry. Otherwise info is left untouched.
        SemanticsNode parent = node.parent();
        RangeInfo rangeInfo = null;
        if ((parent != null ? parent.config().properties.get(SemanticsProperties.SELECTABLE_GROUP) : null) != null) {
            rangeInfo = (RangeInfo) parent.config().properties.get(SemanticsProperties.RANGE_INFO);
            if (rangeInfo == null || (rangeInfo.start >= 0 && rangeInfo.end >= 0)) {
                if (node.config().properties.contains(SemanticsProperties.SELECTED)) {
                    ArrayList<SemanticsNode> siblings = new ArrayList<>();
                    List<SemanticsNode> semanticsNodes = SemanticsNode.children(4, parent);
                    int currentIndex = 0;
                    int currentY = 0;
                    for (int i = 0; i < semanticsNodes.size(); i += 1) {
                        SemanticsNode semanticsNode = semanticsNodes.get(i);
                        if (semanticsNode.config().properties.contains(SemanticsProperties.SELECTED)) {
                            siblings.add(semanticsNode);
                            if (semanticsNode.layout.order() < node.layout.order()) {
                                currentY += 1;
                            }
                        }
                    }
                    if (!siblings.isEmpty()) {
                        boolean ordered = isRangeOrdered(siblings);
                        // When the siblings are ordered, the count goes into the column index with
                        // row 0; otherwise it goes into the row index with column 0. The third of
                        // three selectable siblings gets row 0, column 2 when ordered, and row 2,
                        // column 0 when not.
                        int currentX = ordered ? 0 : currentY;
                        if (ordered) {
                            currentIndex = currentY;
                        }
                        Object selectedValue = node.config().properties.get(SemanticsProperties.SELECTED);
                        Boolean selected = (Boolean) (selectedValue == null ? Boolean.FALSE : selectedValue);
                        info.setCollectionItemInfo(CollectionInfoFactory.obtain(currentX, 1, currentIndex, 1, selected));
                    }
                }
            }
        }
    }
}
