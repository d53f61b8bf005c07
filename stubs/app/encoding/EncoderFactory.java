// Stand-in for the Firebase encoders' object encoder (renamed): encodes a value into a context.
package app.encoding;

public interface EncoderFactory {
    default void encode(Object value, Object context) {
    }
}
