// Stand-in for a renamed library class (kotlin-reflect's): the members app/core/TaskHandler use.
package signature;

public class JvmTypeName {
  public JvmTypeName(String name) {}
}
