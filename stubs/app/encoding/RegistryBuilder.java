// Stand-in for the Firebase encoders' encoding context (renamed).
package app.encoding;

public interface RegistryBuilder {
}
