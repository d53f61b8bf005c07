// Stand-in for the Firebase encoders' integer encoding (renamed).
package app.parcel;

public enum Mode {
    DEFAULT
}
