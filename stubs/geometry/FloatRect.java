// Stand-in for Compose's Rect (renamed): its edges.
package geometry;

public class FloatRect {
    public float left;
    public float top;
    public float right;
    public float bottom;
}
