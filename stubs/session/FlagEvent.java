// Stand-in for a renamed library class (Media3 player event): the flag and its source.
package session;

public class FlagEvent {
  public final boolean flag;
  public final int source;

  public FlagEvent(boolean flag, int source) {
    this.flag = flag;
    this.source = source;
  }
}
