/*
 * Callback that measures content for given width and height constraints and their modes, returning
 * the result as a long.
 */
package app.layout;

public interface MeasureFunction {
    long measure(SequentialSamples sequentialSamples, float width, MeasureMode widthMode, float height, MeasureMode heightMode);
}
