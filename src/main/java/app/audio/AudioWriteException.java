/*
 * Checked exception for a failed audio track write that keeps the error code, the media format
 * being written and whether the failure is marked recoverable.
 */
package app.audio;

import media.MediaInfo;
import registry.ExtensionRegistry;

public final class AudioWriteException extends Exception {

    public final int errorCode;

    /**
     * Whether the write failure is marked as recoverable.
     */
    public final boolean recoverable;

    public final MediaInfo format;

    public AudioWriteException(int errorCode, MediaInfo format, boolean recoverable) {
        super(ExtensionRegistry.withCode(errorCode, "AudioTrack write failed: "));
        this.recoverable = recoverable;
        this.errorCode = errorCode;
        this.format = format;
    }
}
