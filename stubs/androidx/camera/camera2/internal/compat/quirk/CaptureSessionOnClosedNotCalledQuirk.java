// Stand-in for CameraX's CaptureSessionOnClosedNotCalledQuirk: the members app/delegate/TaggedDelegate use.
package androidx.camera.camera2.internal.compat.quirk;

public class CaptureSessionOnClosedNotCalledQuirk {
}
