// Stand-in for a renamed library class (CameraX's DeviceQuirks): the members onetrust/support/OneTrustHelper use.
package quirks;

public final class QuirkRegistry {
  public static Quirks quirks;
}
