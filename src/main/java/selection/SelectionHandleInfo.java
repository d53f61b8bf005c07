/*
 * Immutable value describing one selection handle: its type, packed position, anchor and
 * visibility. Equality, hashing and toString all compare or show the field values.
 */
package selection;

import app.geometry.PackedOffset;

import app.mapping.SelectionHandleType;

import app.support.IntMath;

public final class SelectionHandleInfo {
    public final SelectionHandleType handle;
    public final long position;
    public final SelectionAnchor anchor;
    public final boolean visible;

    public SelectionHandleInfo(SelectionHandleType handle, long position, SelectionAnchor anchor, boolean visible) {
        super();
        this.handle = handle;
        this.position = position;
        this.anchor = anchor;
        this.visible = visible;
    }

    @Override
    public final String toString() {
        // The position is a packed offset, so it is printed through PackedOffset.format rather
        // than as a raw long.
        return "SelectionHandleInfo(handle=" + this.handle + ", position=" + PackedOffset.format(this.position) + ", anchor=" + this.anchor + ", visible=" + this.visible + ')';
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof SelectionHandleInfo)) {
            return false;
        } else {
            SelectionHandleInfo that = (SelectionHandleInfo) other;
            if (this.handle != that.handle) {
                return false;
            } else if (!PackedOffset.isEqual(this.position, that.position)) {
                return false;
            } else if (this.anchor != that.anchor) {
                return false;
            } else {
                return this.visible == that.visible;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order with a factor of 31: handle and position go
        // through IntMath.mixHash, then anchor and visible are added.
        int hash = IntMath.mixHash(this.handle.hashCode() * 31, 31, this.position);
        int result = (this.anchor.hashCode() + hash) * 31;
        return Boolean.hashCode(this.visible) + result;
    }
}
