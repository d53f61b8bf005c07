// Stand-in for a renamed library class (kotlin-reflect's): the members app/core/TaskHandler use.
package enhancement;

public class FunctionSignature {
  public FunctionSignature(TypeInfo returnType, java.util.List parameters, Object options) {}
}
