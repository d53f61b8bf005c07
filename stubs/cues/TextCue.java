// Stand-in for a renamed library class (Media3's Cue): the members app/media/ObjectHolder use.
package cues;

public class TextCue {
}
