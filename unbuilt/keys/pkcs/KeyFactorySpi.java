/*
 * Key factory that registers six parameter-set OIDs with the base factory, builds private keys
 * from PKCS#8 info and public keys from X.509 info, and names each key's algorithm after its
 * decoded parameter set. engineGetKeySpec turns the two key classes back into encoded specs, and
 * engineTranslateKey accepts only those classes.
 */
package keys.pkcs;

import app.config.PrivateKeyDecoder;
import app.crypto.kyber.KyberParameters;
import app.crypto.kyber.KyberPrivateKey;
import app.crypto.kyber.KyberPublicKey;
import app.decoding.PublicKeyDecoder;
import app.oids.SignatureOids;
import app.pkcs8.PrivateKeyInfoIn;
import app.security.AsymmetricKeyFactorySpi;
import app.text.IntMath;
import app.util.Strings;
import app.x509.PublicKeyInfoIn;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;

public final class KeyFactorySpi extends AsymmetricKeyFactorySpi
{

    public KeyFactorySpi()
    {
        // SUPPORTED_OIDS is filled by the static block, which runs at class initialisation, before
        // any instance is constructed.
        super(SUPPORTED_OIDS);
    }

    public static final HashSet SUPPORTED_OIDS = new HashSet();
    static
    {
        SUPPORTED_OIDS.add(SignatureOids.firstParameterSet);
        SUPPORTED_OIDS.add(SignatureOids.secondParameterSet);
        SUPPORTED_OIDS.add(SignatureOids.thirdParameterSet);
        SUPPORTED_OIDS.add(SignatureOids.fourthParameterSet);
        SUPPORTED_OIDS.add(SignatureOids.fifthParameterSet);
        SUPPORTED_OIDS.add(SignatureOids.sixthParameterSet);
    }

    @Override
    public PrivateKey createPrivateKey(PrivateKeyInfoIn info) throws IOException
    {
        // params from the input are kept so getEncoded can re-encode the key with the same
        // algorithm parameters.
        PkcsPrivateKey privateKey = new PkcsPrivateKey();
        privateKey.params = info.params;
        // The decoded key is cast to KyberPrivateKey, so input that decodes to another key type
        // fails with ClassCastException.
        privateKey.keyInfo = (KyberPrivateKey) PrivateKeyDecoder.decode(info);
        privateKey.algorithm = Strings.format(((KyberParameters) privateKey.keyInfo.parameters).name);
        return privateKey;
    }

    @Override
    public PublicKey createPublicKey(PublicKeyInfoIn info) throws IOException
    {
        X509PublicKey publicKey = new X509PublicKey();
        // No encoded bytes are stored here; X509PublicKey encodes from keyInfo on its first
        // getEncoded call.
        publicKey.keyInfo = (KyberPublicKey) PublicKeyDecoder.decode(info);
        publicKey.algorithm = Strings.format(((KyberParameters) publicKey.keyInfo.parameters).name);
        return publicKey;
    }

    @Override
    public KeySpec engineGetKeySpec(Key key, Class keySpec) throws InvalidKeySpecException {
        // Private keys only yield PKCS8EncodedKeySpec (or a subclass) and public keys only
        // X509EncodedKeySpec. A supported key asked for any other spec, such as KeySpec.class
        // itself, falls through to the unknown-specification exception, while an unsupported key
        // class fails at once.
        if (key instanceof PkcsPrivateKey) {
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpec))
                return new PKCS8EncodedKeySpec(((PkcsPrivateKey)key).getEncoded());
        }

        else if (key instanceof X509PublicKey) {
            if (X509EncodedKeySpec.class.isAssignableFrom(keySpec))
                return new X509EncodedKeySpec(((X509PublicKey)key).getEncoded());
        }

        else
            throw new InvalidKeySpecException(
                "Unsupported key type: " + key.getClass() + "."
            );

        throw new InvalidKeySpecException(
            IntMath.wrap("Unknown key specification: ", ".", keySpec)
        );
    }

    @Override
    public Key engineTranslateKey(Key key) throws InvalidKeyException {

        // No conversion is performed: keys already of these two classes are returned as is, and
        // every other key is rejected.
        if (key instanceof PkcsPrivateKey || key instanceof X509PublicKey)
            return key;

        throw new InvalidKeyException("Unsupported key type");
    }

}
