// Stand-in for Compose's renamed linear gradient brush (drawing.GradientBrush): colours, stops and
// the packed start and end offsets.
package drawing;

import java.util.List;

public final class GradientBrush {
  public final List<?> colors;
  public final List<?> stops;
  public final long start;
  public final long end;

  public GradientBrush(List<?> colors, List<?> stops, long start, long end) {
    this.colors = colors;
    this.stops = stops;
    this.start = start;
    this.end = end;
  }
}
