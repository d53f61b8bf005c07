// Stand-in for a renamed library class (Media3's SubtitleParser.OutputOptions): the members app/media/ObjectHolder use.
package subtitle;

public class OutputOptions {
}
