/*
 * Base for Kyber keys that records the private flag through AsymmetricKeyParameter and keeps one
 * key object. Only the EngineParameters constructor rejects null, and getKey casts the stored
 * object back to EngineParameters.
 */
package app.crypto.kyber;

import java.util.Objects;

import engine.EngineParameters;
import kem.KemParameters;
import params.AsymmetricKeyParameter;

public abstract class KyberKey extends AsymmetricKeyParameter {
    public final Object key;

    public KyberKey(KemParameters key)
    {
        super(true);
        this.key = key;
    }

    public KyberKey(boolean isPrivate, EngineParameters key)
    {
        super(isPrivate);
        this.key = key;
        Objects.requireNonNull(key);
    }

    public KyberKey(Object key, boolean isPrivate)
    {
        super(isPrivate);
        this.key = key;
    }

    public EngineParameters getKey() {
        return (EngineParameters) key;
    }
}
