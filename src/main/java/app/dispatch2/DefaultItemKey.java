/*
 * Every DefaultItemKey equals every other, and all of them hash to -3, so any instance serves as
 * the same single key.
 */
package app.dispatch2;

public final class DefaultItemKey {
    @Override
    public final boolean equals(Object object)
    {
        boolean z = false;
        if (object instanceof DefaultItemKey) {
            ((DefaultItemKey) object).getClass();
            z = true;
        }
        return z;
    }

    @Override
    public final int hashCode()
    {
        return -3;
    }
}
