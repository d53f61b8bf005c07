package app.audio;

import android.media.AudioTrack;

import tracking.PositionListener;

/**
 * Audio track position tracker.
 */
public final class AudioPositionTracker {

    public final PositionListener listener;

    /**
     * Sample rate of the tracked audio track.
     */
    public final int sampleRate;

    /**
     * Holds the tracked audio track and its timestamp.
     */
    public final PlaybackTimestamps timestamps;
    /**
     * System time in microseconds when the tracker entered state 0.
     */
    public long startTimeUs;
    public long lastPositionUs;
    /**
     * Interval chosen for the current state.
     */
    public long timeoutUs;
    /**
     * The current state, from 0 to 4.
     */
    public int state;
    public long lastFramePosition;
    public long positionOffset;

    /**
     * Creates a new audio position tracker.
     *
     * @param audioTrack AudioTrack to be tracked.
     * @param listener   Listener for this tracker.
     */
    public AudioPositionTracker(AudioTrack audioTrack, PositionListener listener) {
        timestamps = new PlaybackTimestamps(audioTrack);
        sampleRate = audioTrack.getSampleRate();
        this.listener = listener;
        // Starts in state 0 so start time and offsets are reset before first use.
        setState(0);
    }

    /**
     * Sets the state and its interval; only 0 to 4 are accepted, anything else throws.
     */
    public final void setState(int state) {
        this.state = state;
        switch (state) {
            case 0:
                positionOffset = 0L;
                lastFramePosition = -1L;
                // Long.MIN_VALUE plus one marks that no position has been taken yet.
                lastPositionUs = -9223372036854775807L;
                // Nanoseconds divided by 1000 give microseconds, matching the other time fields.
                startTimeUs = System.nanoTime() / 1000L;
                timeoutUs = 10000L;
                break;
            // State 1 keeps the start time and offsets and only resets the 10 ms interval.
            case 1:

                timeoutUs = 10000L;
                break;
            case 2:
            case 3:
                // States 2 and 3 wait 10 s between checks; state 4 waits 0.5 s.
                timeoutUs = 10000000L;
                break;
            case 4:
                timeoutUs = 500000L;
                break;
            default:
                throw new IllegalStateException();
        }
    }
}
