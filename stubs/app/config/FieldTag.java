// Stand-in for the Firebase encoders' protobuf field annotation (renamed).
package app.config;

public @interface FieldTag {
}
