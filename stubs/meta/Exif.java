// Stand-in for a renamed library class (CameraX's Exif): the members app/dispatch/DispatchHolder use.
package meta;

public class Exif {
  public Exif(exif.ExifReader reader) {}
}
