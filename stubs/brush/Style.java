// Stand-in for Compose ui-text's TextForegroundStyle interface (renamed brush.Style): the members BrushStyle overrides.
package brush;

import paint.Shading;

public interface Style {
    long getIdentifier();

    Shading getValue();

    float getAlpha();
}
