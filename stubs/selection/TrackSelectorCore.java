// Stand-in for a renamed library class (Media3's track selector): the members legacy/text/LegacyTextDelegate use.
package selection;

public class TrackSelectorCore {
}
