// Stand-in for CameraX's IncorrectJpegMetadataQuirk: the members app/dispatch/DispatchHolder use.
package androidx.camera.core.internal.compat.quirk;

public class IncorrectJpegMetadataQuirk {
}
