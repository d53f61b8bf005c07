// Stand-in for a protobuf-lite enum with a number (renamed).
package app.parcel;

public interface NumberedValue {
    int getValue();
}
