// Stand-in for a renamed library class (kotlin-reflect's ConstantValue): the members app/capture/CaptureNode use.
package constants;

public class ConstantValue {
  public Object value;
}
