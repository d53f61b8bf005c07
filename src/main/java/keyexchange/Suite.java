/*
 * Defines six KeyParameters constants, each carrying one integer value. The public constructor
 * also allows other instances, and these never equal the constants, since equality is by identity.
 */
package keyexchange;

import params.KeyParameters;

public final class Suite implements KeyParameters {
    public static final Suite SIZE_897 = new Suite(897);
    public static final Suite SIZE_1039 = new Suite(1039);
    public static final Suite SIZE_1184 = new Suite(1184);
    public static final Suite SIZE_1349 = new Suite(1349);
    public static final Suite SIZE_1455 = new Suite(1455);
    public static final Suite SIZE_1847 = new Suite(1847);

    public final int value;

    public Suite(int _value) {
        value = _value;
    }

}
