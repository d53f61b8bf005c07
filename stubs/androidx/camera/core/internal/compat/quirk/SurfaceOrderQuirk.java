// Stand-in for CameraX core's quirk SurfaceOrderQuirk (CameraX is not on Maven Central), as a type only.
package androidx.camera.core.internal.compat.quirk;

public final class SurfaceOrderQuirk {}
