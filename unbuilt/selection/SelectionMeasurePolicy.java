/*
 * Measures every child with the same incoming constraints and reports a layout as wide as the
 * widest child and as tall as the tallest. Placing the children is left to the PlacementBlock
 * given the measured list.
 */
package selection;

import app.collections.EmptyMap;

import app.ui.measure.Measurable;
import app.ui.measure.MeasurePolicy;
import app.ui.measure.MeasureResult;
import app.ui.measure.MeasureScope;
import app.ui.measure.Placeable;

import app.ui.placement.PlacementBlock;

import java.util.ArrayList;
import java.util.List;

public final class SelectionMeasurePolicy implements MeasurePolicy {

    public static final SelectionMeasurePolicy instance;

    @Override
    public final MeasureResult measure(MeasureScope scope, List measurables, long constraints) {
        ArrayList placeables = new ArrayList<>(measurables.size());
        int count = measurables.size();
        int maxWidth = 0;
        int maxHeight = 0;
        // Children are measured and kept in list order, and an empty list gives a 0 by 0 layout.
        // For example, children of 40x10 and 20x30 give 40x30.
        for (int index = 0; index < count; index++) {
            Placeable placeable = ((Measurable) measurables.get(index)).measure(constraints);
            maxWidth = Math.max(maxWidth, placeable.width);
            maxHeight = Math.max(maxHeight, placeable.height);
            placeables.add(placeable);
        }
        PlacementBlock placementBlock = new PlacementBlock(2, placeables);
        return scope.layout(maxWidth, maxHeight, EmptyMap.INSTANCE, placementBlock);
    }

    static {
        instance = new SelectionMeasurePolicy();
    }
}
