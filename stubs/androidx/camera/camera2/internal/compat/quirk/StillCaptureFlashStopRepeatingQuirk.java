// Stand-in for CameraX camera2's quirk StillCaptureFlashStopRepeatingQuirk (CameraX is not on Maven Central), as a type only.
package androidx.camera.camera2.internal.compat.quirk;

public final class StillCaptureFlashStopRepeatingQuirk {}
