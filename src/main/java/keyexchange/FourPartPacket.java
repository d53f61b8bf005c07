/*
 * Holds four byte-array parts for a KyberKey parameterised by a Suite rather than a Kind. Each
 * argument is stored as returned by ByteArrayUtil.copy, and true is passed to the KyberKey
 * constructor.
 */
package keyexchange;

import app.crypto.kyber.KyberKey;
import app.parcel.ByteArrayUtil;

public final class FourPartPacket extends KyberKey {

    public final byte[] first;
    public final byte[] second;
    public final byte[] third;
    public final byte[] fourth;

    public FourPartPacket(final Suite _suite, final byte[] _first, final byte[] _second, final byte[] _third, final byte[] _fourth) {
        super(_suite, true);
        first = ByteArrayUtil.copy(_first);
        second = ByteArrayUtil.copy(_second);
        third = ByteArrayUtil.copy(_third);
        fourth = ByteArrayUtil.copy(_fourth);
    }
}
