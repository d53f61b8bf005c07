// Stand-in for a renamed library class (Fresco's frame cache): the members legacy/text/LegacyTextDelegate use.
package framecache;

public class FrameStore {
  public references.RefHandle getCachedFrame(int index) { return null; }
}
