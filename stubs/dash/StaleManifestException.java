// Stand-in for a renamed library exception (Media3 DASH's): the members app/delegate/TaggedDelegate use.
package dash;

public class StaleManifestException extends java.io.IOException {
}
