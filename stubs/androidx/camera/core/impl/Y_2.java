// Stand-in for a shrinker-named CameraX class: the members app/delegate/TaggedDelegate use.
package androidx.camera.core.impl;

public class Y_2 {
}
