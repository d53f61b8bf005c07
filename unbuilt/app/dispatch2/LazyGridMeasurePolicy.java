/*
 * Measures one grid item at a time. It fetches the item's key and content type from
 * ItemProviderImpl, measures the children in the shared items scope, and packs the results with
 * the grid settings into a LazyGridMeasuredItem.
 */
package app.dispatch2;

import checks.Preconditions2;

import java.util.List;

import legacy.text.ItemsMeasureScope;
import legacy.text.MeasuredItem;
import legacy.text.ServiceHolder;

import unit.Constraints;
import unit.LayoutDirection;

public final class LazyGridMeasurePolicy extends ServiceHolder {
    public final LazyGridState state;
    public final ItemProviderImpl itemProvider;
    public final int crossAxisCount;
    public final long constraints;
    public final int crossAxisSpacing;
    public final ItemsMeasureScope itemsScope;
    public final ItemsMeasureScope measureScope;
    public final int mainAxisSpacing;

    public LazyGridMeasurePolicy(ItemProviderImpl itemProvider,
                                 ItemsMeasureScope lazyLayoutItemsProvider, int mainAxisSpacing,
                                 LazyGridState lazyGridState, int crossAxisCount,
                                 int crossAxisSpacing, long constraints)
    {
        super(0);
        this.measureScope = lazyLayoutItemsProvider;
        this.state = lazyGridState;
        this.crossAxisCount = crossAxisCount;
        this.crossAxisSpacing = crossAxisSpacing;
        this.constraints = constraints;
        this.itemProvider = itemProvider;
        // itemsScope and measureScope hold the same object; measurement uses one and layout
        // direction comes from the other.
        this.itemsScope = this.measureScope;
        this.mainAxisSpacing = mainAxisSpacing;
    }

    @Override
    public final MeasuredItem getAndMeasure(int i, int lane, long j, int span)
    {
        // Lane and span pass through unchanged, and the stored main-axis spacing is used as the
        // spacing.
        return this.measureLine(i, lane, span, this.mainAxisSpacing, j);
    }

    public final LazyGridMeasuredItem measureLine(int i, int lane, int span, int spacing, long j)
    {
        ItemProviderImpl provider = this.itemProvider;
        Object key = provider.getKey(i);
        Object contentType = provider.source.getContentType(i);
        // measure comes from ServiceHolder and works with this item's constraints j.
        List childConstraints = this.measure(this.itemsScope, i, j);
        int crossAxisSize;
        // The cross-axis size comes from whichever dimension j fixes, checking width first, so a
        // fixed width of 300 gives 300 even if the height is fixed too.
        if (Constraints.hasFixedWidth(j)) {
            crossAxisSize = Constraints.getMinWidth(j);
        } else {
            // When neither dimension is fixed, Preconditions2.fail is called before the min height
            // is read.
            if (!Constraints.hasFixedHeight(j)) {
                Preconditions2.fail("does not have fixed height");
            }
            crossAxisSize = Constraints.getMinHeight(j);
        }
        LayoutDirection layoutDirection = this.measureScope.layoutScope.getLayoutDirection();
        androidx.compose.foundation.lazy.layout.b_2 animator = this.state.itemAnimator;
        // Both the stored constraints and this item's j are passed in, and the animator is the
        // state's shared itemAnimator.
        LazyGridMeasuredItem item = new LazyGridMeasuredItem(i, key, crossAxisSize, spacing, layoutDirection,
                this.crossAxisCount, this.crossAxisSpacing, childConstraints, this.constraints, contentType, animator,
                j, lane, span);
        return item;
    }
}
