// Stand-in for a renamed library class: the members legacy/text/LegacyTextDelegate use.
package vision;

public final class ParcelWriter {
  public static void writeBinder(android.os.Parcel parcel, Object binder) {}
}
