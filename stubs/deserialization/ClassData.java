// Stand-in for a renamed library class (kotlin-reflect's): the members app/delegate/TaggedDelegate use.
package deserialization;

public class ClassData {
}
