// Stand-in for CameraX's SmallDisplaySizeQuirk: the members app/dispatch/DispatchHolder use.
package androidx.camera.camera2.internal.compat.quirk;

public class SmallDisplaySizeQuirk {
}
