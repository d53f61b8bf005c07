/*
 * Immutable value of two scroll offsets and an event time, compared by all three fields. A second
 * constructor can zero either offset through a bit mask, and hashCode mixes the fields through
 * ExtensionRegistry.hashInt.
 */
package com.zalbetia.dxa.core.observers;

import format.IntMath;
import hashing.ExtensionRegistry;
import strings.Strings;

public final class ScrollData {

    public final int oX;
    public final int oY;
    public final long eventTimeInMillis;

    public ScrollData(int i, int i2, long j) {
        this.oX = i;
        this.oY = i2;
        this.eventTimeInMillis = j;
    }

    // Bit 1 of the mask sets oX to 0, bit 2 sets oY to 0.
    public ScrollData(int i, int i2, long j, int mask) {
        // Example: mask 3 zeroes both offsets, and mask 0 keeps i and i2 as given.
        this.oX = (mask & 1) != 0 ? 0 : i;
        this.oY = (mask & 2) != 0 ? 0 : i2;
        this.eventTimeInMillis = j;
    }

    @Override
    public final String toString() {
        return IntMath.appendLong(this.eventTimeInMillis, ")", Strings.appendIntPair(this.oX, "ScrollData(oX=", this.oY, ", oY=", ", eventTimeInMillis="));
    }

    @Override
    public final int hashCode() {
        // Starts from oX times 31, hands that with oY and 31 to hashInt, then adds the hash of the
        // time, so all three compared fields feed the result.
        int hash = Integer.hashCode(this.oX) * 31;
        int combined = ExtensionRegistry.hashInt(this.oY, hash, 31);
        return Long.hashCode(this.eventTimeInMillis) + combined;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScrollData)) {
            return false;
        }
        ScrollData scrollData = (ScrollData) obj;
        // Checks the same three fields that hashCode uses.
        return this.oX == scrollData.oX && this.oY == scrollData.oY && this.eventTimeInMillis == scrollData.eventTimeInMillis;
    }
}
