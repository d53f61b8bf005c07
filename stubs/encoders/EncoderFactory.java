// Stand-in for the Firebase encoders' object encoder (renamed): encodes a value into a context.
package encoders;

public interface EncoderFactory {
    default void encode(Object value, Object context) {
    }

    default void apply(Object value, Object context) {
    }
}
