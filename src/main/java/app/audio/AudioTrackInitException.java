/*
 * Checked exception for an audio track that failed to initialise. Its message records the error
 * code, sample rate, channel configuration, buffer size, state and media configuration, and ends
 * with a recoverable suffix only when the flag is set.
 */
package app.audio;

import media.MediaInfo;

public final class AudioTrackInitException extends Exception {

    public final int errorCode;

    /**
     * Whether the failure is marked as recoverable.
     */
    public final boolean recoverable;

    public AudioTrackInitException(int errorCode, int sampleRateInHz, int channelConfig, int bufferSize, int state, MediaInfo configuration, boolean recoverable, RuntimeException cause) {
        // The configuration is added through its string conversion, so a null configuration prints
        // as "null"; the cause is handed to the superclass so it appears in the exception chain.
        super(
                "AudioTrack init failed "
                        + errorCode
                        + " Config("
                        + sampleRateInHz
                        + ", "
                        + channelConfig
                        + ", "
                        + bufferSize
                        + ", "
                        + state
                        + ") "
                        + configuration
                        + (recoverable ? " (recoverable)" : ""),
                cause);
        this.errorCode = errorCode;
        this.recoverable = recoverable;
    }
}
