// Stand-in for a renamed library class (Media3's audio manager accessor): the members legacy/text/LegacyTextDelegate use.
package audioutil;

public final class AudioManagers {
  public static android.media.AudioManager get(android.content.Context context) { return null; }
}
