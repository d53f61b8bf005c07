// Stand-in for a renamed library interface (a bitmap pool): the members onetrust/support/OneTrustHelper use.
package pool;

public interface ObjectPool {
  Object obtain(int size);
  void release(Object value);
}
