// Stand-in for the Firebase encoders' protobuf field annotation value (renamed): tag and integer encoding.
package app.config;

public final class FieldTagValue {
    public final int tag;
    public final NumberEncoding encoding;

    public FieldTagValue(int tag, NumberEncoding encoding) {
        this.tag = tag;
        this.encoding = encoding;
    }
}
