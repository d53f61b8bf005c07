// Stand-in for a renamed library class (kotlin metadata's class literal value): the members app/delegate/TaggedDelegate use.
package constants;

public class ClassLiteralValue {
}
