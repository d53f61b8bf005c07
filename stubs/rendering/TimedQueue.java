// Stand-in for a renamed library class: the members legacy/text/LegacyTextDelegate use.
package rendering;

public class TimedQueue {
  public TimedQueue(int kind, byte marker) {}
}
