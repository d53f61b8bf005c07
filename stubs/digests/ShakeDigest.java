// Stand-in for BouncyCastle's Shake digest (renamed): its bit length.
package digests;

public final class ShakeDigest {
    public final int bitLength;

    public ShakeDigest(int bitLength) {
        this.bitLength = bitLength;
    }
}
