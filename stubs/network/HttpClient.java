// Stand-in for a renamed library class: the members app/delegate/TaggedDelegate use.
package network;

public class HttpClient {
}
