// Stand-in for BouncyCastle's AsymmetricKeyParameter (renamed): whether the key is private.
package params;

public abstract class AsymmetricKeyParameter {
    public final boolean privateKey;

    public AsymmetricKeyParameter(boolean privateKey) {
        this.privateKey = privateKey;
    }
}
