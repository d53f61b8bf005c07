/*
 * Marker interface that extends y0.q_2 and adds no members of its own.
 */
package F5;

public interface ScreenScope extends y0.q_2 {
}
