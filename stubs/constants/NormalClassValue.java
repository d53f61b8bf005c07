// Stand-in for a renamed library class (kotlin-reflect's class value): the members app/capture/CaptureNode use.
package constants;

public class NormalClassValue {
  public ClassLiteral literal;
  public NormalClassValue(ClassLiteral literal) {}
}
