// Stand-in for CameraX's ExtensionDisabledQuirk: the members app/media/ObjectHolder use.
package androidx.camera.extensions.internal.compat.quirk;

public class ExtensionDisabledQuirk {
}
