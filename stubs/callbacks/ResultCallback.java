// Stand-in for a renamed library class: the members legacy/text/LegacyTextDelegate use.
package callbacks;

public class ResultCallback {
}
