// Stand-in for a renamed library class (a countdown latch): the members app/ui/data/SurfaceListener use.
package app.sync;

public class Countdown {
  public Object lock = new Object();
  public boolean released;
  public long count;
  public Object failure;
  public void finish() {}
}
