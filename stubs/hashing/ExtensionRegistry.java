// Stand-in for the shrunk Kotlin hash-combining helper (hashing.ExtensionRegistry).
package hashing;

public final class ExtensionRegistry {
    /** (seed + hash(value)) * salt, as generated hashCode() methods combine fields. */
    public static int hashInt(int value, int seed, int salt) {
        return (seed + Integer.hashCode(value)) * salt;
    }

    public static int hashLong(int seed, int salt, long value) {
        return (seed + Long.hashCode(value)) * salt;
    }
}
