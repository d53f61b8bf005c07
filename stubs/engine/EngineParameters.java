// Stand-in for BouncyCastle's Kyber engine parameters (renamed), as a type.
package engine;

public class EngineParameters {
}
