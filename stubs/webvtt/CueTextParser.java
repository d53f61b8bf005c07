// Stand-in for a renamed library class (Media3's WebvttCueParser): the members app/media/ObjectHolder use.
package webvtt;

public final class CueTextParser {
  public static java.util.regex.Pattern CUE_PATTERN;
  public static void parseSettings(String settings, CueInfoBuilder builder) {}
  public static CharSequence parseText(Object id, String text, java.util.List styles) { return null; }
}
