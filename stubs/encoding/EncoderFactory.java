// Stand-in for the Firebase encoders' object encoder (renamed): encodes a value into a context.
package encoding;

public interface EncoderFactory {
    default void accept(Object value, Object context) {
    }

    default void encodeInto(Object value, Object context) {
    }

    default void write(Object value, Object context) {
    }
}
