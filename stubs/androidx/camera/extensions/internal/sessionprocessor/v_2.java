// Stand-in for CameraX's extensions SessionProcessor under its shrinker name v_2, with the capture request types it supports.
package androidx.camera.extensions.internal.sessionprocessor;

public class v_2 {
    public java.util.Set<Integer> g = new java.util.HashSet<>();
}
