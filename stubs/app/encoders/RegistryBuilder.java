// Stand-in for the Firebase encoders' encoding context (renamed).
package app.encoders;

public interface RegistryBuilder {
}
