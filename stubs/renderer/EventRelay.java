// Stand-in for Media3's renderer event dispatcher (renamed): the listener it reports to.
package renderer;

public class EventRelay {
    public Target target;

    /** The renderer event listener. */
    public interface Target {
        void report(int index, long start, long position);
    }
}
