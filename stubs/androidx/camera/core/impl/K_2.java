// Stand-in for CameraX's SessionConfig.Builder under its shrinker name androidx.camera.core.impl.K_2, as a type only.
package androidx.camera.core.impl;

public class K_2 {}
