// Stand-in for Guava's Preconditions.checkState (renamed).
package app.parcel;

public final class StateChecks {
    public static void check(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
