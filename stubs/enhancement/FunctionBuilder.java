// Stand-in for a renamed library class (kotlin-reflect's signature builder): the members app/core/TaskHandler use.
package enhancement;

public class FunctionBuilder {
  public Object parameters;
  public kotlin.Pair returnType;
  public Object options;
  public FunctionBuilder(Object owner, String name, String suffix) {}
}
