// Stand-in for the Firebase encoders' protobuf field annotation value (renamed): tag and integer encoding.
package app.config;

public final class ExtensionDescriptor {
    public final int tag;
    public final ExtensionDefaults encoding;

    public ExtensionDescriptor(int tag, ExtensionDefaults encoding) {
        this.tag = tag;
        this.encoding = encoding;
    }
}
