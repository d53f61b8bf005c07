// Stand-in for a library result payload (renamed), as a type.
package app.parcel;

public class ResultPayload {
}
