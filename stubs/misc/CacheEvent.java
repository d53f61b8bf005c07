// Stand-in for a renamed library class: the members app/delegate/TaggedDelegate use.
package misc;

public class CacheEvent {
}
