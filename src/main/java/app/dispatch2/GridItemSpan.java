/*
 * Value wrapper around one long. Two spans are equal exactly when their packedValue matches, the
 * hash comes from Long.hashCode, and toString prints the raw number.
 */
package app.dispatch2;

public final class GridItemSpan {
    public final long packedValue;

    public GridItemSpan(long packedValue)
    {
        this.packedValue = packedValue;
    }

    @Override
    public final boolean equals(Object object)
    {
        boolean result = false;
        // Anything that is not a GridItemSpan, null included, fails instanceof and compares
        // unequal.
        if (object instanceof GridItemSpan) {
            long packedValue2 = ((GridItemSpan) object).packedValue;
            if (this.packedValue == packedValue2) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public final int hashCode()
    {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder("GridItemSpan(packedValue=");
        long packedValue = this.packedValue;
        sb.append(packedValue);
        sb.append(")");
        return sb.toString();
    }
}
