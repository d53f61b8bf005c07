// Stand-in for a renamed library class (CameraX's SettableImageProxy): the members app/consent/ConsentStore use.
package imaging;

public class SettableFrame extends ImageFrame {
  public SettableFrame(ImageFrame frame, android.util.Size size, info.ImmutableFrameInfo info) {}
}
