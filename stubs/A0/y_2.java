// Stand-in for Compose's lazy list interval content under its shrinker name: its intervals.
package A0;

public interface y_2 {
    A3.D_2 m();
}
