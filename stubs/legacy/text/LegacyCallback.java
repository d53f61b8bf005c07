// Stand-in for a renamed library class: the members legacy/text/LegacyTextDelegate use.
package legacy.text;

public class LegacyCallback {
}
