/*
 * A measure result of zero width and height, with no alignment lines and nothing to place.
 * LazyGridDefaults uses it in its starting layout state.
 */
package app.dispatch2;

import collections.EmptyMap;

import java.util.Map;

import measure.MeasureResult;

public final class EmptyMeasureResult implements MeasureResult {
    @Override
    public final Map getAlignmentLines()
    {
        return EmptyMap.INSTANCE;
    }

    @Override
    public final void placeChildren()
    {

    }

    @Override
    public final int getHeight()
    {
        return 0;
    }

    @Override
    public final int getWidth()
    {
        return 0;
    }
}
