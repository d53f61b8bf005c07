/*
 * Mutable set of size, format and priority settings, defaulting to zero or null.
 */
package app.playback.state;

public final class SizeParams {
    public int maxBytes;
    public String mimeType;
    public int quality;
    public int priority;
    public String format;
    public int targetHeight;
    public int targetWidth;
}
