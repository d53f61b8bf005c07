// Stand-in for a renamed library class (Fresco's CloseableReference): the members app/media/ObjectHolder use.
package references;

public class RefHandle {
  public static RefHandle cloneOrNull(Object ref) { return null; }
  public static void closeSafely(RefHandle ref) {}
  public Object get() { return null; }
  public void close() {}
}
