// Stand-in for a renamed library class (ExifInterface): the members app/dispatch/DispatchHolder use.
package exif;

public class ExifReader {
  public ExifReader(java.io.InputStream stream) {}
}
