// Stand-in for a renamed library class (CameraX's DeviceQuirks): the members app/dispatch/DispatchHolder use.
package device;

public final class DeviceQuirks {
  public static quirks.Quirks quirks;
}
