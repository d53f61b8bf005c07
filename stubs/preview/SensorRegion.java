// Stand-in for a renamed library class (PreviewView's sensor region): the members app/media/ObjectHolder use.
package preview;

public class SensorRegion {
  public android.util.Rational aspectRatio;
  public android.graphics.Rect cropRect;
}
