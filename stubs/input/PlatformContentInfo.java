// Stand-in for a renamed library class (ContentInfoCompat's platform form): the members app/delegate/TaggedDelegate use.
package input;

public class PlatformContentInfo {
  public PlatformContentInfo(android.net.Uri contentUri, android.content.ClipDescription description, android.net.Uri linkUri) {}
}
