// Stand-in for a renamed library class (CameraX's ImmutableImageInfo): the members app/consent/ConsentStore use.
package info;

public class ImmutableFrameInfo {
  public ImmutableFrameInfo(metadata.FrameInfo info) {}
}
