// Stand-in for CameraX's shrinker-named surface class d0_2 (a deferrable surface), as a type only.
package androidx.camera.core.impl;

public class d0_2 {}
