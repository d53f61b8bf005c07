/*
 * Popup node that is its own position provider. Attaching registers it in the owner's value field,
 * and detaching clears that field. While attached, positions come from the measure function. The
 * anchor is read from a remembered lazy value created at construction.
 */
package contextmenu;

import app.coroutine.ErrorHandler;

import layout.Density;

import anchor.Anchor;

import measuring.MeasureFn;

import node.ContentNode;
import node.Measurable;

import position.PositionProvider;

import producers.Producer;

import policy.LayoutPolicy;
import policy.PositionPolicy;

import runtime.ComposeRuntime;
import runtime.LazyBounds;

import app.onetrust.ConsentConfigParser;

import geometry.Offset;

public final class PopupNode extends ContentNode implements Measurable, PositionProvider {
    public ErrorHandler scrollState;
    public ConsentConfigParser owner;
    public LayoutPolicy layoutPolicy;
    public PositionPolicy positionPolicy;
    public MeasureFn measure;
    public final LazyBounds lazyBounds;
    /**
     * Starts as UNSPECIFIED, so a detached node that has never measured reports no usable offset.
     */
    public Offset lastPosition;

    public PopupNode(ConsentConfigParser placementStrategy, LayoutPolicy flip, PositionPolicy offsetProvider, MeasureFn measure) {
        this.owner = placementStrategy;
        this.layoutPolicy = flip;
        this.positionPolicy = offsetProvider;
        this.measure = measure;
        // Remembered once at construction, so getAnchor reads this lazily produced value instead
        // of rebuilding it.
        this.lazyBounds = ComposeRuntime.remember(new Producer(20, this));
        this.lastPosition = Offset.UNSPECIFIED;
    }

    @Override
    public final void onAttach() {
        this.owner.value = this;
    }

    @Override
    public final void onDetach() {
        this.owner.value = null;
    }

    @Override
    public final long calculatePosition(Density constraints) {
        return this.calculateOffset(constraints).packedValue();
    }

    @Override public final Offset calculateOffset(Density constraints) {
        // While detached, the last computed offset is reused.
        if (!this.isAttached) {
            return this.lastPosition;
        } else {
            // Each call while attached re-runs measure and caches the result, so later calls made
            // while detached return it.
            return this.lastPosition = (Offset) this.measure.invoke(constraints);
        }
    }

    @Override
    public final Anchor getAnchor() {
        return (Anchor) this.lazyBounds.getValue();
    }
}
