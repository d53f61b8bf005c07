// Stand-in for BouncyCastle's Sha3 digest (renamed): its bit length.
package digests;

public final class Sha3Digest {
    public final int bitLength;

    public Sha3Digest(int bitLength) {
        this.bitLength = bitLength;
    }
}
