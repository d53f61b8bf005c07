// Stand-in for a renamed library class (Retrofit's Call): the members app/delegate/TaggedDelegate use.
package http;

public class Call {
}
