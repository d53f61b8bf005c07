// Stand-in for a renamed library interface: the members legacy/text/LegacyTextDelegate use.
package tasks;

public interface TaskListener {
}
