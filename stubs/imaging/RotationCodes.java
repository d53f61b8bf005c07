// Stand-in for a renamed library class (ML Kit's rotation codes): the members legacy/text/LegacyTextDelegate use.
package imaging;

public final class RotationCodes {
  public static int toRotationCode(int rotationDegrees) { return 0; }
}
