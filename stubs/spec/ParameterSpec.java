// Stand-in for BouncyCastle's parameter spec marker (renamed).
package spec;

public interface ParameterSpec {
}
