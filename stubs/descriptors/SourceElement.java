// Stand-in for a renamed library class (kotlin-reflect's): the members app/capture/CaptureNode use.
package descriptors;

public class SourceElement {
  public static SourceElement NO_SOURCE;
}
