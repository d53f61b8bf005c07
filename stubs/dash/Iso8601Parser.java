// Stand-in for a renamed library class (Media3 DASH's ISO 8601 parser): the members app/delegate/TaggedDelegate use.
package dash;

public class Iso8601Parser {
}
