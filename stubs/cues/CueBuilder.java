// Stand-in for a renamed library class (Media3's Cue.Builder): the members app/media/ObjectHolder use.
package cues;

public class CueBuilder {
  public CharSequence text;
  public Object textAlignment;
  public TextCue build() { return null; }
}
