// Stand-in for a renamed library class (Media3's spatializer state listener): the constructor legacy/text/LegacyTextDelegate calls.
package selection;

import android.media.Spatializer;

public class SpatializerStateListener implements Spatializer.OnSpatializerStateChangedListener {
  public SpatializerStateListener(TrackSelectorCore selector) {}

  @Override
  public void onSpatializerEnabledChanged(Spatializer spatializer, boolean enabled) {}

  @Override
  public void onSpatializerAvailableChanged(Spatializer spatializer, boolean available) {}
}
