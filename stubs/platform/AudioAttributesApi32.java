// Stand-in for a renamed library class: the members app/dispatch/DispatchHolder use.
package platform;

public final class AudioAttributesApi32 {
  public static void setSpatializationBehavior(android.media.AudioAttributes.Builder builder) {}
  public static void setIsContentSpatialized(android.media.AudioAttributes.Builder builder) {}
}
