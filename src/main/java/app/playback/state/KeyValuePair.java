/*
 * Pair of a final string key and value; equality stays identity-based.
 */
package app.playback.state;

public final class KeyValuePair {
    public final String key;
    public final String value;

    public KeyValuePair(String key, String value) {
        super();
        this.key = key;
        this.value = value;
    }

}
