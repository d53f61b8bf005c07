/*
 * Pairs one audio track with a single AudioTimestamp that is allocated once at construction. The
 * flag and position and time fields start at false and zero until other code sets them.
 */
package app.audio;

import android.media.AudioTimestamp;
import android.media.AudioTrack;

/**
 * Holds an audio track together with a reusable timestamp.
 */
public final class PlaybackTimestamps {

    public final AudioTrack track;
    public final AudioTimestamp timestamp;

    public boolean valid;
    public long lastHeadPosition;
    public long lastPosition;
    public long baseTime;
    public long basePosition;

    public PlaybackTimestamps(AudioTrack audioTrack) {
        track = audioTrack;
        timestamp = new AudioTimestamp();
    }
}
