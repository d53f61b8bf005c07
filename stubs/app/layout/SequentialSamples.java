// Stand-in for Yoga's node handed to measure functions (renamed), as a type.
package app.layout;

public interface SequentialSamples {
}
