/*
 * Holds five byte-array parts for a KyberKey of a given Kind, storing each argument as returned by
 * ByteArrayUtil.copy.
 */
package keyexchange;

import app.crypto.kyber.KyberKey;
import app.parcel.ByteArrayUtil;

public final class FivePartPacket extends KyberKey {

    public final byte[] part1;

    public final byte[] part2;

    public final byte[] part3;

    public final byte[] part4;

    public final byte[] part5;

    public FivePartPacket(
        final Kind _kind,
        final byte[] _part1,
        final byte[] _part2,
        final byte[] _part3,
        final byte[] _part4,
        final byte[] _part5
    ) {
        // Passes true as the second super argument, as FourPartPacket does, while OnePartPacket
        // and TwoPartPacket pass false.
        super(_kind, true);
        part1 = ByteArrayUtil.copy(_part1);
        part2 = ByteArrayUtil.copy(_part2);
        part3 = ByteArrayUtil.copy(_part3);
        part4 = ByteArrayUtil.copy(_part4);
        part5 = ByteArrayUtil.copy(_part5);
    }
}
