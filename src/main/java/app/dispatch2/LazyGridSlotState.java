/*
 * Mutable holder for one SlotsCalculation scope, together with its scroll offset, last measure
 * result and constraints. measureResult starts as null, and constraints start from
 * ConstraintsBuilder.create.
 */
package app.dispatch2;

import unit.ConstraintsBuilder;

public final class LazyGridSlotState {
    public float scrollOffset;
    public final SlotsCalculation scope;
    public LazyGridSlots measureResult;
    public long constraints;

    public LazyGridSlotState(SlotsCalculation scope)
    {
        this.scope = scope;
        this.constraints = ConstraintsBuilder.create(0, 0, 15);
    }
}
