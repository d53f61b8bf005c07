/*
 * Holds the bytes after they pass through p5_2.a; the profile goes to the superclass with flag
 * false.
 */
package app.config2;

import app.parcel.p5_2;

public final class EncodedBytes extends Ah.a_2 {
    public final byte[] bytes;

    public EncodedBytes(ConfigProfile profile, byte[] bytes) {
        super(profile, false);
        this.bytes = p5_2.a(bytes);
    }
}
