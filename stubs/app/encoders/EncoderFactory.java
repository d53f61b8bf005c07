// Stand-in for the Firebase encoders' object encoder (renamed): encodes a value into a context.
package app.encoders;

public interface EncoderFactory {
    default void accept(Object value, Object context) {
    }
}
