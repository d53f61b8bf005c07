// Stand-in for BouncyCastle's key-parameters marker interface (renamed params.KeyParameters).
package params;

public interface KeyParameters {}
