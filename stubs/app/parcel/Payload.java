// Stand-in for the Firebase encoders' protobuf field annotation (renamed).
package app.parcel;

public @interface Payload {
}
