/*
 * Holds a public key as a vector plus a trailing 32-byte seed, either cut from one encoded array
 * or given as two arrays.
 */
package app.crypto.kyber;

import app.parcel.ByteArrayUtil;

public final class KyberPublicKey extends KyberKey {
    public final byte[] encodedVector;
    public final byte[] seed;

    public KyberPublicKey(KyberParameters parameters, byte[] publicKey)
    {
        super(parameters, false);
        // The last 32 bytes become the seed and the rest the vector, so 800 bytes give 768 and 32.
        // The input must hold at least 32 bytes.
        encodedVector = ByteArrayUtil.copyOfRange(publicKey, 0, publicKey.length - 32);
        seed = ByteArrayUtil.copyOfRange(publicKey, publicKey.length - 32, publicKey.length);
    }

    public KyberPublicKey(KyberParameters parameters, byte[] publicVector, byte[] seed)
    {
        super(parameters, false);
        encodedVector = ByteArrayUtil.clone(publicVector);
        this.seed = ByteArrayUtil.clone(seed);
    }
}
