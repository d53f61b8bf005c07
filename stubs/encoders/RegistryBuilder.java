// Stand-in for the Firebase encoders' encoding context (renamed).
package encoders;

public interface RegistryBuilder {
}
