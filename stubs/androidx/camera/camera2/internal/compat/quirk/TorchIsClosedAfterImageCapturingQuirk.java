// Stand-in for CameraX camera2's quirk TorchIsClosedAfterImageCapturingQuirk (CameraX is not on Maven Central), as a type only.
package androidx.camera.camera2.internal.compat.quirk;

public final class TorchIsClosedAfterImageCapturingQuirk {}
