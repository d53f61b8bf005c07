// Stand-in for a renamed library interface (Firebase's Subscriber): the members legacy/text/LegacyTextDelegate use.
package events;

public interface EventSubscriber {
}
