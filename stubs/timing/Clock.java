// Stand-in for a renamed library clock interface (timing.Clock): the time in milliseconds.
package timing;

public interface Clock {
  long getTime();
}
