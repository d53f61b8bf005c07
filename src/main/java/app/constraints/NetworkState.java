/*
 * Immutable snapshot of four network flags with value equality, a hash that mixes the flags in a
 * fixed order, and a readable string form.
 */
package app.constraints;

import textutil.IntMath;

public final class NetworkState {
    public final boolean isConnected;
    public final boolean isMetered;
    public final boolean isNotRoaming;
    public final boolean isValidated;

    /**
     * Argument order is connected, validated, metered, not-roaming, which differs from the field
     * declaration order; swapping z2 and z3 at a call site would mix up validated and metered.
     */
    public NetworkState(boolean z, boolean z2, boolean z3, boolean z4) {
        this.isConnected = z;
        this.isValidated = z2;
        this.isMetered = z3;
        this.isNotRoaming = z4;
    }

    @Override
    public final boolean equals(Object blackBox) {
        if (this == blackBox) {
            return true;
        }
        if (!(blackBox instanceof NetworkState)) {
            return false;
        }
        NetworkState networkState = (NetworkState) blackBox;
        return this.isConnected == networkState.isConnected && this.isValidated == networkState.isValidated && this.isMetered == networkState.isMetered && this.isNotRoaming == networkState.isNotRoaming;
    }

    @Override
    public final int hashCode() {
        // Each flag contributes 1 or 0.
        int result = (this.isConnected ? 1 : 0) * 31;
        // Flag order matters: all four true gives ((31+1)*31+1)*31+1 = 30784, all false gives 0,
        // and connected alone gives 31*31*31 = 29791.
        result = (result + (this.isValidated ? 1 : 0)) * 31;
        result = (result + (this.isMetered ? 1 : 0)) * 31;
        return result + (this.isNotRoaming ? 1 : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NetworkState(isConnected=");
        sb.append(this.isConnected);
        sb.append(", isValidated=");
        sb.append(this.isValidated);
        sb.append(", isMetered=");
        sb.append(this.isMetered);
        sb.append(", isNotRoaming=");
        return IntMath.appendBooleanAndClose(sb, this.isNotRoaming, ')');
    }
}
