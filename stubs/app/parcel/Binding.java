// Stand-in for the Firebase encoders' protobuf field annotation value (renamed): tag and integer encoding.
package app.parcel;

public final class Binding {
    public final int tag;
    public final Mode encoding;

    public Binding(int tag, Mode encoding) {
        this.tag = tag;
        this.encoding = encoding;
    }
}
