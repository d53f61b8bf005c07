// Stand-in for a renamed library class (Media3's SubtitleParser.Factory): the members legacy/text/LegacyTextDelegate use.
package subtitles;

public class SubtitleParserFactory {
}
