// Stand-in for a renamed library class (a Media3 timed component): the members app/media/ObjectHolder use.
package playback;

public class TimedComponent {
  public long timestamp;
  public void update(boolean force) {}
}
