// Stand-in for Guava's Objects.equal (renamed).
package app.parcel;

public final class EqualityCheck {
    public static boolean isEqual(Object first, Object second) {
        return java.util.Objects.equals(first, second);
    }
}
