/*
 * Continuation for unmet constraints that carries an integer reason; two values are equal exactly
 * when their reasons match.
 */
package app.constraints;

import textutil.IntMath;

public final class ConstraintsNotMet extends ConfigApplyContinuation {
    public final int reason;

    public ConstraintsNotMet(int i) {
        this.reason = i;
    }

    @Override
    public final boolean equals(Object blackBox) {
        if (this == blackBox) {
            return true;
        }
        return (blackBox instanceof ConstraintsNotMet) && this.reason == ((ConstraintsNotMet) blackBox).reason;
    }

    @Override
    public final int hashCode() {
        // Hash depends only on reason, which keeps it consistent with equals.
        return Integer.hashCode(this.reason);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ConstraintsNotMet(reason=");
        return IntMath.appendIntAndClose(sb, this.reason, ')');
    }
}
