// Stand-in for Media3's audio sink configuration failure cause (renamed).
package errors;

public class ConfigError extends Exception {
    public ConfigError(String message) {
        super(message);
    }
}
