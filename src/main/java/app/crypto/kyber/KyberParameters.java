/*
 * Names three parameter sets with ranks 2, 3 and 4. KyberPrivateKey reads rank as k and rejects
 * any other value, so a new instance needs one of these ranks.
 */
package app.crypto.kyber;

import spec.ParameterSpec;

public final class KyberParameters implements ParameterSpec {
    public static final KyberParameters KYBER512 = new KyberParameters("kyber512", 2);
    public static final KyberParameters KYBER768 = new KyberParameters("kyber768", 3);
    public static final KyberParameters KYBER1024 = new KyberParameters("kyber1024", 4);
    public final String name;
    public final int rank;

    public KyberParameters(String name, int rank)
    {
        this.name = name;
        this.rank = rank;
    }

}
