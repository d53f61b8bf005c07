/*
 * Measure mode constants with codes UNDEFINED 0, EXACTLY 1, AT_MOST 2; fromInt turns a raw code
 * back into its constant.
 */
package app.layout;

public enum MeasureMode {
    UNDEFINED(0),
    EXACTLY(1),
    AT_MOST(2);
    
    private final int mIntValue;

    private MeasureMode(int i) {
        this.mIntValue = i;
    }

    /**
     * Any code other than 0, 1 or 2 is rejected: for 7 it throws IllegalArgumentException with the
     * message "Unknown enum value: 7".
     */
    public static MeasureMode fromInt(int i) {
        if (i == 0) {
            return UNDEFINED;
        }
        if (i == 1) {
            return EXACTLY;
        }
        if (i == 2) {
            return AT_MOST;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Unknown enum value: ");
        sb.append(i);
        throw new IllegalArgumentException(sb.toString());
    }
}
