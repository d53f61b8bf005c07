/*
 * Private key that holds decoded key material, its algorithm parameters and its name in transient
 * fields, and produces PKCS#8 bytes on demand. Equality and hashing both go through getEncoded, so
 * two keys are equal exactly when their encodings match.
 */
package keys.pkcs;

import app.config.PrivateKeyEncoder;
import app.crypto.kyber.KyberPrivateKey;
import app.encoding.AlgorithmParams;
import app.parcel.ByteArrayUtil;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

public final class PkcsPrivateKey implements PrivateKey, Key
{

    public transient String algorithm;

    public transient KyberPrivateKey keyInfo;

    public transient AlgorithmParams params;

    @Override
    public String getAlgorithm()
    {
        return algorithm;
    }

    @Override
    public String getFormat()
    {
        return "PKCS#8";
    }

    @Override
    public byte[] getEncoded()
    {
        try
        {
            // The encoding is rebuilt on every call, and an IOException yields null rather than an
            // exception.
            return PrivateKeyEncoder.encode(keyInfo, params).getEncoded();
        }

        catch (IOException e)
        {
            return null;
        }
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this)
            return true;

        if (o instanceof PkcsPrivateKey)
        {
            PkcsPrivateKey that = (PkcsPrivateKey)o;
            // Arrays.equals treats two null encodings as equal, so two keys whose encoding both
            // failed compare equal.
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
