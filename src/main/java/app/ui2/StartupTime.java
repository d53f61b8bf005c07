/*
 * Immutable value holding three clock readings: wall-clock epoch millis, elapsed realtime and
 * uptime. Equality and hashing cover all three fields, so two instances are equal only when every
 * reading matches.
 */
package app.ui2;

public final class StartupTime {
    public final long epochMillis;
    public final long elapsedRealtime;
    public final long uptimeMillis;

    public StartupTime(long epochMillis, long elapsedRealtime, long uptimeMillis) {
        this.epochMillis = epochMillis;
        this.elapsedRealtime = elapsedRealtime;
        this.uptimeMillis = uptimeMillis;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof StartupTime && this.epochMillis == ((StartupTime) o).epochMillis && this.elapsedRealtime == ((StartupTime) o).elapsedRealtime && this.uptimeMillis == ((StartupTime) o).uptimeMillis) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each long is folded to an int by xoring its high and low 32 bits; for example epoch
        // 2^32+5 folds to 5^1 = 4. The folds are then mixed in field order with the multiplier
        // 1000003, so swapping two readings changes the hash.
        long epoch = this.epochMillis;
        long elapsed = this.elapsedRealtime;
        long uptime = this.uptimeMillis;
        int i = ((((((int) (epoch ^ (epoch >>> 32))) ^ 1000003) * 1000003) ^ ((int) (elapsed ^ (elapsed >>> 32)))) * 1000003) ^ ((int) ((uptime >>> 32) ^ uptime));
        return i;
    }

    @Override
    public final String toString() {
        // Produces, for example, StartupTime{epochMillis=1, elapsedRealtime=2, uptimeMillis=3}.
        StringBuilder sb = new StringBuilder("StartupTime{epochMillis=");
        sb.append(this.epochMillis);
        sb.append(", elapsedRealtime=");
        sb.append(this.elapsedRealtime);
        sb.append(", uptimeMillis=");
        sb.append(this.uptimeMillis);
        sb.append("}");
        return sb.toString();
    }
}
