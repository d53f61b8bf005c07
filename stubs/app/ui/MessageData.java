// Stand-in for the Firebase encoders' protobuf field annotation value (renamed): tag and integer encoding.
package app.ui;

public final class MessageData {
    public final int tag;
    public final ConfigApplyContinuation encoding;

    public MessageData(int tag, ConfigApplyContinuation encoding) {
        this.tag = tag;
        this.encoding = encoding;
    }
}
