/*
 * Splits an encoded private key into five byte ranges at fixed offsets derived from the rank. The
 * parameters object itself is passed up and kept as the key through KyberKey.
 */
package app.crypto.kyber;

import app.parcel.ByteArrayUtil;

import digests.Sha3Digest;
import digests.ShakeDigest;

import text.Strings;

/*
 * Kyber PRIVATE key
 */

public final class KyberPrivateKey extends KyberKey {
    public final byte[] secretVector;
    public final byte[] publicVector;
    public final byte[] publicSeed;
    public final byte[] publicKeyHash;
    public final byte[] implicitRejectionSeed;


    public KyberPrivateKey(KyberParameters parameter, byte[] encoded)
    {
        super(parameter, true);

        // k must be 2, 3 or 4; any other rank throws IllegalArgumentException before any field is
        // set.
        int k = parameter.rank;
        if (k != 2 && k != 3 && k != 4) {
            throw new IllegalArgumentException(Strings.surround(k, "K: ", " is not supported for Crystals Kyber"));
        } else {
            // Each vector takes 384 bytes per rank. For k = 2 the ranges are secret [0, 768),
            // public [768, 1536), seed [1536, 1568), hash [1568, 1600) and rejection seed [1600,
            // 1632), so encoded needs at least 2 * k * 384 + 96 bytes.
            int keyLength = k * 384;
            int publicVectorEnd = keyLength + 32;

            new ShakeDigest(128);
            new ShakeDigest(256);
            new Sha3Digest(256);
            new Sha3Digest(512);

            secretVector = ByteArrayUtil.copyOfRange(encoded, 0, keyLength);
            // publicVectorEnd + keyLength - 32 reduces to 2 * keyLength, so the public vector
            // directly follows the secret one.
            publicVector = ByteArrayUtil.copyOfRange(encoded, keyLength, publicVectorEnd + keyLength - 32);
            int vectorsLength = keyLength + keyLength;
            int seedEnd = vectorsLength + 32;
            publicSeed = ByteArrayUtil.copyOfRange(encoded, vectorsLength, seedEnd);
            int hashEnd = vectorsLength + 64;
            publicKeyHash = ByteArrayUtil.copyOfRange(encoded, seedEnd, hashEnd);
            implicitRejectionSeed = ByteArrayUtil.copyOfRange(encoded, hashEnd, vectorsLength + 96);
        }
    }
}
