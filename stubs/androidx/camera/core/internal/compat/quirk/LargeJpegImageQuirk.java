// Stand-in for CameraX's LargeJpegImageQuirk: the members onetrust/support/OneTrustHelper use.
package androidx.camera.core.internal.compat.quirk;

public class LargeJpegImageQuirk {
  public static java.util.List a = new java.util.ArrayList();
  public static boolean e() { return false; }
}
