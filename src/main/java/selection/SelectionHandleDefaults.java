package selection;

import app.semantics.SemanticsPropertyKey;

public abstract class SelectionHandleDefaults {
    public static final SemanticsPropertyKey tag = new SemanticsPropertyKey("SelectionHandleInfo");

    public static final float handleSize = 25;

    public static final float handleTouchSize = (float)25;

    // Moves a packed (x, y) offset up by one: x is unchanged, y is decreased by 1.
    public static final long adjustByOne(long $this$adjustByOne) {
        float xFloat = Float.intBitsToFloat((int)($this$adjustByOne >> 32));
        float yFloat = Float.intBitsToFloat((int)($this$adjustByOne & 4294967295L));

        int x = Float.floatToRawIntBits(xFloat);
        int y = Float.floatToRawIntBits(yFloat - (float)1);
        // Masking y stops a negative float's sign extension from overwriting x, e.g. (3.0, 5.0)
        // becomes (3.0, 4.0).
        return (long)x << 32 | (long)y & 4294967295L;
    }
}
