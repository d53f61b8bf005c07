/*
 * Reports item and line counts and placed indices for a LazyGridState, taken from its latest
 * layout info and scroll position.
 */
package app.dispatch2;

import com.google.android.gms.internal.measurement.H1_2;

import java.util.Collection;
import java.util.List;

import collections.CollectionsKt;

import gestures.Orientation;

import legacy.text.ItemsInfo;

public final class LazyGridScrollInfo implements ItemsInfo {
    public final LazyGridState state;

    public LazyGridScrollInfo(LazyGridState state)
    {
        this.state = state;
    }

    @Override
    public final int getItemCount()
    {
        LazyGridState gridState = this.state;
        // Counts every item, not only the visible ones.
        return gridState.getLayoutInfo().totalItemsCount;
    }

    @Override
    public final int getVisibleLineCount()
    {
        int lineCount;
        LazyGridState gridState = this.state;
        boolean isEmpty = ((List) gridState.getLayoutInfo().visibleItemsInfo).isEmpty();
        // With no visible items, the line count is 0.
        if (isEmpty) {
            lineCount = 0;
        } else {
            StatsBucket layoutInfo = gridState.getLayoutInfo();
            // This is the main-axis viewport length: the low 32 bits of the packed size for
            // vertical grids, the high 32 bits for horizontal ones.
            int viewportSize = (int) (layoutInfo.orientation == Orientation.Vertical
                    ? layoutInfo.getViewportSize() & 0xFFFFFFFFL
                    : layoutInfo.getViewportSize() >> 32);
            StatsBucket lineLayoutInfo = gridState.getLayoutInfo();
            boolean vertical = true;
            if (lineLayoutInfo.orientation != Orientation.Vertical)
                vertical = false;

            List items = (List) lineLayoutInfo.visibleItemsInfo;
            int itemIndex = 0;
            int totalLinesSize = 0;
            int lines = 0;

            // Sums the largest main axis size of every visible line
            while (itemIndex < items.size()) {
                int line = H1_2.b(vertical, lineLayoutInfo, itemIndex);
                if (line == -1) {
                    itemIndex = itemIndex + 1;
                    continue;
                }
                int lineSize = 0;
                // The inner loop moves itemIndex past the whole group, so the outer loop resumes
                // at the next group.
                for (; itemIndex < items.size() && H1_2.b(vertical, lineLayoutInfo, itemIndex) == line; itemIndex = itemIndex + 1) {
                    long itemSize;

                    if (vertical) {
                        // The item's main-axis size uses the same low or high half as the
                        // viewport.
                        itemSize = ((LazyGridMeasuredItem) items.get(itemIndex)).size & 0xFFFFFFFFL;
                    } else {
                        itemSize = ((LazyGridMeasuredItem) items.get(itemIndex)).size >> 32;
                    }
                    lineSize = Math.max(lineSize, (int) itemSize);
                }
                totalLinesSize = totalLinesSize + lineSize;
                lines = lines + 1;
            }
            // The average line size is the integer total divided by the number of lines, plus the
            // spacing. Lines of 100 and 120 with spacing 8 give 110 + 8 = 118, and a 1000 viewport
            // then fits 1000 / 118 = 8 lines.
            int averageLineSize = totalLinesSize / lines + lineLayoutInfo.mainAxisItemSpacing;
            // A zero average would divide by zero, so 1 is returned instead; in the other case the
            // result is never below 1.
            if (averageLineSize == 0) {
                lineCount = 1;
            } else {
                lineCount = Math.max(1, viewportSize / averageLineSize);
            }
        }
        return lineCount;
    }

    @Override
    public final boolean hasVisibleItems()
    {
        return !((Collection) this.state.getLayoutInfo().visibleItemsInfo).isEmpty();
    }

    @Override
    public final int getFirstPlacedIndex()
    {
        LazyGridState gridState = this.state;
        // Taken from the scroll position, not from the visible list.
        return gridState.scrollPosition.index.getIntValue();
    }

    @Override
    public final int getLastPlacedIndex()
    {
        LazyGridState gridState = this.state;
        // Reads the last visible item, so hasVisibleItems must be true.
        return ((LazyGridMeasuredItem) CollectionsKt.last((List) gridState.getLayoutInfo().visibleItemsInfo)).index;
    }
}
