// Stand-in for a renamed library class (kotlin-reflect's KClassValue): the members app/capture/CaptureNode use.
package constants;

public class ClassConstant extends ConstantValue {
  public ClassConstant(NormalClassValue value) {}
}
