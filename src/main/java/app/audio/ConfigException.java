/*
 * Checked exception for a rejected configuration that carries the media format involved, built
 * from either a ConfigError cause or a plain message.
 */
package app.audio;

import errors.ConfigError;
import media.MediaInfo;

public final class ConfigException extends Exception {
    public final MediaInfo format;

    public ConfigException(ConfigError error, MediaInfo format) {
        super(error);
        this.format = format;
    }

    public ConfigException(String message, MediaInfo format) {
        super(message);
        this.format = format;
    }
}
