/*
 * Public key whose X.509 encoding is computed from keyInfo once and cached in encodedKey; equality
 * and hashing compare those encoded bytes.
 */
package keys.pkcs;

import app.crypto.kyber.KyberPublicKey;
import app.parcel.ByteArrayUtil;
import app.ui.PublicKeyEncoder;

import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

public final class X509PublicKey implements PublicKey, Key
{

    public transient String algorithm;

    public transient KyberPublicKey keyInfo;

    /**
     * Stays null until the first getEncoded and is never cleared, so changing keyInfo afterwards
     * does not change the encoding.
     */
    public transient byte[] encodedKey;

    @Override
    public String getAlgorithm()
    {
        return algorithm;
    }

    @Override
    public String getFormat()
    {
        return "X.509";
    }

    @Override
    public byte[] getEncoded()
    {

        // computed on first use, a copy is returned
        if (encodedKey == null)
            encodedKey = PublicKeyEncoder.encode(keyInfo);

        return ByteArrayUtil.copyOf(encodedKey);
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this)
            return true;

        if (o instanceof X509PublicKey)
        {
            X509PublicKey that = (X509PublicKey)o;
            // Each side's getEncoded fills its own cache as a side effect of the comparison.
            return Arrays.equals(getEncoded(), that.getEncoded());
        }

        else
            return false;
    }

    @Override
    public int hashCode()
    {
        return ByteArrayUtil.hashOf(getEncoded());
    }

}
