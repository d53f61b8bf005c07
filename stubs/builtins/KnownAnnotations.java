// Stand-in for a renamed library class: the members app/capture/CaptureNode use.
package builtins;

public final class KnownAnnotations {
  public static names.ClassId CONTAINER;
}
