// Stand-in for a renamed library class (Media3's SeekMap): the members legacy/text/LegacyTextDelegate use.
package extract;

public class SeekIndex {
}
