// Stand-in for androidx.core's PrecomputedTextCompat.Params (renamed): paint, direction, break strategy and hyphenation.
package textparams;

public final class TextLayoutParams {
    public final android.text.TextPaint paint;
    public final android.text.TextDirectionHeuristic direction;
    public final int breakStrategy;
    public final int hyphenationFrequency;

    public TextLayoutParams(android.text.PrecomputedText.Params params) {
        this(params.getTextPaint(), params.getTextDirection(), params.getBreakStrategy(), params.getHyphenationFrequency());
    }

    public TextLayoutParams(android.text.TextPaint paint, android.text.TextDirectionHeuristic direction, int breakStrategy, int hyphenationFrequency) {
        this.paint = paint;
        this.direction = direction;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }
}
