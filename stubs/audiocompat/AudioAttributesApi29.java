// Stand-in for a renamed library class: the members app/dispatch/DispatchHolder use.
package audiocompat;

public final class AudioAttributesApi29 {
  public static void setAllowedCapturePolicy(android.media.AudioAttributes.Builder builder) {}
}
