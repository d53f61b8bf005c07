// Stand-in for a renamed library exception (Media3's ParserException): the members app/delegate/TaggedDelegate use.
package common;

public class ParseFailure extends java.io.IOException {
}
