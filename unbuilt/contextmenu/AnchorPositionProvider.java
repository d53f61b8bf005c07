/*
 * Positions a context menu from the value its owning MenuModifierNode last stored in contentState,
 * combined with a fixed packed offset through the caller's Density. calculateOffset wraps that
 * packed position in an Offset, and getAnchor derives the anchor from the owner.
 */
package contextmenu;

import app.coroutine.MenuException;

import layout.Density;

import anchor.Anchor;

import anchorsupport.Anchors;

import position.PositionProvider;

import geometry.Offset;

import shapes.Offsets;

import checks.Preconditions2;

public final class AnchorPositionProvider implements PositionProvider {
    public final MenuModifierNode owner;
    public final long offset;

    public AnchorPositionProvider(MenuModifierNode owner, long offset) {
        this.owner = owner;
        this.offset = offset;
    }

    @Override
    public final long calculatePosition(Density density) {
        Density position = (Density) this.owner.contentState.getValue();

        // The owner's updateContent must run before any position is requested; until then the
        // state holds null and this check fails and throws.
        if (position == null) {
            Preconditions2.failCheck("Tried to open context menu before the anchor was placed.");
            throw new MenuException(0);
        }

        return density.toPackedOffset(position, this.offset);
    }

    @Override
    public final Offset calculateOffset(Density constraints) {
        return Offsets.of(this.calculatePosition(constraints), 0L);
    }

    @Override
    public final Anchor getAnchor() {
        return Anchors.of(this.owner);
    }
}
