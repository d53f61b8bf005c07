// Stand-in for a renamed library class: the members app/delegate/TaggedDelegate use.
package spans;

public class TextSpan {
}
