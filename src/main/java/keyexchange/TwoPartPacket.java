package keyexchange;

import app.crypto.kyber.KyberKey;
import app.parcel.ByteArrayUtil;

public final class TwoPartPacket extends KyberKey {

    public final byte[] head;

    public final byte[] tail;

    /**
     * Splits one key array into a 32-byte head and whatever follows as the tail.
     */
    public TwoPartPacket(final Suite _suite, final byte[] _key) {
        super(_suite, false);
        // the first 32 bytes form the head, the remainder the tail
        head = ByteArrayUtil.copyOfRange(_key, 0, 32);
        // The tail starts where the head ends, so a key shorter than 32 bytes leaves the split to
        // copyOfRange's handling of the range.
        tail = ByteArrayUtil.copyOfRange(_key, head.length, _key.length);
    }
}
