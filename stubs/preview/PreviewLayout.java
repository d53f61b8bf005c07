// Stand-in for a renamed library class (CameraX's PreviewView): the members app/media/ObjectHolder uses.
package preview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import capture.FrameRequest;
import java.util.concurrent.atomic.AtomicReference;

public class PreviewLayout extends FrameLayout {
  public Object cameraInfo;
  public SensorRegion sensorRegion;
  public PreviewImplementation implementation;
  public ImplementationMode implementationMode;
  public Object transformation;
  public Object streamState;
  public AtomicReference activeObserver;
  public View contentView;

  public PreviewLayout(Context context) {
    super(context);
  }

  public static boolean useTexture(FrameRequest request, ImplementationMode mode) {
    return false;
  }
}
