/*
 * Holds a single byte-array part for a KyberKey of a given Kind, passing false to the KyberKey
 * constructor.
 */
package keyexchange;

import app.crypto.kyber.KyberKey;
import app.parcel.ByteArrayUtil;

public final class OnePartPacket extends KyberKey {

    public final byte[] part;

    public OnePartPacket(final Kind _kind, final byte[] _part) {
        super(_kind, false);
        part = ByteArrayUtil.copy(_part);
    }
}
