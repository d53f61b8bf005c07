// Stand-in for a renamed library class (CameraX's TransformUtils): the members app/dispatch/DispatchHolder use.
package meta;

public final class TransformUtils {
  public static Object normalizedRect;
}
