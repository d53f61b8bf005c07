// Stand-in for Guava's Hashing.smearedHash (renamed).
package app.parcel;

public final class HashMixer {
    public static int mix(Object key) {
        int hash = key == null ? 0 : key.hashCode();
        return (int) (0x1b873593L * Integer.rotateLeft((int) (hash * -862048943L), 15));
    }
}
