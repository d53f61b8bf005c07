/*
 * Shared constants for selection: an offset vector of two NaNs, a vector converter built from two
 * mapping functions, and a packed minimum size with a threshold spec built from it.
 */
package selection;

import app.animation.AnimationVector;
import app.animation.ThresholdSpec;
import app.animation.VectorConverter;

import app.geometry.PackedOffset;

import app.mapping.MappingFunction;

public abstract class SelectionDefaults {
    public static final AnimationVector unspecifiedOffset = new AnimationVector(Float.NaN, Float.NaN);
    public static final VectorConverter defaultMotionFilter;
    public static final long minimumSize;
    public static final ThresholdSpec minimumSizeSpec;

    static {
        MappingFunction first = new MappingFunction(19);
        MappingFunction second = new MappingFunction(20);

        defaultMotionFilter = new VectorConverter(first, second);

        // x in the high 32 bits, y in the low 32 bits.
        minimumSize = (long) Float.floatToRawIntBits(0.01F) << 32 | Float.floatToRawIntBits(0.01F) & 0xffffffffL;

        minimumSizeSpec = new ThresholdSpec(new PackedOffset(minimumSize));
    }
}
