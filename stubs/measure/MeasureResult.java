// Stand-in for Compose's MeasureResult (renamed).
package measure;

public interface MeasureResult {
    java.util.Map getAlignmentLines();

    void placeChildren();

    int getHeight();

    int getWidth();
}
