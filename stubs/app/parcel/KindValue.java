// Stand-in for a library policy value (renamed), as a type.
package app.parcel;

public class KindValue {
}
