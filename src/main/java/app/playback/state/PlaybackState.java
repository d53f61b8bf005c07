/*
 * Mutable playback snapshot of speed, volume and three positions, each initialised to -1; equals
 * compares all five fields and rejects null or other types.
 */
package app.playback.state;

public final class PlaybackState {
    public float speed;
    public float volume;
    public long startPosition;
    public long bufferedPosition;
    public long endPosition;

    public PlaybackState() {
        this.speed = -1.00f;
        this.volume = -1.00f;
        this.startPosition = -1L;
        this.bufferedPosition = -1L;
        this.endPosition = -1L;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null || !(other instanceof PlaybackState)) {
            return false;
        }
        PlaybackState that = (PlaybackState) other;
        // Float fields use ==, so NaN never matches NaN while 0.0f matches -0.0f; two fresh
        // instances are equal through their -1 defaults.
        return this.speed == that.speed
                && this.volume == that.volume
                && this.startPosition == that.startPosition
                && this.bufferedPosition == that.bufferedPosition
                && this.endPosition == that.endPosition;
    }

}
