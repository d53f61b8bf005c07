// Stand-in for a renamed library class: the members legacy/text/LegacyTextDelegate use.
package pooling;

public class PoolConfig {
  public PoolConfig(int kind) {}
}
