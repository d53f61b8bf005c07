// Stand-in for a renamed library class (a codec session): the members app/media/ObjectHolder use.
package app.runnables;

public class MediaCodecSession {
  public void reportError(String message, int code, Throwable cause) {}
}
