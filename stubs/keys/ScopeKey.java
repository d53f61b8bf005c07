// Stand-in for a renamed library class: the members legacy/text/LegacyTextDelegate use.
package keys;

public class ScopeKey {
}
