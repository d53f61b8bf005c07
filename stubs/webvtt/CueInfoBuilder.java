// Stand-in for a renamed library class (Media3's WebvttCueInfo builder): the members app/media/ObjectHolder use.
package webvtt;

public class CueInfoBuilder {
  public CharSequence text;
  public cues.CueBuilder build() { return null; }
}
