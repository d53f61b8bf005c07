// Stand-in for Media3's audio track position listener (renamed), as a type.
package tracking;

public interface PositionListener {
}
