// Stand-in for a shrinker-named CameraX interface: the members app/delegate/TaggedDelegate use.
package androidx.camera.core.impl;

public interface F0_2 {
  Y_2 l();
}
