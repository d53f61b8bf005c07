/*
 * Immutable value holding one long color, set to r1.s_2.k by its only constructor, with equality
 * through r1.s_2.c and a string form through r1.s_2.i.
 */
package app.intercom.compose;

public final class RippleConfig {

    public final long color;

    public RippleConfig() {
        this.color = r1.s_2.k;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RippleConfig)) {
            return false;
        }
        long j = ((RippleConfig) other).color;
        return r1.s_2.c(this.color, j);
    }

    @Override
    public final int hashCode() {
        int i = r1.s_2.l;
        // The result is Long.hashCode of the raw color times 31.
        return Long.hashCode(this.color) * 31;
    }

    @Override
    public final String toString() {
        return "RippleConfiguration(color=" + r1.s_2.i(this.color) + ", rippleAlpha=null)";
    }
}
