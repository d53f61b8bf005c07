// Stand-in for a renamed library class (CameraX extensions' device quirks): the members app/media/ObjectHolder use.
package quirks;

public final class DeviceQuirks {
  public static DeviceQuirks INSTANCE;
  public Object get(Class type) { return null; }
}
