/*
 * Mutable holder of scale, dimensions, bitrate and frame counts, zero by default.
 */
package app.playback.state;

public final class Metrics {
    public float scale;
    public int width;
    public int height;
    public int bitrate;
    public int droppedFrames;
    public int frameCount;
}
