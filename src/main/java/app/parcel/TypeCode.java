package app.parcel;

public enum TypeCode implements NumberedValue {
    TYPE_UNKNOWN(0),
    TYPE_THIN(1),
    TYPE_THICK(2),
    TYPE_GMV(3);

    private final int value;

    /**
     * getValue returns this stored number, 0 to 3, not the ordinal.
     */
    TypeCode(int v) {
        this.value = v;
    }

    @Override
    public final int getValue() {
        return value;
    }
}
