// Stand-in for CameraX's extensions SessionProcessor under its shrinker name v_2, as a type only.
package androidx.camera.extensions.internal.sessionprocessor;

public class v_2 {}
