// Stand-in for the Firebase encoders' encoding context (renamed).
package encoding;

public interface EncoderContext {
}
